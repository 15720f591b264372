package com.seltarex.calculatorkeyboard.settings;

import android.graphics.drawable.Drawable;

/**
 * An interface to set the input method settings a a preference category
 *
 */
public interface InputMethodSettingsInterface {

    /**
     * Sets the keyboard enabler icon.
     * @param keyboardEnablerIconId the resource id Of the drawable
     */
    void setSubtypeEnablerIcon(int keyboardEnablerIconId);

    /**
     * Sets the keyboard enabler icon.
     * @param keyboardEnablerIcon the drawable instance
     */
    void setSubtypeEnablerIcon(Drawable keyboardEnablerIcon);

    /**
     * Sets the keyboard enabler title in the category.
     * @param keyboardEnablerTitleId the resource id of the title.
     */
    void setSubtypeEnablerTitle(int keyboardEnablerTitleId);

    /**
     * Sets the keyboard enabler title in the category.
     * @param keyboardEnablerTitle the character sequence instance
     */
    void setSubtypeEnablerTitle(CharSequence keyboardEnablerTitle);

    /**
     * Sets the input method settings title in the category.
     * @param inputMethodSettingsCategoryTitleId the resource id
     */
    void setInputMethodSettingsCategoryTitle(int inputMethodSettingsCategoryTitleId);

    /**
     * Sets the input method settings title in the category.
     * @param inputMethodSettingsCategoryTitle the character sequence instance.
     */
    void setInputMethodSettingsCategoryTitle(CharSequence inputMethodSettingsCategoryTitle);
}
