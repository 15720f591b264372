/*
 * Reports whether the user has enabled, in system settings, an input method that this app's
 * package provides.
 */
package com.seltarex.calculatorkeyboard;

import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

public class SetupSupport {
    public static boolean isThisKeyboardEnabled(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            // The match is by package only, so any input method this package declares counts; an
            // empty enabled list gives false.
            if (info.getPackageName().equals(context.getPackageName()))
                return true;
        }
        return false;
    }
}
