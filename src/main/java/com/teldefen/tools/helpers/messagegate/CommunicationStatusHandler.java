/*
 * Callback interface that receives a new MessageGateHelper.Status value.
 */
package com.teldefen.tools.helpers.messagegate;

public interface CommunicationStatusHandler 
{
  void communicationStatusEvent(MessageGateHelper.Status newStatus);
}
