/*
 * Static helpers for moving between screens. open either starts an intent at once or hands the
 * start to a new interstitial. navigateUp builds an intent for the previous screen by class name,
 * sends it through open and then finishes the current screen. The menu helpers return true so the
 * item counts as handled.
 */
package com.mivorio.dev660614.app685965;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Starts the screens: a screen's intents, Up to the screen before it, and the About dialog.
 */
final class ContentOpener {

    private ContentOpener() {
    }

    /**
     * Starts the intent. A screen whose isAdEnabled() is true starts it through the interstitial,
     * which runs the start when its ActionTiming says.
     */
    static void open(final Activity activity, final Intent intent) {
        // Wrapped in a Runnable so the same start can run now or be held by the interstitial until
        // its timing says.
        Runnable start = new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        };
        if (activity instanceof MivorioActivity && ((MivorioActivity) activity).isAdEnabled()) {
            new InterstitialHelper().showWithCallback(start);
        } else {
            start.run();
        }
    }

    /**
     * Goes back to the screen before this one in activity_000_classes, bringing back the instance
     * that is already there.
     */
    static boolean navigateUp(AppCompatActivity activity) {
        int index = ActivityLookup.getActivityIndex(activity);
        // Index 0 is the first screen, with nothing before it, so nothing happens there, yet true
        // is still returned.
        if (index > 0 && activity instanceof MivorioActivity) {
            String previous = ((MivorioActivity) activity).getActivityClassNames()[index - 1];
            // Names are stored without the package, so the package name and a dot are put in front
            // to form the full class name.
            Intent intent = new Intent().setClassName(activity, activity.getPackageName() + "." + previous);
            // Without these flags a second copy of the earlier screen would be pushed on top of
            // the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            open(activity, intent);
            activity.finish();
        }
        return true;
    }

    /**
     * Shows the app's name and version.
     */
    static boolean showAbout(AppCompatActivity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package leaves the version blank instead of keeping the dialog from
            // showing.
            version = "";
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
        return true;
    }
}
