package com.teldefen.services.driverBehavior;

/**
 * Supplies behave pattern configurations looked up by a data key string.
 */
public interface IComponent
{
	/**
	 * Returns the private behave pattern configuration for the given data key.
	 */
	BehavePatternConfiguration prvBehavePatternConfiguration(String dataKey);

	/**
	 * Returns the private NE behave pattern configuration for the given data key.
	 */
	BehavePatternConfiguration prvNEBehavePatternConfiguration(String dataKey);

}
