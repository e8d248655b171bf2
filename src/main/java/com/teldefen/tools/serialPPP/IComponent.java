/*
 * Interface through which callers obtain SerialPPPManager instances per client name.
 */
package com.teldefen.tools.serialPPP;

public interface IComponent {
    SerialPPPManager prvSerialPPPManager(String clientName);

    SerialPPPManager prvNESerialPPPManager(String clientName);

}
