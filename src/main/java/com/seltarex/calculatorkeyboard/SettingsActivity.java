/*
 * Shows the setup screen by putting a Settings fragment in place of the activity's whole content
 * area.
 */
package com.seltarex.calculatorkeyboard;

import android.app.Activity;
import android.os.Bundle;

public class SettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new Settings()).commit();
    }
}
