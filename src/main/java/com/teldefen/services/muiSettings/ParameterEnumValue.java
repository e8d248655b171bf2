package com.teldefen.services.muiSettings;

/**
 * One choice of an enumerated parameter: a value string that carries its own localized texts
 * through ElementLocale.
 */
class ParameterEnumValue extends ElementLocale
{
    public static final String  CLASS_NAME                      = "ParameterEnumValue.";
    private String                          _value                      = "";

    public ParameterEnumValue(String value)
    {
        _value = value;
    }

    public String getValue()
    {
        return _value;
    }

    @Override
    public String getdebugPrefix()
    {
        return CLASS_NAME;
    }
}
