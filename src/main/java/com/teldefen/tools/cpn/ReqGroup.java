package com.teldefen.tools.cpn;

public class ReqGroup
{
	public String cpnName;	// the name of the requested module
	public String[] req;	// the list of the methods in this module that will be used through RPCs
	public String interfaceName;
	public boolean optional;	// whether or not this module is mandatory
	public boolean valid = true;

	/**
	 * No interface name, and the module is mandatory.
	 */
	public ReqGroup(String __cpnName, String[] __req)
	{
		this(__cpnName, __req, null, false);
	}

	public ReqGroup(String __cpnName, String[] __req, String __interfaceName, boolean __optional)
	{
		cpnName = __cpnName;
		// The caller's array is copied, so later changes to it do not reach this group; a null
		// list stays null.
		if (__req != null)
		{
			req = new String[__req.length];
			System.arraycopy(__req, 0, req, 0, __req.length);
		}
		else
			req = null;

		interfaceName = __interfaceName;
		optional = __optional;
	}
}
