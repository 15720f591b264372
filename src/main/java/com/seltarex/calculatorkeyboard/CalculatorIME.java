/*
 * Acts as the keyboard service and shows the calculator panel as its input view. That view calls
 * back here to commit text to the focused field or to return to the previous keyboard.
 */
package com.seltarex.calculatorkeyboard;

import android.inputmethodservice.InputMethodService;
import android.view.View;

public class CalculatorIME extends InputMethodService implements KeyboardInterface {
    @Override
    public View onCreateInputView() {
        CalculatorView calculatorView = new CalculatorView(this);
        calculatorView.setKeyboardInterface(this);
        return calculatorView;
    }

    @Override
    public void sendText(String text) {
        // A cursor position of 1 places the cursor just after the committed text.
        getCurrentInputConnection().commitText(text, 1);
    }

    @Override
    public void switchToPreviousKeyboard() {
        switchToPreviousInputMethod();
    }
}
