package com.teldefen.services.muiSettings;

/**
 * An immutable pair of a language code and its text, as passed to ElementLocale.addLocale.
 */
public class locale
{
	private String											_code					= "";
	private String											_text					= "";

	public locale(String code, String text)
	{
		_code = code;
		_text = text;
	}

	public String getCode()
	{
		return _code;
	}

	public String getText()
	{
		return _text;
	}
}
