package com.teldefen.tools.cpn;

import com.teldefen.tools.cpnManager.CpnStatusManager_impl;
import com.teldefen.tools.security.FrameworkPermission;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.sys.RendezVous;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class is the super class of every MDI components.
 * It provides different methods for components management.<br>
 * When writing a new component, you have to define 3 extended classes.
 * For example, if your component is 'my.mdi.XXX' :
 * <UL>
 * 	<LI>my.mdi.XXXManager will represent the static instance. For example : <br><code>
 *  public class XXXManager extends Component {
 *	public static XXXManager instance = null;
 *  public static XXXManager getInstance() {if (instance == null) {instance = new XXXManager();} return instance;}
 *	private XXXManager() {} <br></code>
 * 
 *  <LI>my.mdi.XXXManager_interface will represent the abstract methods the component
 *  have to implement. <br>
 *  It is a normal interface, straightforward.
 *  
 *  <LI>my.mdi.XXXManager_impl will contain the real factory class.<br>
 *  This class is the one that implements the XXXManager_interface and will
 *  instanciate the component to load.
 * </UL>
 */
public abstract class Component {
	
	/**
	 * Non-negative codes mean started or still running. Negative codes mean not started or failed.
	 */
	protected static final int STATUS_NOTSTARTED = -1;
	protected static final int STATUS_STARTED = 0;
	protected static final int STATUS_EXCEPTION_TIMEOUTED = -2;
	protected static final int STATUS_STARTED_TIMEOUTED = 1;
	protected static final int STATUS_EXCEPTION = -3;
	protected static final int STATUS_DEP_INTERFACE_ERR = -4;
	protected static final int STATUS_STILL_RUNNING = 2;

	private static class StatusLog {
		public StatusLog(String cpn, int status, long duration) {
			this.cpn = cpn;
			this.duration = duration;
			this.status = status;
		}
		String cpn;
		long duration;
		int status;
	}
	
	/**
	 * One entry per component name. Writes happen under a lock on this map in updateStatus.
	 */
	private static final HashMap<String, StatusLog> LOG_MAP = new HashMap<String, StatusLog>();
	/**
	 * Snapshot of the LOG_MAP entries. It stays null until initComponentStatusList runs and is
	 * built only once.
	 */
	private static List<StatusLog> _statusLogList = null;
	/**
	 * Guards _globalCounter and every instance's _started flag.
	 */
	private static Object _obj = new Object();

	/**
	 * This method have to return an array containing the dependancies between components.
	 * @return The service's dependancies.
	 */
	public abstract ReqGroup[] getReqClass();

	/**
	 * This method have to start the component.
	 * For this reason, 2 interfaces for the component are provided: 
	 * <ul>
	 * <li><b>Manager</b>: it provides the public methods for the component:</li>
	 * <li><b>Manager_impl</b>: it provides the private methods for the component</li>
	 * </ul>
	 * 
	 * Example:
	 * <br><code>
	 *  Manager.getInstance().prvManager(clientName)
	 * <br></code>
	 */
	protected abstract void start() throws Exception;
	
	/**
	 * Provide the library access control instance
	 */
	protected ComponentLoader _componentLoader = ComponentLoader.getInstance();
	
	/**
	 * Protect the "start()" function against re-entrance
	 */
	protected boolean _started = false;
	
	/**
	 * This attribute indicates the group the component belongs to.<br>
	 * You can get the stack trace of the threads belonging to this group thanks to the XXXManagerImpl.printStatus() method.
	 */
	protected  ThreadGroup _group=null;

	/**
	 * This attribute indicates the component's index.
	 */
	protected int _index = -1;
	/**
	 * Shared by all instances, so indexes are distinct and start at 0.
	 */
	private static int _globalCounter=0;
	
	// used to get the full name of the component
	private String _fullname=null;

	protected Component () {
		synchronized (_obj) {
			_index = _globalCounter++;
		};

		// name() is called from the constructor, before subclass fields are initialized, so
		// overrides must not depend on instance fields. For example, "a.b.C" becomes "a::b::C".
		_fullname = name().replace(".", "::");
	}
	
	protected static boolean _cpnInitialized = false;
	private static int _total = -1;
	private static int _startedNB = 0;
	private static int _startFailNB = 0;
	private static int _notStartedNB = 0;
	/**
	 * finalizeList opens it and initComponentStatusList crosses it before the status snapshot is
	 * built.
	 */
	private static final RendezVous RDV = new RendezVous(false);

	/**
	 * Initialize the component module
	 *
	 * @param The number of the components to start at startup
	 */
	protected static void initCpn(int total) {
		// The timeout is read once here. Before this call, the default of 60000 ms applies.
		_total = total;  
		timeout = CpnStatusManager_impl.getTimeout();
		_cpnInitialized = true;
	}

	/**
	 * This method is to allow subclasses to tag the component with the information of it being actually started
	 */
	protected static void decreaseNotStarted() {
		// The guard keeps the counter at zero or above when this is called more often than
		// STATUS_NOTSTARTED was reported.
		if (_notStartedNB > 0)
			_notStartedNB--;
	}

	/**
	 * This method is to start a component
	 */
	public void doStart() throws Exception {
		// The permission is checked before any state changes, so a refused caller leaves _started
		// untouched.
		FrameworkPermission.checkPermission();

		boolean toStart = false;
		// Test-and-set under _obj, so concurrent callers run start() only once. Later callers
		// return at once without waiting for it. If start() throws, _started stays true until
		// setNotStarted is called.
		synchronized(_obj) {
			if (_started == false) {
				toStart = true;
				_started = true;
			}
		}

		if (toStart) {
			System.out.println("ComponentLoader starting component '" + name() + "' [" + _index + "]");
			start();
		}

	}

	/**
	 * This method is to finalize the components status list
	 */
	protected static void finalizeList() {
		RDV.open();
	}

	/**
	 * This method is to allow subclasses to change the status of the component dinamically
	 *
	 * @param cpn The name of the component
	 * @param status the status of the component
	 * @param duration the period of time to create the component
	 * @param counter a counter as unique identifier
	 */
	protected static void updateStatus(String cpn, int status, long duration, int counter, String category) {

		// The first status for a name is stored. A later call replaces it only while the stored
		// status is STATUS_STILL_RUNNING, so any other status is final. The counters below still
		// change on every call.
		synchronized (LOG_MAP) {
			StatusLog statusLog = LOG_MAP.get(cpn);
			if(statusLog == null) {
				LOG_MAP.put(cpn, new StatusLog(cpn, status, duration));
			} else if(statusLog.status == STATUS_STILL_RUNNING) {
				statusLog.duration = duration;
				statusLog.status = status;
			}
		}

		// STATUS_STILL_RUNNING and unknown codes leave all counters unchanged. Both timeout
		// variants count like their non-timeout forms.
		switch (status) {
		case STATUS_NOTSTARTED:	
			System.out.println("ComponentLoader component '" + cpn + "' not started");
			_notStartedNB++;
			break;
        case STATUS_STARTED:
			System.out.println("ComponentLoader started component '" + cpn + "'");
			_startedNB++;
			break;
        case STATUS_STARTED_TIMEOUTED:	
			System.out.println("ComponentLoader started component '" + cpn + "' - component loading timeouted");
			_startedNB++;
            break;
        case STATUS_EXCEPTION_TIMEOUTED:	
			System.out.println("ComponentLoader cannot start component '" + cpn + "': an exception occurred - component loading timeouted");
			_startFailNB++;
            break;
        case STATUS_DEP_INTERFACE_ERR:	
			System.out.println("ComponentLoader cannot start component '" + cpn + "' interface error");
			_startFailNB++;
            break;
        case STATUS_STILL_RUNNING:	
			System.out.println("ComponentLoader component '" + cpn + "' is still running and timeout occurred");
            break;
        case STATUS_EXCEPTION:	
			System.out.println("ComponentLoader cannot start component '" + cpn + "': an exception occurred");
			_startFailNB++;
            break;
		default:
			System.out.println("ComponentLoader component '" + cpn + "'. Unknown status : '" + status + "'");
			break;
		}
		System.out.println("ComponentLoader component global status[" + counter + "]: started " + _startedNB + "/" + _total 
				+ " (error on " + _startFailNB + " / not started " + _notStartedNB + ")");
		// Duration is narrowed to int, so values above Integer.MAX_VALUE ms wrap.
		CpnStatusManager_impl.genCpnStartingEvt(category, cpn, status, (int)duration, counter, _total, _startedNB, _notStartedNB, _startFailNB);
	}

	/**
	 * This method indicates whether or not the component has already been started.<br>
	 * To do so, it gets the value of the _started attribute.
	 */
	public boolean isStarted () {
		synchronized(_obj) {
			return _started;
		}
	}

	/**
	 * This method indicates the CPU % consumed by the component.<br>
	 * To do so, it gets all the threads belonging to the private group _thread (you may call the XXXpi.printStatus() method to list
	 * threads belonging to this group), compute the CPU consumed by those threads during a certain time and return this value.<br>
	 * Call this method a first time to initialize the monitoring CPU structure, do your processing, call it a new time, with a delay in ms and you 	'll get the CPU % consumed by your threads between the 2 calls.<br>
	 * <br><b>Example</b><br>
	 * <code>
	 * CpnManager.getInstance().getCpu(2000);	//initialize
	 * <br>
	 * ... do your processing
	 * <br>
	 * int ret = CpnManager.getInstance().getCpu(2000);	//get the cpu % consumed
	 * <br>
	 * </code>
	 * The returned value is in %, between 0 and 100.<br>
	 * A value below 2% is minor.<br>
	 * @param time This is the delay between 2 calls to this method.<br>
	 * @return  CPU % consumed between 2 calls, or -1 if the component is not started or has no thread group
	 */
	public int getCpu (int time) {
		synchronized(_obj) {
			if (_started == false || _group == null) {
				return -1;
			}
		}

		// activeCount is an estimate. enumerate drops threads that do not fit, so threads started
		// after the count are not measured.
		Thread[] threads = new Thread [_group.activeCount()];
		_group.enumerate(threads);
			
		return com.teldefen.tools.sys.Thread.getCpu(threads, time);
	}
	
	/**
	 * This method sets the component status to NOT STARTED,
	 * this is intended to be used in case of starting Failure detection
	 */
	public void setNotStarted () {
		// Clearing the flag lets a later doStart run start() again.
		synchronized(_obj) {
			_started = false;
		}		
	}

	
	/**
	 * @return the component name.
	 */
	public abstract String name ();
	
	/**
	 * @return the component's unique index.
	 */
	public int index () {
		return _index;
	}

	public String getCategory() {
        return "MD Static service";
    }

	/**
	 * @return the component's category identifier.
	 */
	public int getCategoryID() {
            return 1;
    }

	/**
	 * @return the component's version.
	 */
	public String version () {
		return "?";
	}

	/**
	 * @return the component's revision.
	 */
	public String revision () {
		return "?";
	}
	
	/**
	 * This method is called when the main application calls System.exit().<br>
	 * You may implement any processing here.
	 */
	protected void shutdown () {
	}

	/**
	 * Volatile because initCpn writes it and other threads read it. 1 * 60 * 1000 = 60000 ms.
	 */
	protected static volatile int timeout = 1 * 60 * 1000;

	/**
	 * Return true when cpn has finished all initialization process and run smoothly.
	 */
	protected abstract boolean isStopped();

    /**
     * The list is built only on the first call, so components first reported later never appear in
     * it. Entries share their StatusLog objects with LOG_MAP, so status changes on listed entries
     * remain visible.
     */
    public static int initComponentStatusList() {
        RDV.cross();
        synchronized(RDV) {
            if(_statusLogList == null)
                _statusLogList = new ArrayList<StatusLog>(LOG_MAP.values());
        }
        return _statusLogList.size();
    }

	/**
	 * Reads the live map, so this works before initComponentStatusList. It returns false for a
	 * null or unknown name. Null output refs are skipped.
	 */
	public static boolean getComponentStatus(String cpn, IntRef status, IntRef duration) {
		if(cpn == null) {
			System.err.println("Component.getComponentStatus() cpn name is null.");
			return false;
		}

		StatusLog statusLog = LOG_MAP.get(cpn);
		if(statusLog == null) {
			System.err.println("Component.getComponentStatus() component '" + cpn + "' not found");
			return false;
		}
		if(status != null)
			status.value = statusLog.status;
		if(duration != null)
			duration.value = (int)statusLog.duration;
		return true;
	}

	/**
	 * Index order follows HashMap value order, not start order. Valid indexes run from 0 to
	 * initComponentStatusList()'s result minus 1.
	 */
	public static boolean getComponentStatus(int index, BuffRef cpn, IntRef status, IntRef duration) {
		if(_statusLogList == null) {
			System.err.println("Component.getComponentStatus() call initComponentStatusList() first.");
			return false;
		}
		if(_statusLogList.size() <= index || index < 0) {
			System.err.println("Component.getComponentStatus() index out of bounds");
			return false;
		}
		StatusLog statusLog = _statusLogList.get(index);
		if(cpn != null)
			cpn.clear().append(statusLog.cpn);
		if(status != null)
			status.value = statusLog.status;
		if(duration != null)
			duration.value = (int)statusLog.duration;
		return true;
	}

	// MDKey creation mechanism
	/**
	 * Create the key associated to create and remove a database.
	 * @param pdmname Name of the database
	 * @param create <br/><ul>
	 * 			<li>true: create new database (from name)</li>
	 * 			<li>false: attach existing database (from name)</li>
	 * 			</ul>
	 * @param size Size of databases
	 * @return the associated key
	 */
	public static MDKey createPdmKey(String pdmname, boolean create, int size) {
		// Defaults: compression 1, restore 0.
		return createPdmKey(pdmname, create, size, 1, 0);
	}
	
	/**
	 * Create the key associated to create and remove a database
	 * @param pdmname Name of the database
	 * @param create <br/><ul>
	 * 			<li>true: create new database (from name)</li>
	 * 			<li>false: attach existing database (from name)</li>
	 * 			</ul>
	 * @param size Size of databases
	 * @param compression Compression setting of the database
	 * @param restore Restore setting of the database
	 * @return the associated key
	 */
	public static MDKey createPdmKey(String pdmname, boolean create, int size, int compression, int restore) {
		return MDKey.createPdmKey(pdmname, create, size, compression, restore);
	}
	
	/**
	 * Create a key associated to the specified database name
	 * @param dbname Database name that will be used (across every processor)
	 * @return the associated MDKey (lock not yet taken)
	 */
	public static MDKey createDB(String dbname) {
		return MDKey.createDBKey(dbname);
	}
	
	/**
	 * Create a key associated to the specified private database name
	 * @param dbname Private database name that will be used.<br>
	 * This name will be limited to this component
	 * @return the associated MDKey (lock not yet taken)
	 */
	public MDKey createPrivateDB(String dbname) {
		// The component name is part of the key, so equal dbname values in different components
		// give different keys.
		return MDKey.createDBKey(name(), dbname);
	}
	
	/**
	 * Create a key to access the 'config' library.<br>
	 * @param parameter Configuration parameter to access, full path can be specified using [robot] and [set] local expansion data,
	 * or simply the parameter name in order to use the default rule,
	 * for instance :
	 *		IC::Channel::Dissim       -> XP::IC::Channel::Dissim
	 *		Cos::Format               -> XP::ML-Link::PDH::Cos::Format or Cos::Atm::Format
	 *		::NE::Test::PDM_CP-TEST   -> NE::Test::PDM_CP-TEST
	 *		[robot]::mydata           -> FOO::mydata
	 *		[set]::Channel::Dissim    -> XP::Channel::Dissim
	 *		NE::Cos::Atm::PoS::Path   -> NE::Cos::Atm::PoS::Path
	 *		[robot]::SAAL::Connector  -> FOO::SAAL::Connector
	 *		[set]::SAAL::Connector    -> XP::SAAL::Connector
	 * <i>(current set depends on the current selected application)</i>
	 * @return the associated key
	 */
	public MDKey createConfigKey(String parameter) {
		// Uses the "::" form of the component name as the robot name for expansion.
		return createConfigKey(_fullname, parameter);
	}
	
	/**
	 * Create a key to access the 'config' library.
	 * @param cpn Robot name the configuration parameter is referring to
	 * (It will be used as local expansion data)
	 * @param parameter Configuration parameter to access, full path can be specified using [robot] and [set] local expansion data,
	 * or simply the parameter name in order to use the default rule
	 * <i>(current set depends on the current selected application)</i>
	 * @return the associated key
	 */
	public static MDKey createConfigKey(String cpn, String parameter) {
		return MDKey.createConfigKey(cpn, parameter);
	}
	
	/**
	 * Create a key to be used with the shared file manager
	 * @param path Name of the shared file.<br>
	 * <i>(File names must starts with /, filesystem path can be used for instance: "/md/etc" or "/tmp<br>
	 * You must have write permission if the writable option is set and you can't list a directory content)</i>
	 * @param @see {@link com.teldefen.tools.sys.MFile} for mode flags, error messages (writeMode 1-31)
	 * for instance, MODE_EXEC with 1 and MODE_READ with 4 make writeMode=5<br/>
	 * 0  Log to STDERR (read only mode)<br/>
	 * also makes the file content growing<br/>
	 * 1  Allowed execution option to be set to open a file<br/>
	 * 2  Allowed write option to be set to open a file.<br/>
	 * 4  Allowed read option to be set to open a file.<br/>
	 * 8  Must exist option to be set to open a file (cancel the 16 option)<br/>
	 * 16 Create option to be set to open a file (cancel the 8 option)<br/>
	 * @param truncate Truncate the file content before use
	 * @return the associated key
	 */
	public MDKey createFileManagerKey(String path, int mode, boolean truncate) {
		return MDKey.createFileManagerKey(name(), path, mode, truncate);
	}
	
	/**
	 * Create a key which be used with the SoundManager.
	 * @param Name of the sound to play.<br>
	 * (NB: You must have a sound folder to be able to access some sounds! (.au format))</i>
	 * @return the associated key
	 */
	public MDKey createSoundKey(String soundfile) {
		return MDKey.createSoundKey(name(), soundfile);
	}
	
	/**
	 * Create a key to access the "sql" library
	 * @param dbname Name of the database to use
	 * @return the associated key
	 */
	public MDKey createSQLKey(String dbname) {
		return MDKey.createSQLKey(name(), dbname);
	}
}
