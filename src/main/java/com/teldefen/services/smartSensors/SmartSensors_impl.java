package com.teldefen.services.smartSensors;

import com.teldefen.drivers.sensors.Sensors;
import com.teldefen.tools.dbg.Debug;

import java.util.concurrent.Semaphore;

/**
* The component Sensors allows to get the sensors data
* (accelerometer, gyroscope, ...) through a shared bus.
*/
class SmartSensors_impl 
  extends SmartSensors
  {
  
  
  /** The singleton instance of the [i]SmartSensors_impl[/i] class. */
  private static final SmartSensors_impl INSTANCE = new SmartSensors_impl();

  /** The component object instance. */ 
  private Component CPN;
  
    /** The debug object instance. */ 
  private Debug DBG;
  
  private final static int SENSORS_AVAILABLE = 6;

  private static Object _mutexbusRiders;
  private static Object _mutexbusStopped;

  private static int       _busRiders;
  private static Semaphore _busWaiting;
  private static Semaphore _busBoarded;
  private static Semaphore _busDoor;
  

  /* Class "sensors" for SDK/reality ,stuff */
  private Sensors      tmpSensor;


  /**
   * Construct the Sensor object and initialize its data and
   * the bus synchronization objects.
   */
  SmartSensors_impl()
    {
  
    CPN = Component.getInstance();
    DBG = CPN.getDebug();
   
    DBG.init(CPN.param_debugLevel());

    tmpSensor = CPN.createSensors();

    // Initialize bus communication
    //--------------------------------

    // Lock bus at the begining (via busBoarded)
    _busRiders = 0;
    _busBoarded = new Semaphore(1);   //Once locked by default

    _mutexbusRiders = new Object();
    _mutexbusStopped = new Object();
    //--------------------------------


    // Open access to bus door
    _busDoor   = new Semaphore(1);
    // The door starts closed, and riders block until busBoarding opens it. If interrupted here,
    // the permit stays available and the door starts open.
    try     
      {
      /* No rider when a new app even comes on, we just locked it */
      _busDoor  .acquire();
     }          
    catch (InterruptedException e) 
      {          
      DBG.warn("SmartSensors_impl: >> _busDoor wait break");
      }
    }


  /**
   * Skips DBG.init and the bus setup. The bus fields are static, so this instance shares those
   * built for INSTANCE.
   */
  SmartSensors_impl(String clientName)
    {
    CPN = Component.getInstance();
    DBG = CPN.getDebug();
    tmpSensor = CPN.createSensors();
    }
  
  
  /**
   * This methods returns a reference to the Sensors object.
   * @return  The Sensors object.
   */
  public static SmartSensors_impl getInstance()
    {
    return INSTANCE;
    }

  ///////////////////////////////////////////////////////////////////////////////
  /////////////////////////////////////////////////////////////////////////////// 
  ///////////////////////////////////////////////////////////////////////////////
       
  
  /* Way to dump the sensors available */
  public synchronized int dumpSensorsAvailable()
    {
    int i,ii, ssCount;
    // getList fills this array, so a type with more than 30 ids would not fit.
    int     list[]  = new int[30]; 
    StringBuilder strListing = new StringBuilder();

    // Returns -1 when the driver could not be created, and 0 otherwise.
    if (tmpSensor == null)
      {
      DBG.error ("dumpSensorsAvailable: CPN.createSensors() return a null object");
      return -1;
      }

    System.out.println("Available sensors id lists :");

    // Walks types 5 down to 0, the six names getSensorVerboseName knows.
    for (i=5 ; i!=-1; i--)  
     {
      ssCount=  tmpSensor.getList(i, list);

      strListing.delete(0, strListing.length());
      strListing.append("Sensor #");
      strListing.append(i);
      strListing.append("  ");
      strListing.append(ssCount);
      strListing.append(' ');
      strListing.append(getSensorVerboseName(i));
      strListing.append(": ");
      for (ii=0; ii<ssCount; ii++)
        {
        strListing.append(list[ii]);
        strListing.append(' ');
        }
      strListing.append(" \n");

      /* System.Out is thread protected , can output muti-line it it's one big string */
      System.out.print(strListing.toString());
      }

    return 0;
    }


  
 
  /**
   * Returns -1 when the sampling thread is not running, after a one-second sleep so polling
   * callers do not spin. Every riderWaitBus must be followed by riderBoarded so the rider count
   * returns to zero.
   */
  public int getData(int[] data) 
    {
    int requestResult = -1;
    

    if (
      com.teldefen.services.smartSensors.SmartSensorsThread.getInstance().isRunning()
      )
      {
      // wait for bus stopped
      riderWaitBus();

      // when bus stopped get data
      requestResult =
        com.teldefen.services.smartSensors.SmartSensorsThread.getInstance().getData(data);

      // release bus door
      riderBoarded();
      }
    else
      {
      try
        {
        Thread.sleep(1000);
        }
      catch(InterruptedException e)
        {
        }
      }

    return( requestResult );
    }


  /**
   * Same bus protocol and -1 result as getData, reading calibrated values.
   */
  public int getCalibratedData(int[] data) 
    {
    int requestResult = -1;
    

    if (
      com.teldefen.services.smartSensors.SmartSensorsThread.getInstance().isRunning()
      )
      {
      // wait for bus stopped
      riderWaitBus();

      // when bus stopped get data
      requestResult =
        com.teldefen.services.smartSensors.SmartSensorsThread.getInstance().getCalibratedData(data);

      // release bus door
      riderBoarded();
      }
    else
      {
      try
        {
        Thread.sleep(1000);
        }
      catch(InterruptedException e)
        {
        }
      }

    return( requestResult );
    }

  /* Return sensor name / stringify */
  public String getSensorVerboseName(int type)
    {
    // Names are padded to 13 characters so the listing lines up.
    switch (type)
      {
      case 0:   return "All          ";
      case 1:   return "Accelerometer";
      case 2:   return "Gyroscope    ";
      case 3:   return "Thermometer  ";
      case 4:   return "Hygrometer   ";
      case 5:   return "Ins          ";
      default: break;
      }

    return " ?UKNsensor? ";
    }

     
  ///////////////////////////////////////////////////////////////////////////////
  /////////////////////////////////////////////////////////////////////////////// 
  /////////////////////////////////////////////////////////////////////////////// 

  private void riderWaitBus() 
    { 
    // wait until bus get stopped
    synchronized (_mutexbusStopped) {};

    // declare present as a rider on the bus
    synchronized (_mutexbusRiders) 
      { 
      // Counted before waiting for the door so that the next busBoarding sees this rider.
      _busRiders++; 
      }


    // wait for the bus door to open
    try                  
      {               
      // The door has one permit, so riders read one at a time. Each rider holds it until
      // riderBoarded.
      _busDoor.acquire();         
      }          
    catch (InterruptedException e) {};    

    };
    
    
  /**
   * The door goes back first so the next waiting rider can read. The rider that brings the count
   * to zero releases _busBoarded, which wakes busBoarding at its second acquire.
   */
  private void riderBoarded() 
    { 
    /* Do notify "i'm in" then notify but carefull, exeptione raise if 
       the bus is alrady stopped, so we must have a mutex */
    _busDoor.release();

    synchronized (_mutexbusRiders) 
      { 
      _busRiders--; 
      if (_busRiders == 0) 
        {
        /* Warning, this riders can release the bus also rentering
        this method, look the call to the bus.waiting and bus.allBoarded
        to help you*/
        _busBoarded.release();
        }
      }
    }    

    
  /**
   * One boarding round, run with _mutexbusStopped held so that riders arriving meanwhile wait in
   * riderWaitBus until the round ends. With no counted rider it returns at once.
   */
  protected synchronized void busBoarding() 
    { 
    int testSem; 

    // Snapshot of the count. Riders that register after this point are served in a later round.
    synchronized (_mutexbusRiders)
      {
      /* It's ok this can be used outside of the bloked code
      as long as this method is locked (call in sync), so nothing i faster*/
      testSem = _busRiders;
      }

    /* Really important the order, _busRiders global counter must be taken
    first then the bus got it's hand locked that's why we use the same
    temp var by switching synchro block */
        
    
    synchronized (_mutexbusStopped)
      {
      // FIXME 
      //what if we handle @max person at the same time and not one per one"
      if ( testSem > 0)
        {
        DBG.debug("SEM busBoarding: >> bus arrived, we lock the busBoarded.");

        // we lock the bus, now, no more rider can enter
        try                     
          {               
          // Takes the single _busBoarded permit so that the second acquire below blocks until the
          // last rider leaves.
          _busBoarded.acquire();         
          }          
        catch (InterruptedException e) 
          {         
          DBG.warn("busBoarding: >> _busBoarded wait break");
          return;
          }


        // Now the bus is stopped, so we open the door
        DBG.debug("SEM busBoarding: >> bus arrived, Unleash the door. ("+testSem+") person to load");
        _busDoor.release();


        // wait until every rider has boarded
        DBG.debug("SEM busBoarding: >> waiting _busBoarded to be released");

        try                     
          {               
          // Returns only once riderBoarded has seen the rider count reach zero.
          _busBoarded.acquire();
          }          
        catch (InterruptedException e) 
          {         
          DBG.warn("SEM busBoarding: >> _busBoarded wait break");
          return;
          }

        DBG.debug("SEM busBoarding: >> busBoarded,  bus about to do.");

        // close the door by locking it until busBoarded is released
        try                     
          {  
          // Takes the door permit back so riders that arrive later wait for the next round.
          _busDoor.acquire();
          }          
        catch (InterruptedException e) 
          {         
          DBG.warn("SEM busBoarding: >> _busBoarded wait break");
          return;
          }

        // Gives the permit back for the first acquire of the next round.
        _busBoarded.release();
        
        DBG.debug("SEM busBoarding: >> bus door closed,  bus going.");
        }    
      }
    
    };    

    } // class SmartSensors_impl
