package com.cydevia.app.pho.ui.activity;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the screens that registered; finishAllActivity closes them. Callers make a new
 * AppManager at each use, so the stack is shared by all instances.
 */
public class AppManager {

	private static final Stack<Activity> activityStack = new Stack<Activity>();

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
