/*
 * Value key pairing a numeric field id with a dictionary flag; two instances with the same pair
 * compare equal and hash alike. The hash adds 0x1000 for dictionary ids, so id 5 hashes to 5, or
 * to 4101 when the dictionary flag is set.
 */
package com.teldefen.services.dataEmitter;

import java.io.Serializable;

class FieldId implements Serializable
{
	private static final long serialVersionUID = 161240146162330189L;

	private int     fieldId;
	private boolean dictionary;

	FieldId(int fieldId, boolean dic)
	{
		this.fieldId = fieldId;
		this.dictionary = dic;
	}

	public int id()
	{
		return this.fieldId;
	}

	public boolean dictionary()
	{
		return this.dictionary;
	}

	@Override
	public int hashCode()
	{
		return this.fieldId + (this.dictionary ? 0x1000 : 0);
	}

	@Override
	public boolean equals(Object obj)
	{
		if(obj == null)
			return false;
		else if(super.equals(obj))
            return true;
		else if (obj instanceof FieldId)
			return fieldId == ((FieldId)obj).id() && dictionary == ((FieldId)obj).dictionary();
        else
            return false;
	}

    @Override
    public String toString()
    {
        return "[fieldId:'" + this.fieldId + "' dictionary:'" + this.dictionary + "']";
    }
}
