/*
 * Wraps generic event data as AckReceptionEventData; the private constructor leaves INSTANCE as
 * the only instance.
 */
package com.teldefen.services.messageGate;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class AckReceptionEventFactory implements EventFactory
{

	public static final AckReceptionEventFactory INSTANCE = new AckReceptionEventFactory();

private AckReceptionEventFactory(){}

@Override
public EventData create(final EventData data)
{
	return new AckReceptionEventData(data);
}

@Override
public String getName()
{
	return "AckReceptionEventFactory";
}

}
