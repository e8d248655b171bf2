package com.teldefen.javaImpl.connection;

/**
 * class organize parameters of connection
 */
public class ConnectionParams
{
    /** position in strings array*/
    private int _index = 0;
    /** 2 dimensional array for strings of parameters*/
    private String[][] _params;
    private static final String[][] NO_PARAMS = new String[0][0];
    
    /**
     * creates new structure for parameters of connection
     * @param params
     */
    public ConnectionParams(String params)
    {
        int fieldNb = 0;
        int fieldStart = 0;
        int fieldStop = 0;
        int eqPos = 0;

        /** counts number of fields*/
        while (fieldStop >= 0)
        {
            // A field counts only if its first '=' comes before the next ';' or there is no
            // further ';'. Fields without '=' are skipped, so "a=1;b;c=2" counts 2.
            fieldStop = params.indexOf(';', fieldStart);
            eqPos = params.indexOf('=', fieldStart);
            if (eqPos >= 0 && (eqPos < fieldStop || fieldStop == -1))
            {
                fieldNb++;
            }
            // After the last field fieldStop is -1 and the loop ends. A trailing ';' adds an empty
            // field that has no '=' and is not counted.
            fieldStart = fieldStop + 1;
        }
        
        /**create field for parameters according to number of parameters*/
        if(fieldNb > 0)
        {
            fieldStart = fieldStop = eqPos = 0;
            _params = new String[fieldNb][2];
            // fieldNb is reused here as the index of the row being written.
            fieldStart = fieldStop = eqPos = fieldNb = 0;
            while (fieldStop >= 0)
            {
	    	fieldStop = params.indexOf(';', fieldStart);
	    	eqPos = params.indexOf('=', fieldStart);
	    	// This is the same test as the counting pass, so exactly fieldNb rows are filled. Only
	    	// the first '=' splits, so "k=a=b" gives name "k" and value "a=b".
	    	if (eqPos >= 0 && (eqPos < fieldStop || fieldStop == -1))
	    	{
	    	    _params[fieldNb][0] = params.substring(fieldStart, eqPos);
	    	    // the last field may have no trailing ';'
	    	    _params[fieldNb][1] = params.substring(eqPos + 1, fieldStop == -1 ? params.length() : fieldStop);
	    	    fieldNb++;
	    	}
	    	fieldStart = fieldStop + 1;
	    }
        }
        else
        {
            // Used when no field has '=', for example an empty string. getNextParam then returns
            // null at once and getValue returns null.
            _params = NO_PARAMS;
        }
    }

    /**
     * get next parameter. If reset parameter is set construcion of array returns from the start
     * @param reset reset 
     * @return next string 
     */
    public String[] getNextParam(boolean reset)
    {
        // Returns null once all pairs have been handed out. Passing true restarts from the first
        // pair before reading.
        String[] returned = null;
        if(reset)
        {
            _index = 0;
        }
        
        /**inc position and returns actual position*/
        if(_index < _params.length)
        {
            returned = _params[_index];
            _index++;
        }
        return returned;
    }
    
    /**
     * get value of parameter
     * @param name variable name
     * @return value of variable
     */
    public String getValue(String name)
    {
	// Names are compared case-sensitively. When a name repeats, the first pair wins.
	for(int i = 0; i < _params.length; i++)
	{
	    if(name.equals(_params[i][0]))
	    {
		return _params[i][1];
	    }
	}
	
	/**if variable is not found*/
	return null;
    }
}
