/*
 * Opens the setup screen under Robolectric and works its preferences to check two things. The
 * setup entry must turn off once the keyboard is enabled. Its buttons must start the right
 * activity or show a toast when none can handle the intent.
 */
package com.seltarex.calculatorkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private Application app;
    private ActivityController<SettingsActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // setup() carries the activity through create, start and resume, so the fragment and its
        // preferences exist before each test.
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
    }

    private Preference preference(String key) {
        // The fragment is found under android.R.id.content, the container that SettingsActivity
        // replaces.
        PreferenceFragment settings = (PreferenceFragment) controller.get().getFragmentManager()
                .findFragmentById(android.R.id.content);
        return settings.findPreference(key);
    }

    private void click(String key) {
        Preference pref = preference(key);
        // Calls the listener directly instead of performing a view click, so no preference list
        // needs to be laid out.
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
    }

    @Test
    public void setupIsOfferedUntilTheKeyboardIsEnabled() {
        Preference setup = preference("setup");
        assertTrue(setup.isEnabled());
        assertEquals(app.getString(R.string.setup_enabled), setup.getSummary());
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Marks an input method from this package as enabled, which is all SetupSupport checks
        // for.
        shadowOf(imm).setEnabledInputMethodInfoList(List.of(
                new InputMethodInfo(app.getPackageName(), CalculatorIME.class.getName(), "", "")));
        // The preference is only re-checked on a lifecycle pass, so a pause and resume is needed
        // before the new state shows.
        controller.pause().resume();
        assertFalse(setup.isEnabled());
        assertEquals(app.getString(R.string.setup_disabled), setup.getSummary());
    }

    @Test
    public void setupOpensTheInputSettingsOrToastsWhyNot() {
        click("setup");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS, intent.getAction());
        // The flags must equal NEW_TASK exactly; any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        assertEquals(app.getString(R.string.enable_prompt), ShadowToast.getTextOfLatestToast());
        // From here on, starting an intent that no activity resolves fails, so the second click
        // takes the error-toast path.
        shadowOf(app).checkActivities(true);
        click("setup");
        assertEquals(app.getString(R.string.setup_wizard_step_one_action_error_no_settings_activity),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showMeOpensTheVideoAppOrElseTheWeb() {
        click("show_me");
        // With no resolution check in place, the first click starts the video-app URI.
        assertEquals(Uri.parse("vnd.youtube:gk_eIMKAW4o"), shadowOf(app).getNextStartedActivity().getData());
        shadowOf(app).checkActivities(true);
        // Once unresolved starts fail, the video-app intent is rejected; registering a browser for
        // the web URL lets the fallback start.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=gk_eIMKAW4o"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        click("show_me");
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void launcherOpensTheSetupScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package's launch intent must resolve to SettingsActivity, so opening the app shows
        // the setup screen.
        assertEquals(SettingsActivity.class.getName(), launch.getComponent().getClassName());
    }
}
