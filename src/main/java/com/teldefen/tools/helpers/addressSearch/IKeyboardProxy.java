package com.teldefen.tools.helpers.addressSearch;

/**
 * The keyboard that the address search drives.
 */
public interface IKeyboardProxy {

    /** Enables the tabs of this mask. */
    void setEnableTab(int mask);

    void switchToNextTab();

    /** The completions to show (none when null). */
    void setCompletionList(String[] list, boolean canValidate, int syncId);

    /**
     * Takes a syncId, as setCompletionList does.
     */
    void setSuggestedText(String text, int syncId);
}
