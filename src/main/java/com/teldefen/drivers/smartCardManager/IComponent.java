/*
 * Declares the two SmartCardManager factories that Component implements, one for each comExcept
 * setting.
 */
package com.teldefen.drivers.smartCardManager;

public interface IComponent  {
    SmartCardManager prvSmartCardManager(String intfName);
    SmartCardManager prvNESmartCardManager(String intfName);
}
