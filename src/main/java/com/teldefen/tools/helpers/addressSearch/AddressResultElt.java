/*
 * Holds one suggestion's text and its position in the locator's result list, and caches a
 * space-free and a lower-case form of the text on first use.
 */
package com.teldefen.tools.helpers.addressSearch;

public class AddressResultElt {

    private final String _value;
    private final int _index;
    private String _valueNoSpace = null;
    private String _valueLowCase = null;

    public AddressResultElt(String value, int index) {
        this._value = value;
        this._index = index;
        if (_value == null) {
            System.out.println("AddressResultElt.AddressResultElt value:{null}");
        }
    }

    public int getIndex() {
        return _index;
    }

    public String getValue() {
        return _value;
    }

    public String getValueNoSpace() {
        // Computed on the first call and kept afterwards. It stays null when the value is null, so
        // callers must handle null.
        if (_valueNoSpace == null && _value != null) {
            _valueNoSpace = _value.replaceAll(" ", "");
        }
        return _valueNoSpace;
    }
    
    public String getValueLowCase() {
        if (_valueLowCase == null && _value != null) {
            _valueLowCase = _value.toLowerCase();
        }
        return _valueLowCase;
    }
}
