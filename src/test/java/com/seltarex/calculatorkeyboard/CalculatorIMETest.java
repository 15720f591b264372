/*
 * Runs the keyboard view under Robolectric and clicks its buttons by their labels. Each test then
 * checks the display text, any toasts, the text committed to a bound field, or the manifest entry.
 * setUp builds a fresh service and view for every test, so no display state carries from one test
 * into the next.
 */
package com.seltarex.calculatorkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalculatorIMETest {
    private CalculatorIME ime;
    private ViewGroup view;
    private TextView display;

    @Before
    public void setUp() {
        ime = Robolectric.setupService(CalculatorIME.class);
        view = (ViewGroup) ime.onCreateInputView();
        display = view.findViewById(R.id.textView);
    }

    private void press(String... labels) {
        for (String label : labels)
            find(view, label).performClick();
    }

    /**
     * Depth-first search that returns the first Button whose text equals the label. It returns
     * null when nothing matches, so press throws on an unknown label.
     */
    private View find(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // For a nested group, use the result of searching it; a null result fails the Button
            // check and the loop goes on to the next child.
            View found = v instanceof ViewGroup ? find((ViewGroup) v, label) : v;
            if (found instanceof Button && ((Button) found).getText().toString().equals(label))
                return found;
        }
        return null;
    }

    @Test
    public void typingAppendsKeysAndPadsOperators() {
        // Uses every digit and operator key; the expected text shows each operator padded with a
        // space on both sides.
        press("1", ".", "5", "+", "2", "-", "0", "X", "9", "/", "8", "7", "6", "4", "3");
        // Clicking the display itself must leave the typed text unchanged.
        display.performClick();
        assertEquals("1.5 + 2 - 0 X 9 / 87643", display.getText().toString());
    }

    @Test
    public void equalsAppendsTheResult() {
        press("2", "+", "3", "=");
        assertEquals("2 + 3 = 5", display.getText().toString());
        press("C", "4", "X", "2", "=");
        assertEquals("4 X 2 = 8", display.getText().toString());
        press("C", "5", "/", "2", "=");
        assertEquals("5 / 2 = 2.5", display.getText().toString());
    }

    @Test
    public void equalsOnAMalformedExpressionToastsAnError() {
        // The expression ends on an operator, so no result is added and the display keeps the
        // padded "2 + " with its trailing space.
        press("2", "+", "=");
        assertEquals("2 + ", display.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error:"));
    }

    @Test
    public void backCutsTheResultThenOneCharacterOrOperator() {
        // Traced: "2 + 31 = 33" loses the whole " = 33" in one Back, then "1", then the whole " +
        // " operator at once. A Back on an empty display leaves it empty.
        press("2", "+", "3", "1", "=", "Back");
        assertEquals("2 + 31", display.getText().toString());
        press("Back");
        assertEquals("2 + 3", display.getText().toString());
        press("Back", "Back");
        assertEquals("2", display.getText().toString());
        press("Back", "Back");
        assertEquals("", display.getText().toString());
    }

    @Test
    public void clearEmptiesTheDisplay() {
        press("7", "+", "C");
        assertEquals("", display.getText().toString());
    }

    @Test
    public void sendCommitsTheDisplayAndSwitchesBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editText = new EditText(activity);
        activity.setContentView(editText);
        EditorInfo editorInfo = new EditorInfo();
        // Binds the field's connection to the service so that getCurrentInputConnection returns it
        // when Send commits.
        ime.onCreateInputMethodInterface().startInput(editText.onCreateInputConnection(editorInfo), editorInfo);
        press("2", "+", "3", "=", "Send");
        assertEquals("2 + 3 = 5", editText.getText().toString());
        // Robolectric holds no system token, so the switch request ends in this log.
        assertFalse(ShadowLog.getLogsForTag("InputMethodPrivilegedOperations").isEmpty());
    }

    @Test
    public void manifestRegistersTheInputMethod() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // GET_META_DATA is needed for metaData to be filled in; the first service that answers the
        // input-method action must be this one, pointing at the method XML.
        List<ResolveInfo> found = pm.queryIntentServices(new Intent("android.view.InputMethod"), PackageManager.GET_META_DATA);
        assertEquals(CalculatorIME.class.getName(), found.get(0).serviceInfo.name);
        assertEquals(R.xml.method, found.get(0).serviceInfo.metaData.getInt("android.view.im"));
    }
}
