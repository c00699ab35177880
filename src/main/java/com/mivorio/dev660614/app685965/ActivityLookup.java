/*
 * Finds where the running activity sits in the activity_000_classes string array and routes
 * toolbar menu selections to ContentOpener.
 */
package com.mivorio.dev660614.app685965;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityLookup {

    static int getActivityIndex(Context context) {
        String[] activityNames = context.getResources().getStringArray(R.array.activity_000_classes);
        String activityClass = context.getClass().getName();
        String appPrefix = context.getPackageName() + ".";
        // Entries are class names relative to the app package, so the package name and a dot are
        // prefixed before comparing; -1 means no entry matched.
        for (int i = 0, cl = activityNames.length; i < cl; i++) {
            if (activityClass.equals(appPrefix + activityNames[i])) {
                return i;
            }
        }
        return -1;
    }

    static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:

                handled = ContentOpener.navigateUp(activity);
                break;
            case R.id.about:

                handled = ContentOpener.showAbout(activity);
                break;
            // Any other item returns false so the caller can pass it on to default handling.
            default:
                handled = false;
        }
        return handled;
    }
}
