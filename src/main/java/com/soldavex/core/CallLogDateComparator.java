/*
 * Non-generic comparator whose compare casts both arguments to CallLogEntry, so it can only sort
 * collections of those entries.
 */
package com.soldavex.core;

import java.util.Comparator;

/** Orders call log entries newest first. */
public class CallLogDateComparator implements Comparator {
    public int compareByDate(CallLogEntry entry1, CallLogEntry entry2) {
        // Returning -1, 1 or 0 from explicit comparisons avoids the overflow that subtracting two
        // long dates into an int could cause.
        return entry1.date > entry2.date ? -1 : (entry1.date < entry2.date ? 1 : 0);
    }

    public int compare(Object arg0, Object arg1) {
        return compareByDate((CallLogEntry) arg0, (CallLogEntry) arg1);
    }
}
