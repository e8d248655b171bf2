/*
 * Watches the vehicle's GPS speed against a speed limit supplied through updateCartoMaxSpeed, and
 * raises a slowdown event with a position when a set pattern of speeds is seen while driving
 * straight. A singleton owns a background thread that polls the GPS about once a second. The speed
 * limit and the latest fix are shared fields: updateCartoMaxSpeed writes currentMaxSpeed and run()
 * reads it, and no state advances while the limit is still -1. start() must be called to register
 * the event listeners and launch the thread, and stop() or shutdown() clears the run flag so the
 * loop ends after its current pass.
 */
package com.teldefen.services.speedDropControl;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.services.carto.MatchedPositionEventData;
import com.teldefen.tools.boot.ShutdownEventData;
import com.teldefen.tools.config.DB;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventFilter;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.sys.Time;

//================ SpeedDropControl ============================================

public final class  SpeedDropControl_impl implements Runnable
{

    /**
     * Milliseconds per second, used for Thread.sleep and to scale the second-based time
     * parameters.
     */
    private static final int ONE_SECOND = 1000; // 1 sec.

    /**
     * Number of consecutive fixed passes with no sharp turn that are needed before the speed state
     * machine is evaluated.
     */
    private static final int LEN_SNAKE_STRAIGHT = 5; // len straight line
    /**
     * Courses are compared on a 360000-per-turn scale, so 6500 allows at most 6.5 degrees of
     * change between two samples.
     */
    private static final int STRAIGHT_DEGREE_TOLERANCE = 6500; // max course change between two samples


    private boolean _run = false;
    /**
     * Slowdown state from 0 to 3: validating window one, waiting to leave window one, validating
     * window two, and waiting for window three.
     */
    private int slowDownGaugeValue = 0;
    private int snakeCourseHeadCnt = 0; //used to look a few seconds straight course ahead

    private int previousCourse = 0;
    private IntRef latRef = new IntRef();
    private IntRef longRef = new IntRef();
    private IntRef speedRef = new IntRef();
    private IntRef courseRef = new IntRef();




    /**
     * A value of -1 means no limit is known yet, so the state machine is skipped until
     * updateCartoMaxSpeed sets one.
     */
    private double currentMaxSpeed  = -1; // unit : milliknots
    private double lastMaxSpeed	= -1;
    private int latMatch = 0;	// position where WINDOW 1 was entered
    private int longMatch = 0;
    /**
     * Time.getTime() when the current window was entered or validated; 0 means no window timing is
     * running.
     */
    private int tmpTime= 0;


    private Component CPN;
    private Debug DBG;
    private Gps GPS;
    private DB DBase;



    //---- singleton ----

    private static final SpeedDropControl_impl INSTANCE = new SpeedDropControl_impl();

    public static SpeedDropControl_impl getInstance()
    {       
        return( INSTANCE);
    }


    //
    // Constructor
    //

    private SpeedDropControl_impl()
    {
        CPN 	= Component.getInstance();
        DBG 	= CPN.getDebug();
        GPS 	= CPN.getGps();
        DBase   = CPN.getDB();

        // isGpsFixed reports no fix while this key is null, so it must be created here before the
        // thread starts.
        keyMDI_GPRMC_VALID = MDKey.createDBKey("MDI_GPRMC_VALID");
    }

    // Start Component

    public void start()
    {
        //     Init Debug with right level
        DBG.init( CPN.param_debugLevel());

        // Init Dispatcher and listens to events
        initDispatcher();


        new Thread(this,"SpeedDropControl").start();
    }

    public void stop()
    {
        // The loop checks this flag only at the top of each pass, so it can run on for up to about
        // two more seconds.
        _run = false;
    }

    // Shutdown component
    public void shutdown()
    {
        stop();
    }

    // Dispatcher init
    private void initDispatcher()
    {

        EventFilter filter;     // Can filter events with keys and keys values

        // create the dispatcher
        EventDispatcher _dispatcher = new EventDispatcher( CPN.name());

        EventID matchedPositionEvent = _dispatcher.listen(MatchedPositionEventData.info(), null, null, 1);

        filter = new EventFilter();
        // Only shutdown events whose level equals the component's configured shutdown level reach
        // the listener.
        filter.put("level", CPN.param_shutdownLevel());		// shutdown events filtered on level
        EventID shdEvent = _dispatcher.listen(ShutdownEventData.info(), filter);

        // attach the listeners to events
        _dispatcher.registerListener(new MatchedPositionEventListener(), matchedPositionEvent);

        _dispatcher.registerListener(new ShutdownListener(), shdEvent );


        // start the process

        if( ! _dispatcher.startProcess())
        {
            DBG.error("initDispatcher Could not start dispatcher");
        }
    }

    public void run()
    {

    	DBG.print("thread launched");


		slowDownGaugeValue = 0;
		_run = true;
		while (_run) 
		{
			if (isGpsFixed()) 
			{
				if (isGpsFixed()) 
				{

					// The counter stops at LEN_SNAKE_STRAIGHT, so it reaches that value only after
					// five passes with no course reset.
					if (snakeCourseHeadCnt != LEN_SNAKE_STRAIGHT)
					{
						snakeCourseHeadCnt++;
					}
					// A return of -1 means the read failed, so the course check is skipped and an
					// extra second of sleep is added.
					if (GPS.getPosition(longRef, latRef, speedRef, courseRef, true) != -1)
					{
						// reset snake if not straight enough
						int courseDiff = Math.abs(previousCourse-courseRef.value);
						// Wraps the difference around north; for example, 359000 and 1000 give
						// 358000, which becomes 2000 and stays within tolerance.
						if (courseDiff > 180000)
							courseDiff = 360000 - courseDiff;
						// A turn clears both the straight-line counter and the slowdown state, so
						// the whole sequence must start again after five fresh passes.
						if (courseDiff>STRAIGHT_DEGREE_TOLERANCE)
						{
							snakeCourseHeadCnt = 0;
							slowDownGaugeValue = 0;
							DBG.debug("Not running straight, reset snake, course was"+courseRef.value+" and dif is "+courseDiff+" (tol= "+STRAIGHT_DEGREE_TOLERANCE+")");
						}
						// save previous course
						previousCourse = courseRef.value;
					}
					else
					{
						DBG.error("Error on GPS.getPosition() in run");
						try
						{
							Thread.sleep(ONE_SECOND);
						}
						catch (InterruptedException err)
						{
							DBG.error("Fail on sleep(1000): " + err.getMessage());
						}
					}

					DBG.debug("Fixed. snakeCourseHeadCnt=" + snakeCourseHeadCnt + "  currentMaxSpeed=" + currentMaxSpeed+ " currentSpeed=" + speedRef.value + " pos=(" + latRef.value + ", "+ longRef.value + ")");

					if (snakeCourseHeadCnt == LEN_SNAKE_STRAIGHT)
					{

						// state machine: WINDOW 0 -> WINDOW 1 -> WINDOW 2 triggers the event
						if (currentMaxSpeed != -1)
						{
							switch (slowDownGaugeValue)
							{
								// The speed must stay in window one for at least T1Min seconds;
								// the first pass in the window only records the time.
								case 0:
									if (isInSlowDownWindowONE())
									{
										if (tmpTime==0)
										{
											tmpTime=Time.getTime();
											DBG.print("SpeedDropControl : Entering WINDOW 0");
										}
										else
										{
											// For example, with T1Min at 3 the wait is 3 × 1000 in
											// Time.getTime() units.
											if ((Time.getTime()-tmpTime)>=(CPN.param_SlowDownT1Min()*ONE_SECOND))
											{
												slowDownGaugeValue = 1;
												tmpTime=Time.getTime();
												DBG.print("SpeedDropControl : WINDOW 0 validated !");
											}
										}
									}
									else
									{
										if (tmpTime!=0)
										{		
											DBG.print("SpeedDropControl : breaking while validating WINDOW 0");
											tmpTime=0;
										}
									}
									break;
								// Once window one is validated, the speed must drop into window
								// two within T1Max seconds, otherwise the state goes back to 0.
								case 1:
									if ((Time.getTime()-tmpTime) > (CPN.param_SlowDownT1Max()*ONE_SECOND))
									{
										DBG.print("SpeedDropControl : timeout into WINDOW 0");
										slowDownGaugeValue = 0;
										tmpTime=0;
										break;
									}         
									if (isInSlowDownWindowONE())
									{
										//Nothing to do!
									}
									else if (isInSlowDownWindowTWO())
									{
										DBG.print("SpeedDropControl : jump into WINDOW 1");
										tmpTime=0;
										slowDownGaugeValue = 2;
										// The position at the moment the speed enters window two
										// is the one reported when the event fires.
										latMatch = latRef.value;
										longMatch = longRef.value;
									}
									else
									{
										DBG.print("SpeedDropControl : breaking while in WINDOW 0");
										tmpTime=0;
										slowDownGaugeValue = 0;
									}
									break;
								// Same timing rule as state 0, applied to window two with T2Min.
								case 2:
									if (isInSlowDownWindowTWO())
									{
										if (tmpTime==0)
										{
											tmpTime=Time.getTime();
											DBG.print("SpeedDropControl : Entering WINDOW 1");
										}
										else
										{
											if ((Time.getTime()-tmpTime)>=(CPN.param_SlowDownT2Min()*ONE_SECOND))
											{
												slowDownGaugeValue = 3;
												tmpTime=Time.getTime();
												DBG.print("SpeedDropControl : WINDOW 1 validated !");
											}
										}
									}
									else
									{
										if (tmpTime!=0)
										{	
											DBG.print("SpeedDropControl : breaking while validating WINDOW 1");
											tmpTime=0;
										}
									}
									break;
								// After window two is validated, reaching window three within
								// T2Max seconds fires the event; window two is checked first and
								// wins if both match.
								case 3:
									if ((Time.getTime()-tmpTime) > (CPN.param_SlowDownT2Max()*ONE_SECOND))
									{
										DBG.print("SpeedDropControl : timeout into WINDOW 1");
										slowDownGaugeValue = 0;
										tmpTime=0;
										break;
									}                             
									if (isInSlowDownWindowTWO())
									{
										//Nothing to do
									}
									else if (isInSlowDownWindowTREE())
									{
										DBG.print("SpeedDropControl : jump into WINDOW 2");
										tmpTime=0;
										slowDownGaugeValue = 0;
										// set event
										pushEventSlowDownTriggered();
									}
									else
									{
										DBG.print("SpeedDropControl : breaking while in WINDOW 1");
										tmpTime=0;
										slowDownGaugeValue = 0;
									}
									break;
								default:
									DBG.error("Error unknown case "+slowDownGaugeValue+" for slowdown case.");
									break;
							}
						}
					}
					try
					{
						Thread.sleep(ONE_SECOND);
					}
					catch (InterruptedException err)
					{
						DBG.error("Fail on sleep(1000): " + err.getMessage());
					}
				}
			}
			else 
			{
				// Losing the fix clears both the straight-line counter and the slowdown state.
				snakeCourseHeadCnt = 0;
				slowDownGaugeValue = 0;
				try 
				{
				Thread.sleep( ONE_SECOND);
				} 
				catch (InterruptedException err)
				{
				DBG.error("Fail on sleep(1000): " + err.getMessage());
				}
			}
		}// while (_run)




    }


	/**
	 * Speed is at or above the limit reduced by PercA percent; for example, a 50 km/h limit (about
	 * 26998 milliknots) with PercA at 10 gives at least about 24298.
	 */
	private boolean isInSlowDownWindowONE() { return(speedRef.value>=(currentMaxSpeed*(1.0-(CPN.param_SlowDownPercA()/100.0)))); }
	/**
	 * Speed lies between the limit reduced by PercB percent, as the lower bound, and the limit
	 * reduced by PercB0 percent, as the upper bound.
	 */
	private boolean isInSlowDownWindowTWO() { return((speedRef.value<=(currentMaxSpeed*(1.0-(CPN.param_SlowDownPercB0()/100.0)))) && (speedRef.value>=(currentMaxSpeed*(1.0-(CPN.param_SlowDownPercB()/100.0))))); }
	/**
	 * Speed is at or above the limit reduced by PercC percent.
	 */
	private boolean isInSlowDownWindowTREE(){ return(speedRef.value>=(currentMaxSpeed*(1.0-(CPN.param_SlowDownPercC()/100.0)))); }

    //
    // return GPS fixit status
    //
    private MDKey keyMDI_GPRMC_VALID = null;

    /**
     * Reads the stored NMEA RMC status flag and reports a fix only when the one-byte buffer equals
     * "A", the valid status.
     */
    private boolean isGpsFixed()
    {
        BuffRef validRef=new BuffRef(1);

        if (keyMDI_GPRMC_VALID == null)
        {
            return( false);
        }

        DBase.get(keyMDI_GPRMC_VALID, validRef);


        if( validRef.equals( "A"))
        {
            return( true);
        }
        return( false);
    }


    private void pushEventSlowDownTriggered()
    {
        DBG.print("pushEventSlowDownTriggered : push slowdown found @ "+latMatch+" "+longMatch);

        // Passes the position where window two was entered on to the component's slowdown event.
        CPN.evtSpeedDropSlowDownEvent_set(latMatch, longMatch);
    }

    /**
     * The km/h input is converted to milliknots; for example, 50 gives 26997.84. Only the integer
     * parts are compared, so changes of less than a milliknot are ignored, and so are updates
     * received while there is no GPS fix.
     */
    public void updateCartoMaxSpeed(int newMaxSpeedValue)
    {
		if (!isGpsFixed()) return; //no update if invalid (old) gps loc
		
		if (((int)lastMaxSpeed)!=((int)(KILOMETER_PER_HOUR_TO_MILLIKNOT*newMaxSpeedValue)))
		{
			lastMaxSpeed = (KILOMETER_PER_HOUR_TO_MILLIKNOT*newMaxSpeedValue);
			currentMaxSpeed=lastMaxSpeed;
			DBG.debug("updateCartoMaxSpeed : updating maxSpeed to "+currentMaxSpeed+" milliknots");
		}
    }
    /**
     * 1 km/h equals about 0.539957 knots, which is 539.957 milliknots.
     */
    public static final double KILOMETER_PER_HOUR_TO_MILLIKNOT	=539.956803456; // to convert km/h to milliknot

}
