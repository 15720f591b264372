/*
 * Builds a calculator keypad from the test_view layout and wires every button under the grid to
 * one click handler. Digit and operator buttons append their labels to the display, and operators
 * get a space on each side. Equals evaluates the display with exp4j and appends the result, while
 * back and clear edit the display. The send button hands the display text to the KeyboardInterface
 * and then asks it to switch keyboards, so setKeyboardInterface must be called first for send to
 * have any effect.
 */
package com.seltarex.calculatorkeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class CalculatorView extends LinearLayout implements View.OnClickListener {


    /**
     * Placeholder whose methods do nothing, so a send press before setKeyboardInterface is ignored
     * rather than failing.
     */
    KeyboardInterface keyboardInterface = new KeyboardInterface() {
        @Override
        public void sendText(String text) {

        }

        @Override
        public void switchToPreviousKeyboard() {

        }
    };
    TextView textView;
    /**
     * Buttons whose labels get a space on each side when appended, which lets backPress drop a
     * whole operator in one press.
     */
    int[] operatorIds = {R.id.divideButton
            , R.id.multiplyButton
            , R.id.minusButton
            , R.id.plusButton
            , R.id.equalsButton};

    public CalculatorView(Context context) {
        this(context, null);
    }

    public CalculatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.test_view, this, true);
        textView = findViewById(R.id.textView);
        ViewGroup gridView = findViewById(R.id.grid);
        setListeners(gridView);
    }


    /**
     * Walks the view tree depth first: nested groups are searched and only leaf views get this
     * listener, so a button inside a row still reaches onClick, while the display is skipped.
     */
    private void setListeners(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            if (v == textView)
                continue;
            if (v instanceof ViewGroup)
                setListeners((ViewGroup) v);
            else
                v.setOnClickListener(this);
        }
    }

    public void setKeyboardInterface(KeyboardInterface keyboardInterface) {
        this.keyboardInterface = keyboardInterface;
    }

    private boolean isOperator(View v) {
        return ArrayUtils.contains(operatorIds, v.getId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearButton:
                clearPress();
                break;
            case R.id.backButton:
                backPress();
                break;
            case R.id.equalsButton:
                equalsPress();
                break;
            case R.id.sendButton:
                // Sends the display exactly as shown, including any " = result" tail, before the
                // keyboard switch.
                keyboardInterface.sendText(textView.getText().toString());
                keyboardInterface.switchToPreviousKeyboard();
                break;
            default:
                defaultPress(v);
        }
    }

    private void backPress() {
        String text = textView.getText().toString();
        // Empty or all-blank text is left alone. With a result shown, everything from the space
        // before '=' is cut, so "2 + 3 = 5" becomes "2 + 3". Otherwise the last non-blank
        // character is removed and the rest is trimmed, so "2 + " becomes "2".
        if (!StringUtils.isWhitespace(text)) {
            int i = text.indexOf('=');
            if (i > -1)
                text = text.substring(0, i - 1).trim();
            else {
                text = text.trim();
                text = text.substring(0, text.length() - 1).trim();
            }
            textView.setText(text);
        }
    }

    private void defaultPress(View v) {
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            CharSequence text = tv.getText();
            // For example, pressing 2, +, 3 leaves "2 + 3" on the display.
            if (isOperator(v))
                text = String.format(" %s ", text);
            defaultPress(text);
        }
    }

    private void defaultPress(CharSequence c) {
        textView.append(c);
    }

    private void clearPress() {
        textView.setText("");
    }

    private void equalsPress() {
        String text = textView.getText().toString();
        // The display's X is rewritten to exp4j's * operator before parsing.
        text = StringUtils.replace(text, "X", "*");
        try {
            Expression expression = new ExpressionBuilder(text).build();
            double value = expression.evaluate();
            textView.append(" = " + format(value));
        } catch (Exception e) {
            Toast.makeText(getContext(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private String format(double value) {
        // Whole values print without a decimal part: 5.0 becomes "5", while 2.5 stays "2.5".
        if (value == (long) value)
            return String.format("%d", (long) value);
        else
            return String.format("%s", value);
    }
}
