package com.teldefen.services.driverBehavior;

import com.teldefen.tools.dbg.Debug;

/**
 * This class is in charge to configure the default MDI pattern and the pattern supported
 * by the user through the configuration.
 * This class must know which event it should activate thanks to the configuration.
 * This class must be called once at the start of the service, before enabling the thread.
 *
 */

class DriverBehaviorPatternDefault_impl
{
	/**
	 * Component and Debug are resolved once in the constructor, so Component.getInstance() must be
	 * usable before this class is built.
	 */
	private Component           CPN;
	private Debug               DBG;

	/**
	 * The filter calls take no pattern ID, so they attach to the pattern last created; each
	 * createPattern must be pushed before the next one starts.
	 */
	private final BehavePatternConfiguration_impl  patternConfig   = new BehavePatternConfiguration_impl();
	private final DriverBehaviorEmitter_impl DBE;


	/***********************
	 * Public construction *
	 ***********************/


	DriverBehaviorPatternDefault_impl( DriverBehaviorEmitter_impl dbe)
	{
		CPN = Component.getInstance();
		DBG = CPN.getDebug();
		DBE = dbe;
	}


	/**
	 * Configure piece of algo.
	 * Must be called only once, at the beggining of the service
	 **/
	void initialConfiguration()
	{
		// Internal pattern ID 2 is pushed first, then the public IDs 10 to 13 in that order.
		configureInternalMdiPattern();
		configurePublicMdiPattern();
	}

	private void configureInternalMdiPattern()
	{
		// Harsh break pattern (ID 2) with a time filter, a negative peak filter and a GPS end speed filter.
		patternConfig.createPattern( 2, 1, 1, -15 );
		patternConfig.addTimeFilter(1600,5000);
		patternConfig.addNegativePeakFilter( 1, -200,-2000);
		patternConfig.addGpsEndSpeedFilter(10000,300000);
		// Unlike the public patterns, this one is created whatever its activation value; the value
		// only decides where it is emitted.
		pushPatternWithExpectedId(2, CPN.param_trackPatternHarshBreak() );
	}

	/**
	 * The actual configuration is based on the pattern internal ID.
	 * The configuration process involved those data
	 * - singleton configuration (ex message gate)
	 * = general parameters (ex: DECELERATION threshold)
	 */
	private void configurePublicMdiPattern()
	{
		DBG.print("configurePublicMdiPattern:");

		//**********************
		//*    DECELERATION    *
		//**********************
		if (CPN.param_trackPatternDeceleration() != 0)
		{
			int id = 10;
			// Assume this is a wrong value and using default low threshold
			if (CPN.param_trackPatternDecelerationThreshold() >= 0)
			{
				DBG.error("configurePublicMdiPattern: ID10: DECELERATION bad user configuration : threshold="+CPN.param_trackPatternDecelerationThreshold()+". using default parameters");
				patternConfig.createPattern( id, 1, 1, -200);
			}
			else
			{
				patternConfig.createPattern( id, 1, 1, CPN.param_trackPatternDecelerationThreshold()); // <= Individual threshold level
				patternConfig.addTimeFilter(1600,10000);
			}
			pushPatternWithExpectedId(id, CPN.param_trackPatternDeceleration() );
		}

		//***********************
		//*     ACCELERATION    *
		//***********************
		if (CPN.param_trackPatternAcceleration() != 0)
		{
			int id = 11;
			// Assume this is a wrong value and using default low threshold
			if (CPN.param_trackPatternAccelerationThreshold() <= 0)
			{
				DBG.error("configurePublicMdiPattern: ID11: DECELERATION bad user configuration : threshold="+CPN.param_trackPatternAccelerationThreshold()+". using default parameters");
				patternConfig.createPattern( id, 1, 1, (int)(10*20));
			}
			else
			{
				patternConfig.createPattern( id, 1, 1, CPN.param_trackPatternAccelerationThreshold()); // <= Individual threshold level
				patternConfig.addTimeFilter(1600,10000);
			}
			pushPatternWithExpectedId(id, CPN.param_trackPatternAcceleration() );
		}

		//**********************
		//*     TURN LEFT      *
		//**********************
		if (CPN.param_trackPatternTurnLeft() != 0)
		{
			int id = 12;
			// Assume this is a wrong value and using default low threshold
			if (CPN.param_trackPatternTurnLeftThreshold() >= 0)
			{
				DBG.error("configurePublicMdiPattern: ID12: DECELERATION bad user configuration : threshold="+CPN.param_trackPatternTurnLeftThreshold()+". using default parameters");
				patternConfig.createPattern( id, 1, 2, -200);
			}
			else
			{
				patternConfig.createPattern( id, 1, 2, CPN.param_trackPatternTurnLeftThreshold());
				patternConfig.addTimeFilter(1600,10000);
			}
			pushPatternWithExpectedId(id, CPN.param_trackPatternTurnLeft() );
		}

		//***********************
		//*     TURN RIGHT      *
		//***********************
		if (CPN.param_trackPatternTurnRight() != 0)
		{
			int id = 13;
			// Assume this is a wrong value and using default low threshold
			if (CPN.param_trackPatternTurnRightThreshold() <= 0)
			{
				DBG.error("configurePublicMdiPattern: ID13: DECELERATION bad user configuration : threshold="+CPN.param_trackPatternTurnRightThreshold()+". using default parameters");
				patternConfig.createPattern( id, 1, 2, (int)(10*20));
			}
			else
			{
				patternConfig.createPattern( id, 1, 2, CPN.param_trackPatternTurnRightThreshold());
				patternConfig.addTimeFilter(1600,10000);
			}
			pushPatternWithExpectedId(id, CPN.param_trackPatternTurnRight() );
		}
	}

	/**
	 * Called once a configuration operation is done for a pattern
	 * @param id is the MDI ID expected, to check the integrity of the operation
	 * @param activation which flag have to be set, call to DBE
	 */
	private void pushPatternWithExpectedId( int id, int activation)
	{
		int idReturned = patternConfig.pushPattern();
		// Only the sign of the result is checked; a negative value is logged as the error code and
		// nothing is emitted.
		if(idReturned > -1)
		{
			DBG.print("configurePublicMdiPattern: PATTERN ID="+id+" successful created");
			if( activation==2 || activation==4 )
			{
				DBE.emitOnMessageGate(id);
				DBG.print("configurePublicMdiPattern: PATTERN ID="+id+" added to tracked pattern to be sent via messageGate.");
			}
			if( activation==3 || activation==4 )
			{
				DBE.emitOnTracking(id);
				DBG.print("configurePublicMdiPattern: PATTERN ID="+id+" added to tracked pattern to be sent via tracking.");
			}
		}
		else
		{
			DBG.error("configurePublicMdiPattern: PATTERN id "+id+" fail while creating. Error = "+idReturned);
		}
	}

}
