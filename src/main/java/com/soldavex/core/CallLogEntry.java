/*
 * A plain mutable record of one call-log row; date is a long and the other fields are text.
 */
package com.soldavex.core;

/** 一条通话记录 */
public class CallLogEntry {
	public String number;
	public String name;
	public long date;
	public String code;
	public String type;
}
