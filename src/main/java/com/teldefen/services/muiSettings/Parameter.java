/*
 * A named setting with a numeric type, an input type, a group name and optional min, max and step
 * bounds. It holds one current value and an ordered list of enumerated choices, along with a
 * cursor for walking that list. A bound is held as a null IntRef until it is set, which is how the
 * getters tell "unset" apart from zero. Localized texts come from ElementLocale.
 */
package com.teldefen.services.muiSettings;

import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Parameter extends ElementLocale
{
    public static final String  CLASS_NAME                      = "Parameter.";
    /**
     * Created on the first addValue call. While it is null, getValues returns CODE_ERROR rather
     * than CODE_NO_MORE_ELEMENTS.
     */
    private List<ParameterEnumValue>    _values             = null;
    private Iterator<ParameterEnumValue> _iteratorValues    = null;

    /**
     * Public so that MuiSettings_impl can select the choice that getValues just returned.
     */
    public ParameterEnumValue           _currentParameterEnumValue       = null;
    private int                                             _type                   = -1;
    private String                                          _name                   = "";
    private boolean                                         _debug;
    private int                                             _inputType;
    /**
     * Null means no minimum was set; _max and _step follow the same rule.
     */
    private IntRef                                            _min;
    private IntRef                                            _max;
    private IntRef                                            _step;
    private String                                          _value                  = null;
    public String                                           _groupName              = "";

    public Parameter(String name, int type, String group)
    {
        _name = name;
        _type = type;
        _groupName = group;
    }

    public int getType()
    {
        return _type;
    }

    public void setType(int type)
    {
        _type = type;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public boolean isDebug()
    {
        return _debug;
    }

    public void setDebug(boolean debug)
    {
        _debug = debug;
    }

    public int getInputType()
    {
        return _inputType;
    }

    public void setInputType(int inputType)
    {
        _inputType = inputType;
    }

    public String getValue()
    {
        return _value;
    }

    public void setValue(String value)
    {
        _value = value;
    }

    /**
     * When the bound is unset, it returns false and leaves the caller's value unchanged.
     */
    public boolean getMin(IntRef value)
    {
        if(_min == null)
        {
            return false;
        }
        value.value = _min.value;
        return true;
    }

    /**
     * The IntRef is created on the first call and reused afterwards, so later calls only overwrite
     * its value.
     */
    public void setMin(int value)
    {
        if(_min == null)
        {
            _min = new IntRef(value);
        }
        else
        {
            _min.value = value;
        }
    }

    public boolean getMax(IntRef value)
    {
        if(_max == null)
        {
            return false;
        }
        value.value = _max.value;
        return true;
    }

    public void setMax(int value)
    {
        if(_max == null)
        {
            _max = new IntRef(value);
        }
        else
        {
            _max.value = value;
        }
    }

    public boolean getStep(IntRef value)
    {
        if(_step == null)
        {
            return false;
        }
        value.value = _step.value;
        return true;
    }

    public void setStep(int value)
    {
        if(_step == null)
        {
            _step = new IntRef(value);
        }
        else
        {
            _step.value = value;
        }
    }

    /**
     * Walks _values one call at a time. For example, with choices a and b: reset=true returns 0
     * with a, the next call returns 0 with b, and the call after that returns 1 with nothing
     * selected. The ArrayList iterator fails on its next step if values were added since it was
     * created, so call with reset=true after adding choices.
     */
    public int getValues(BuffRef value, boolean reset)
    {
        _currentParameterEnumValue = null;
        if(_values != null)
        {
            if(reset || _iteratorValues == null)
            {
                _iteratorValues = _values.iterator();
            }
            if(_iteratorValues.hasNext())
            {
                _currentParameterEnumValue = _iteratorValues.next();
                if(value != null)
                {
                    value.clear();
                    value.append(_currentParameterEnumValue.getValue());
                }
                return MuiSettings_impl.Consts.CODE_SUCCESS;
            }
            else
            {
                warn("getValues all elements are listed, there is no more element");
                return MuiSettings_impl.Consts.CODE_NO_MORE_ELEMENTS;
            }
        }
        else
        {
            error("getValues values{null}");
            return MuiSettings_impl.Consts.CODE_ERROR;
        }
    }

    /**
     * Choices keep insertion order, and duplicate strings are allowed.
     */
    public void addValue(ParameterEnumValue val)
    {
        if(_values == null)
        {
            _values = new ArrayList<ParameterEnumValue>();
        }
        _values.add(val);
    }

    @Override
    public String getdebugPrefix()
    {
        return CLASS_NAME;
    }
}
