/*
 * Singleton component of the data recorder service. Its start runs initConfig, then starts
 * DataRecorderPdmFifo and DataRecorder_impl on a thread in its own group, waits up to timeout, and
 * reports the outcome through updateStatus. The constructor registers the component with the
 * loader under the DataRecorder and AdvancedDataRecorder interface names. Debug, Pdm, BootCommand
 * and BinaryGate ports are fetched on first use and cached, while createGps and createDB make a
 * new port on each call, named from a counter they share. Configuration references registered by
 * initConfig are read through synchronized param_ accessors.
 */
package com.teldefen.services.dataRecorder;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.services.binaryGate.BinaryGate;
import com.teldefen.tools.boot.BootCommand;
import com.teldefen.tools.config.DB;
import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.pdm.Pdm;
import com.teldefen.tools.std.ArrayRef;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;

/**
 * Component implementation: dataRecorder
 */
public class Component extends com.teldefen.tools.cpn.Component implements IComponent {
	//-----------------------------------------------------------------------------
	//- Constantes
	//-----------------------------------------------------------------------------
	private static final String shortName = "j$com/teldefen/services/dataRecorder$0";
	//-----------------------------------------------------------------------------
	//- Attributs
	//-----------------------------------------------------------------------------
	final String _category = "MD Internal Application";
	/**
	 * Category id 1 pairs with the text in _category; getCategory is what start passes to every
	 * updateStatus call.
	 */
	final int _categoryId = 1;
	@Override
	public int getCategoryID() {
		return _categoryId;
	}
	@Override
	public String getCategory() {
		return _category;
	}
	/**
	 * Becomes false only after both the fifo and DataRecorder_impl have started without throwing;
	 * isStopped returns it.
	 */
	private boolean _isDataRecorder_implStopped = true;

	/**
	 * Method signatures given, as they are, with the Debug requirement in _reqClass.
	 */
	private String[] _req_dbg_Debug_MethodSig = {
		"849b3761bdda9100379ab3a8151db015",
		"7a891292d640008524cd8bf44438bc90"
	};
	/**
	 * getReqClass returns only the Debug requirement; the other ports below are fetched by name
	 * when first needed.
	 */
	private ReqGroup[] _reqClass = { new ReqGroup("com.teldefen.tools.dbg",_req_dbg_Debug_MethodSig,"Debug",false)
	};

	/**
	 * Cached ports for the getters below; each is null until a lookup succeeds, and stays null
	 * after a failure so the next call retries.
	 */
	private Debug _req_Debug = null;
	private Pdm _req_Pdm = null;
	private BootCommand _req_BootCommand = null;
	private BinaryGate _req_BinaryGate = null;
	/**
	 * Counter shared by createGps and createDB that makes each created port's client name
	 * distinct: shortName, then $, then the count.
	 */
	private int _createIndex = 0;

	//-----------------------------------------------------------------------------
	//- Constructeur
	//-----------------------------------------------------------------------------
	private static Component _instance = new Component();
	/**
	 * Registers this instance under both interface names it serves, where the batt and dataEmitter
	 * components record a method id instead.
	 */
	private Component() {
		_componentLoader.addLoadedInterface("DataRecorder", this);
		_componentLoader.addLoadedInterface("AdvancedDataRecorder", this);
	}
	/**
	 * Returns the instance made during class initialization.
	 */
	public static Component getInstance() {
		return _instance;
	}
	//-----------------------------------------------------------------------------
	//- Cpn override
	//-----------------------------------------------------------------------------
	public String name() { return "com.teldefen.services.dataRecorder"; }
	public String version() { return "3.2.5-358-gd1763d1"; }
	public String revision() { return "2"; }
	public ReqGroup[] getReqClass() { return _reqClass; }
	/**
	 * The real start runs on a named thread in a new thread group, so this method returns once
	 * that thread ends or the join wait of timeout runs out.
	 */
	protected void start() throws Exception {
		long startTime = Time.getTime();
		_group = new ThreadGroup(name());
		Thread t = new Thread(_group,name()+".StartThread") {
			public void run() {
				try {
					initConfig();
					// The fifo is started before DataRecorder_impl, so it is already running when
					// the recorder starts; if it throws, the recorder is not started at all.
					DataRecorderPdmFifo.getInstance().start();
					DataRecorder_impl.getInstance().start();
					// Set only after both starts returned normally.
					_isDataRecorder_implStopped = false;
					long duration = Time.getTime()-startTime;
					// Example with a timeout of 5000: both starts done after 800 report 0; done
					// after 7000 they report 1, after the caller has already reported 2.
					if (duration >= timeout) updateStatus(name(),1,duration,_index,getCategory());
					else updateStatus(name(),0,duration,_index,getCategory());
				}
				catch (Throwable exception) {
					// Any Throwable from initConfig or either start ends up here: the stack trace
					// is printed, then -3 is reported before timeout, -2 at or after it.
					long duration = Time.getTime()-startTime;
					System.out.println(name() + " exception occured " + exception);
					exception.printStackTrace();
					if (duration >= timeout) updateStatus(name(),-2,duration,_index,getCategory());
					else updateStatus(name(),-3,duration,_index,getCategory());
				}
			}
		};
		t.start();
		// An interrupt only cuts the wait short and is ignored; the elapsed time alone decides
		// whether 2 is reported.
		try { t.join(timeout); }
		catch(InterruptedException e) { }
		long duration = Time.getTime()-startTime;
		// 2 means the wait ran out; the start thread keeps running and reports its own status when
		// it finishes, so one start can produce two statuses.
		if (duration >= timeout) updateStatus(name(),2,duration,_index,getCategory());
	}
	protected boolean isStopped() {
		return _isDataRecorder_implStopped;
	}

	//-----------------------------------------------------------------------------
	//- Methodes d'instances
	//-----------------------------------------------------------------------------
	public synchronized Debug getDebug() {
		// Lazy lookup under the component lock: the loader gives the dbg component, which opens a
		// Debug port for shortName, and the port is cached for later calls.
		if(this._req_Debug==null) {
			try {
				com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)
					_componentLoader.getComponent("com.teldefen.tools.dbg","Debug",false);
				_req_Debug = cpn.prvDebug(shortName);
			}
			catch(Throwable e) {
				// Failures, including a wrong type or a null component, are printed to standard
				// error and turn into a null result, with nothing cached.
				System.err.println("com.teldefen.services.dataRecorder.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
				return null;
			}
		}
		return _req_Debug;
	}
	/**
	 * Pdm port, looked up and cached the same way as Debug.
	 */
	public synchronized Pdm getPdm() {
		if(this._req_Pdm==null) {
			try {
				com.teldefen.tools.pdm.IComponent cpn = (com.teldefen.tools.pdm.IComponent)
					_componentLoader.getComponent("com.teldefen.tools.pdm","Pdm",false);
				_req_Pdm = cpn.prvPdm(shortName);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.dataRecorder.Component: ERROR: Error while accessing component 'com.teldefen.tools.pdm' interface 'Pdm' "+e);
				return null;
			}
		}
		return _req_Pdm;
	}
	/**
	 * BootCommand port from the boot component, cached after the first successful lookup.
	 */
	public synchronized BootCommand getBootCommand() {
		if(this._req_BootCommand==null) {
			try {
				com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent)
					_componentLoader.getComponent("com.teldefen.tools.boot","BootCommand",false);
				_req_BootCommand = cpn.prvBootCommand(shortName);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.dataRecorder.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'BootCommand' "+e);
				return null;
			}
		}
		return _req_BootCommand;
	}
	/**
	 * BinaryGate port, looked up by component name and cached like the others.
	 */
	public synchronized BinaryGate getBinaryGate() {
		if(this._req_BinaryGate==null) {
			try {
				com.teldefen.services.binaryGate.IComponent cpn = (com.teldefen.services.binaryGate.IComponent)
					_componentLoader.getComponent("com.teldefen.services.binaryGate","BinaryGate",false);
				_req_BinaryGate = cpn.prvBinaryGate(shortName);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.dataRecorder.Component: ERROR: Error while accessing component 'com.teldefen.services.binaryGate' interface 'BinaryGate' "+e);
				return null;
			}
		}
		return _req_BinaryGate;
	}
	/** A new Gps port for each caller. */
	public synchronized Gps createGps() {
		// Unlike the cached getters, no field keeps the result: each call asks the gps component
		// for a new port.
		try {
			com.teldefen.drivers.gps.IComponent cpn = (com.teldefen.drivers.gps.IComponent)
				_componentLoader.getComponent("com.teldefen.drivers.gps","Gps",false);
			// The counter advances only after the lookup and cast succeed, since it is read while
			// the argument is built; for example, createGps then createDB give shortName$0 and
			// shortName$1.
			return cpn.prvGps(shortName+"$"+(_createIndex++));
		}
		catch(Throwable e) {
			System.err.println("com.teldefen.services.dataRecorder.Component: ERROR: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps' "+e);
			return null;
		}
	}
	/** A new DB port for each caller. */
	public synchronized DB createDB() {
		try {
			com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent)
				_componentLoader.getComponent("com.teldefen.tools.config","DB",false);
			// Draws from the same counter as createGps, so the suffixes of Gps and DB ports follow
			// one sequence.
			return cpn.prvDB(shortName+"$"+(_createIndex++));
		}
		catch(Throwable e) {
			System.err.println("com.teldefen.services.dataRecorder.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB' "+e);
			return null;
		}
	}

	/**
	 * clientName is ignored: every client shares the DataRecorder_impl singleton.
	 */
	public DataRecorder prvDataRecorder(String clientName) {
		return DataRecorder_impl.getInstance();
	}
	public DataRecorder prvNEDataRecorder(String clientName) {
		return prvDataRecorder(clientName);
	}
	/**
	 * Unlike prvDataRecorder, each call builds a new AdvancedDataRecorder_impl bound to the client
	 * name it is given.
	 */
	public AdvancedDataRecorder prvAdvancedDataRecorder(String clientName) {
		return new AdvancedDataRecorder_impl(clientName);
	}
	/**
	 * Same as prvAdvancedDataRecorder: a new object for the given name on each call.
	 */
	public AdvancedDataRecorder prvNEAdvancedDataRecorder(String clientName) {
		return prvAdvancedDataRecorder(clientName);
	}

	//-----------------------------------------------------------------------------
	//- Configuration parameters
	//-----------------------------------------------------------------------------
	private final IntRef _ref_delayedRecording = new IntRef(2);
	/**
	 * Initial values of the configuration references; initConfig registers each one under
	 * createConfigKey of its name.
	 */
	private final IntRef _ref_sharpPosition = new IntRef(0);
	private final IntRef _ref_pdmSize = new IntRef(1024);
	private final IntRef _ref_debug = new IntRef(2);
	private final IntRef _ref_recordingTimeout = new IntRef(60);
	private final IntRef _ref_gpsPolicyPeriod = new IntRef(60);
	private final IntRef _ref_minHeadingAngle = new IntRef(30);
	private final IntRef _ref_minHeadingDistanceAngle = new IntRef(10);
	private final IntRef _ref_minHeadingDistance = new IntRef(50);
	private final IntRef _ref_minHeadingFreq = new IntRef(5000);
	private final IntRef _ref_maxHeadingDistance = new IntRef(1000);
	private final IntRef _ref_maxHeadingFreq = new IntRef(60000);
	private final ArrayRef<String> _ref_fieldName = new ArrayRef<String>(new String[] {});
	/**
	 * The two arrays are read one index at a time and both start empty; when get yields null,
	 * param_fieldName returns null and param_fieldType returns -1, with valid set false.
	 */
	private final ArrayRef<IntRef> _ref_fieldType = new ArrayRef<IntRef>(new int[] {});

	/**
	 * Called only from the start thread, before either start call; it registers all fourteen
	 * references with the ConfigManager.
	 */
	private void initConfig() {
		ConfigManager manager = ConfigManager.getInstance();
		manager.monitorParameter(createConfigKey("delayedRecording"), _ref_delayedRecording);
		manager.monitorParameter(createConfigKey("sharpPosition"), _ref_sharpPosition);
		manager.monitorParameter(createConfigKey("pdmSize"), _ref_pdmSize);
		manager.monitorParameter(createConfigKey("debug"), _ref_debug);
		manager.monitorParameter(createConfigKey("recordingTimeout"), _ref_recordingTimeout);
		manager.monitorParameter(createConfigKey("gpsPolicyPeriod"), _ref_gpsPolicyPeriod);
		manager.monitorParameter(createConfigKey("minHeadingAngle"), _ref_minHeadingAngle);
		manager.monitorParameter(createConfigKey("minHeadingDistanceAngle"), _ref_minHeadingDistanceAngle);
		manager.monitorParameter(createConfigKey("minHeadingDistance"), _ref_minHeadingDistance);
		manager.monitorParameter(createConfigKey("minHeadingFreq"), _ref_minHeadingFreq);
		manager.monitorParameter(createConfigKey("maxHeadingDistance"), _ref_maxHeadingDistance);
		manager.monitorParameter(createConfigKey("maxHeadingFreq"), _ref_maxHeadingFreq);
		manager.monitorParameter(createConfigKey("fieldName"), _ref_fieldName);
		manager.monitorParameter(createConfigKey("fieldType"), _ref_fieldType);
	}
	/**
	 * The accessors hold the component lock, the same one the port getters and create methods hold
	 * during their lookups.
	 */
	public synchronized int param_delayedRecording() { return _ref_delayedRecording.value; }
	public synchronized int param_sharpPosition() { return _ref_sharpPosition.value; }
	/** In KB. */
	public synchronized int param_pdmSize() { return _ref_pdmSize.value; }
	public synchronized int param_debug() { return _ref_debug.value; }
	/** In s. */
	public synchronized int param_recordingTimeout() { return _ref_recordingTimeout.value; }
	/** In s. */
	public synchronized int param_gpsPolicyPeriod() { return _ref_gpsPolicyPeriod.value; }
	/**
	 * Initial heading values: angles 30 and 10, distances 50 and 1000, and times 5000 and 60000
	 * ms.
	 */
	public synchronized int param_minHeadingAngle() { return _ref_minHeadingAngle.value; }
	public synchronized int param_minHeadingDistanceAngle() { return _ref_minHeadingDistanceAngle.value; }
	public synchronized int param_minHeadingDistance() { return _ref_minHeadingDistance.value; }
	/** In ms. */
	public synchronized int param_minHeadingFreq() { return _ref_minHeadingFreq.value; }
	public synchronized int param_maxHeadingDistance() { return _ref_maxHeadingDistance.value; }
	/** In ms. */
	public synchronized int param_maxHeadingFreq() { return _ref_maxHeadingFreq.value; }
	/** The database variable recorded under the tracking field id index; null past the end. */
	public synchronized String param_fieldName(int index, BoolRef valid) { String res = _ref_fieldName.get(index); if (valid != null) valid.value = res != null; return res; }
	/** The type of the tracking field id index (0 bool, 1 int, 2 none, 3 string); -1 past the end. */
	public synchronized int param_fieldType(int index, BoolRef valid) { IntRef res = _ref_fieldType.get(index); if (valid != null) valid.value = res != null; return res != null ? res.value : -1; }
}
