/*
 * Checks resource URIs against six scheme patterns (db, config, pdm, fileManager, sound, sql) and
 * turns each valid one into a numeric key used for hashing and equality. The static factories
 * build a URI from their arguments, and the constructor trims it and runs parseURI. parseURI
 * records the scheme type, cuts out the part to be keyed and passes it to the native computeKey. A
 * URI that matches no pattern is printed and left with a null URI, NONE type and key 0, and the
 * factories detect this through getURI and return null.
 */
package com.teldefen.tools.std;

/**
 * MDKey class force URI building with unique key for every resources. Each URI is
 * parsed when MDkey object is instanciated and produce integrity or validity
 * fail.
 *
 */
public final class MDKey
{
	/**
	 * Length cap checked by both createDBKey overloads before any URI is built.
	 */
	private static final int DB_VARNAME_MAX_LENGTH = 64;

	private static final int NONE_TYPE = -1;
	private static final int PDM_TYPE = 0;
	private static final int FILEMANAGER_TYPE = 1;
	private static final int CONFIG_TYPE = 2;
	private static final int DB_TYPE = 3;
	private static final int SOUND_TYPE = 4;
	private static final int SQL_TYPE = 5;

	private static final String DB_URI = "db://";
	private static final String CONFIG_URI = "config://";
	private static final String PDM_URI = "pdm://";
	private static final String FILEMANAGER_URI = "fileManager://";
	private static final String SOUND_URI = "sound://";
	private static final String SQL_URI = "sql://";

	/**
	 * All six patterns are anchored and start with different scheme prefixes, so at most one can
	 * match a URI and the order of checks in parseURI does not matter.
	 */
	private static final String PATTERN_Pdm = "^pdm://[a-zA-Z._0-9].*/[0-1]/[0-9]+/[0-9]/[0-9]$";
	private static final String PATTERN_FileManager = "^fileManager://[a-zA-Z._0-9]*/.*/[0-4]/[0-1]$";
	private static final String PATTERN_Config = "^config://[a-zA-Z._0-9:]+/[a-zA-Z_0-9]+$";
	private static final String PATTERN_DB = "^db://[a-zA-Z._0-9]+[@]?[a-zA-Z._0-9]+$";
	private static final String PATTERN_Sound = "^sound://[a-zA-Z._0-9].*/.*$";
	private static final String PATTERN_SQL = "^sql://[a-zA-Z._0-9]+/[a-zA-Z_0-9]+$";

	/**
	 * Result of computeKey on the extracted part of the URI, or 0 when the URI is null or invalid.
	 */
	private long _key;
	private int _type;
	private String _uri;

	/**
	 * Default constructor
	 */
	private MDKey()
	{
		_uri = null;
		_type = NONE_TYPE;
		_key = 0;
	}

	/**
	 * 
	 * @param uri
	 *            the string URI (if null, key will be non-valid)
	 */
	public MDKey(String uri)
	{
		// Trimming before parsing means surrounding spaces never make a URI fail its pattern.
		_uri = uri != null ? uri.trim() : null;
		_type = NONE_TYPE;
		_key = 0;

		parseURI();
	}

	/**
	 * Turns both separators into "::", for example "a/b.c" gives "a::b::c", which the config
	 * pattern accepts because it allows ':'.
	 */
	private static String convert_component2(String cpn)
	{
		String c = cpn.replace("/", "::");
		c = c.replace(".", "::");
		if (c.startsWith("j$"))
			c = c.substring(2, c.lastIndexOf('$'));

		return c;
	}

	/**
	 * A name starting with "j$" is cut to the text between that prefix and its last '$', so
	 * "j$Foo$x" gives "Foo".
	 */
	private static String convert_component(String cpn)
	{
		String c = cpn.replace("/", ".");
		if (c.startsWith("j$"))
			c = c.substring(2, c.lastIndexOf('$'));

		return c;
	}

	public static MDKey createDBKey(String dbname)
	{
		if (dbname == null)
			return null;

		// The single-name form allows up to 64 characters in the name alone.
		if (dbname.length() > DB_VARNAME_MAX_LENGTH)
			return null;

		MDKey ret = new MDKey(DB_URI + dbname);
		if (ret.getURI() == null)
			return null;

		return ret;
	}

	public static MDKey createDBKey(String cpn, String dbname)
	{
		if ((dbname == null) || (cpn == null))
			return null;
		// The 1 counts the '@' separator, so a 10-character cpn allows a dbname of at most 53
		// characters.
		if ((dbname.length() + cpn.length() + 1) > DB_VARNAME_MAX_LENGTH)
			return null;

		MDKey ret = new MDKey(DB_URI + cpn + "@" + dbname);
		if (ret.getURI() == null)
			return null;

		return ret;
	}

	public static MDKey createConfigKey(String cpn, String parameter)
	{
		if ((cpn == null) || (parameter == null))
			return null;

		MDKey ret = new MDKey(CONFIG_URI + convert_component2(cpn) + "/" + parameter);
		if (ret.getURI() == null)
			return null;

		return ret;
	}

	public static MDKey createSQLKey(String cpn, String dbname)
	{
		if ((cpn == null) || (dbname == null))
			return null;

		MDKey ret = new MDKey(SQL_URI + convert_component(cpn) + "/" + dbname);
		if (ret.getURI() == null)
			return null;

		return ret;
	}

	public static MDKey createFileManagerKey(String cpn, String path, int mode, boolean truncate)
	{
		if ((cpn == null) || (path == null))
			return null;

		MDKey ret = new MDKey(FILEMANAGER_URI + convert_component(cpn) + "/" + path + "/" + mode + "/"
				+ (truncate ? "1" : "0"));
		if (ret.getURI() == null)
			return null;

		return ret;
	}

	public static MDKey createPdmKey(String pdmname, boolean create, int size)
	{
		// Defaults to compression method 1 and restore mode 0.
		return createPdmKey(pdmname, create, size, 1, 0);
	}

	public static MDKey createPdmKey(String pdmname, boolean create, int size, int compressionMethod, int restoreMode)
	{
		if (pdmname == null)
			return null;

		MDKey ret = new MDKey(PDM_URI + pdmname + "/" + (create ? "1" : "0") + "/" + size + "/" + compressionMethod
				+ "/" + restoreMode);
		if (ret.getURI() == null)
			return null;

		return ret;
	}

	public static MDKey createSoundKey(String cpn, String soundfile)
	{
		if ((cpn == null) || (soundfile == null))
			return null;

		MDKey ret = new MDKey(SOUND_URI + convert_component(cpn) + "/" + soundfile);
		if (ret.getURI() == null)
			return null;

		return ret;
	}

	/**
	 * Get the forced URI pattern associated with the object
	 * 
	 * @return the forced URI pattern
	 */
	public String getURI()
	{
		return _uri;
	}

	@Override
	public int hashCode()
	{
		// Truncates the 64-bit key to its low 32 bits, so different keys can share a hash.
		return (int) _key;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;
		if (super.equals(obj))
			return true;

		if ((obj instanceof MDKey) == false)
			return false;

		MDKey o = (MDKey) obj;
		return ((o._type == _type) && (o._key == _key));
	}

	@Override
	public String toString()
	{
		return "MDKey: [" + _uri + " <" + _key + ">]";
	}

	/**
	 * Returns "None" for NONE_TYPE and for any code outside the six known types.
	 */
	private static String getTypeName(int type)
	{
		switch (type)
		{
		case PDM_TYPE:
			return "Pdm";
		case FILEMANAGER_TYPE:
			return "FileManager";
		case CONFIG_TYPE:
			return "Config";
		case DB_TYPE:
			return "DB";
		case SOUND_TYPE:
			return "Sound";
		case SQL_TYPE:
			return "SQL";
		}

		return "None";
	}

	private void parseURI()
	{
		if (_uri == null)
			return;

		String in = null;
		if (_uri.matches(PATTERN_DB))
		{
			_type = DB_TYPE;
			in = _uri.substring(DB_URI.length());

		}
		else if (_uri.matches(PATTERN_Config))
		{
			_type = CONFIG_TYPE;
			in = _uri.substring(CONFIG_URI.length());
		}
		else if (_uri.matches(PATTERN_Pdm))
		{
			_type = PDM_TYPE;
			in = _uri.substring(PDM_URI.length(), _uri.indexOf('/', PDM_URI.length()));
		}
		else if (_uri.matches(PATTERN_FileManager))
		{
			_type = FILEMANAGER_TYPE;
			in = _uri.substring(FILEMANAGER_URI.length(), _uri.lastIndexOf('/', _uri.lastIndexOf('/') - 1));
		}
		else if (_uri.matches(PATTERN_Sound))
		{
			_type = SOUND_TYPE;
			in = _uri.substring(SOUND_URI.length());
		}
		else if (_uri.matches(PATTERN_SQL))
		{
			_type = SQL_TYPE;
			in = _uri.substring(SQL_URI.length());
		}
		else
		{
			System.out.println("MDKey.parse: invalid uri '" + _uri + "'");
			// Nulling the URI is how factories and callers tell that a key is invalid.
			_uri = null;
			_type = NONE_TYPE;
			return;
		}

		_key = computeKey(in);
	}

	/**
	 * Implemented natively, so the class needs its native library loaded before any valid URI is
	 * parsed.
	 */
	private static native long computeKey(String in);

}
