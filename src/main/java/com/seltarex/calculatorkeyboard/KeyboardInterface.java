/*
 * Callback used by the calculator view to deliver text and return input.
 */
package com.seltarex.calculatorkeyboard;

public interface KeyboardInterface {
    void sendText(String text);

    void switchToPreviousKeyboard();
}
