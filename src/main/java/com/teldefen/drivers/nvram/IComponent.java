/*
 * Declares the four factories that hand out NVRAM ports, each keyed by the caller's client name.
 */
package com.teldefen.drivers.nvram;

public interface IComponent  {

		public NvramAccess prvNvramAccess(String clientName);
		public NvramAccess prvNENvramAccess(String clientName);
		public NvramManager prvNvramManager(String clientName);
		public NvramManager prvNENvramManager(String clientName);
			
}
