/*
 * Preference screen for setting up the keyboard: it loads ime_preferences and attaches click
 * handlers to the setup and show_me entries. The setup entry opens the system input-method
 * settings. onResume enables that entry only while SetupSupport reports this keyboard as not yet
 * enabled, and updates its summary to match. The show_me entry opens a video in the YouTube app,
 * or as a web page when no app handles that link.
 */
package com.seltarex.calculatorkeyboard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.Toast;

public class Settings extends PreferenceFragment {
    private Preference setup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.ime_preferences);
        // Kept in a field because onResume updates it each time the screen returns, for example
        // after the user comes back from the system settings.
        setup = findPreference("setup");
        setup.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override  public boolean onPreferenceClick(Preference pref) {
                launchInputSettings();
                return true;
            }
        });
        Preference showMe = findPreference("show_me");
        showMe.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override  public boolean onPreferenceClick(Preference pref) {
                watchYoutubeVideo("gk_eIMKAW4o");
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setup.setEnabled(!isStepCompleted());
        setup.setSummary(isStepCompleted() ? R.string.setup_disabled : R.string.setup_enabled);
    }

    public void watchYoutubeVideo(String id){
        try {
            // The vnd.youtube scheme targets an installed app; if no activity resolves it, the
            // catch retries with a web address.
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
            startActivity(webIntent);
        }
    }

    protected boolean isStepCompleted() {
        return SetupSupport.isThisKeyboardEnabled(getActivity());
    }

    private void launchInputSettings() {
        final Context context = getActivity().getApplicationContext();
        final Intent intent = new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
        // Starting an activity from the application context rather than an activity requires a new
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);

            // The prompt appears only once the settings screen has started; a missing settings
            // activity shows the error toast instead.
            Toast.makeText(context, R.string.enable_prompt, Toast.LENGTH_LONG).show();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.setup_wizard_step_one_action_error_no_settings_activity,
                    Toast.LENGTH_LONG).show();
        }
    }
}
