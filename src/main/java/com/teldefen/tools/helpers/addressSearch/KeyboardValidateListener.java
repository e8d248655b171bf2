package com.teldefen.tools.helpers.addressSearch;

import com.teldefen.tools.helpers.location.LocationI;

/**
 * Told of the address validated on the keyboard.
 */
public interface KeyboardValidateListener {

    void onKeyboardValidate(LocationI address);
}
