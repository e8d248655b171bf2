/*
 * Declares the two factories that hand out screen Settings ports.
 */
package com.teldefen.drivers.screen;

public interface IComponent  {

		public Settings prvSettings(String clientName);
		public Settings prvNESettings(String clientName);
			
}
