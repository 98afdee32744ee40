/*
 * Catches a touch release on the tab that is already selected and tells the current tab's
 * activity, if it implements OnTabReselectListener.
 */
package com.soldavex.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.quadalor.KC2011;

public class TabReselectTouchListener implements View.OnTouchListener{
	final KC2011 mainActivity;
	
	public TabReselectTouchListener(KC2011 mainActivity){
		this.mainActivity = mainActivity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		boolean isProcess  = false;
		 if (motionEvent.getAction() == MotionEvent.ACTION_UP && view.equals(mainActivity.getTabHost().getCurrentTabView())) {
			  //当前点击的是当前选中Tab
    	    Context context = mainActivity.getCurrentActivity();
    	    if(context instanceof OnTabReselectListener){
    	    	((OnTabReselectListener) context).onTabReselect(view);
    	    }
    	    // Returning true consumes the release, even when the activity does not implement the
    	    // listener. Every other event returns false and goes on to normal handling.
    	    isProcess = true;
		 }
		 return isProcess;
	}
}
