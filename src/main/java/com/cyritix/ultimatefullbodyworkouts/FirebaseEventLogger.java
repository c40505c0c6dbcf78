package com.cyritix.ultimatefullbodyworkouts;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEventLogger {
	private FirebaseAnalytics firebaseAnalytics;

	/**
	 * Logs a Firebase event for a category
	 *
	 * @param activity
	 *            The activity where the log event occurred
	 * @param firebaseItemCategoryName
	 *            The name of the category
	 */
	public void logCategoryEvent(Activity activity,
			String firebaseItemCategoryName) {
		this.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
		// Collection is switched on at every call, before the event is logged.
		this.firebaseAnalytics.setAnalyticsCollectionEnabled(true);

		Bundle bundle = new Bundle();

		bundle.putString("item_category", firebaseItemCategoryName);

		// The event name is the category lowercased, with spaces turned into underscores; for
		// example, "Full Body" becomes "full_body". The raw name goes in item_category.
		String firebaseEventStringName = firebaseItemCategoryName.replaceAll(
				" ", "_").toLowerCase();
		this.firebaseAnalytics.logEvent(firebaseEventStringName,
				bundle);
	}
}
