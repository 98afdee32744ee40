/*
 * Shadows that stop Robolectric from faking tabs. TabHost and TabSpec get empty shadows so their
 * real code runs. LocalActivityManager builds each tab's activity fully, and TabActivity reports
 * that manager's current activity.
 */
package com.quadalor;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/** Robolectric fakes tabs; these shadows let the real TabHost run, starting each tab's activity as Robolectric does. */
public class RealTabs {
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
		@RealObject
		private TabActivity tabActivity;

		@Override
		protected Activity getCurrentActivity() {
			// Reads from the TabActivities shadow below, so both shadows must be installed
			// together.
			return tabActivity.getLocalActivityManager().getCurrentActivity();
		}
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(LocalActivityManager.class)
	public static class TabActivities {
		private Activity current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception {
			// The intent needs an explicit component. The id is ignored, and a new activity is
			// built on every call, replacing the previous one.
			current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			// TabHost shows this window's content as the tab's body.
			return current.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}
	}
}
