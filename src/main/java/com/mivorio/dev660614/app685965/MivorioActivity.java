/*
 * Subclasses supply their class-name list, title, ad switches and layout. onCreate sets the layout
 * before the title. initActivity is not called here; it needs the content in place because it
 * looks up android.R.id.content and attaches hooks to it.
 */
package com.mivorio.dev660614.app685965;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

/**
 * Base of the app's screens. onCreate sets the screen's layout and title; initActivity shows Up on
 * every screen after the first of activity_000_classes and attaches the view hooks. Every options
 * menu gets the About item, and menu items go to ActivityLookup first.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Simple class names of the screens in order; navigateUp takes the entry just before the
     * current index.
     */
    public abstract String[] getActivityClassNames();

    protected abstract String getTitleText();

    /** Whether ContentOpener.open starts this screen's intents through an interstitial. */
    protected abstract boolean isAdEnabled();

    protected abstract boolean showAds();

    protected abstract void setContentLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        setTitle(getTitleText());
    }

    protected final void initActivity() {
        int activityIndex = ActivityLookup.getActivityIndex(this);
        ActionBar actionBar = getSupportActionBar();
        // The first screen, index 0, gets no Up arrow, and a missing action bar is skipped.
        if (actionBar != null && activityIndex > 0) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ViewGroup content = findViewById(android.R.id.content);
        // Fresh hooks on every call, each given this screen's index; what attach returns is not
        // used here.
        ViewHook[] hooks = {new DisabledHookOne(), new DisabledHookTwo(), new DisabledHookThree(),
                new DisabledHookFour(), new DisabledHookFive()};
        for (ViewHook hook : hooks) {
            hook.attach(this, content, activityIndex);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Added on every screen with R.id.about, so menu handling can recognise it.
        menu.add(Menu.NONE, R.id.about, Menu.NONE, R.string.about);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ActivityLookup sees the item first, and the framework handles it only when that returns
        // false.
        return ActivityLookup.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }
}
