/*
 * Boots a component framework through a single shared loader. startCoreCode creates and starts the
 * fixed boot, config and dbg starters and the watchdog, then gathers the static table's
 * components, the dynamic ones and the component manager, and vets each in loadComponents. It
 * starts the version manager and component manager before passing every vetted component to
 * startComponents. startUserCode later runs the same load, vet and start steps for directories
 * found under a path, and relies on the status port that startCoreCode obtained. Vetting reads
 * _interfaces, filled from the static table and by addLoadedInterface, and _loadedMethod, filled
 * by addLoadedMethod; setDynamicCpnTable and loadUserApps rebuild the class loader chain that
 * instanciateClass resolves through.
 */
package com.teldefen.tools.cpn;

import com.teldefen.tools.boot.SuspendCommand;
import com.teldefen.tools.cpnManager.CpnStatusManager;
import com.teldefen.tools.cpnManager.CpnStatusManager_impl;
import com.teldefen.tools.security.FrameworkPermission;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.versionManager.VersionManager;
import com.teldefen.tools.wdg.Watchdog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

/**
 * This class is used to load all components at boot.
 */
public final class ComponentLoader {

	/**
	 * Method signatures announced through addLoadedMethod; loadComponents rejects a component when
	 * a non-optional group of it needs an entry missing from this set.
	 */
	private final HashSet<String>	_loadedMethod			= new HashSet<>();
	/** Contain the invalid component (so incompatible component) */
	private final List<Component>	_invalidComponents		= new ArrayList<>();
	/**
	 * cpnName of every non-optional requirement group of an accepted component, kept without
	 * duplicates; startGetComponent starts a component that is not autostarted when its name is
	 * here.
	 */
	private final LinkedList<String>_mandatoryForSomeone	= new LinkedList<>();

	/**
	 * Components that passed loadComponents, keyed by name(); it is never cleared, so later
	 * batches see earlier ones and a name already present is not checked again.
	 */
	private final Hashtable<String,Component>	_validComponents	= new Hashtable<>();	/* valid components */
	/**
	 * Accepted components that startComponents found neither started nor autostarted;
	 * startGetComponent removes an entry when it starts that component on demand.
	 */
	private final Hashtable<String,Component> _notStartedComponents = new Hashtable<>();
	/**
	 * Filled first-provider-wins from the req lists of the static table and through
	 * addLoadedInterface, which refuses a signature already present.
	 */
	private final Hashtable<String,Component>	_interfaces			= new Hashtable<>();			/* interface signature -> providing component */

	/**
	 * Dotted component names from setDynamicCpnTable, holding only entries without a '/'; read by
	 * getAvailableComponents and setupClassLoader.
	 */
	private String[]				_dynamicCpnTable= new String[]{};
	/**
	 * Maps a user app directory name to its full path; filled by loadUserApps only on the branch
	 * where the loader cannot add URLs, and consulted by instanciateClass to give that package its
	 * own class loader.
	 */
	private HashMap<String, String> _dynamicCpnLocations = new HashMap<>();

	private static final boolean	DEBUG					= false;

	/**
	 * Watchdog component created in startCoreCode before the tables are read;
	 * getAvailableComponents reuses this instance instead of instantiating the class again.
	 */
	private Component				_wdgCpn					= null;
	/**
	 * Ports obtained from core components during startCoreCode; each stays null when its component
	 * is missing or hands none back, and the code here checks for null before casting and calling
	 * one.
	 */
	private Port 					_watchdog 				= null;
	private Port 					_suspendCommand 		= null;
	private Port					_versionManager			= null;
	private Port					_cpnStatusManager		= null;
	/**
	 * Base loader for the classes this loader instantiates; setupClassLoader and loadUserApps
	 * either add URLs to it or, when it cannot take URLs, replace it with a new loader whose
	 * parent is the old one.
	 */
	private MDClassLoader			_classloader			= new MDClassLoader();

	/**
	 * Per-package loaders built by instanciateClass for recorded user app locations;
	 * startComponents removes the entry under the name of a component it leaves unstarted.
	 */
	private static HashMap<String, MDClassLoader> _cpnClassLoaders = new HashMap<>();

	/**
	 * Created eagerly when the class is initialised; with the constructor private, this is the
	 * only instance.
	 */
	private static ComponentLoader _instance = new ComponentLoader();

	boolean _isDexFormat = false;

	/**
	 * Default constructor.
	 */
	private ComponentLoader() {

	}

	/**
	 * Returns an instance of the component loader
	 **/
	public static ComponentLoader	getInstance() {
		return _instance;
	}

	/**
	 * First, try to find the components, thanks the cpnTable,
	 * then check if the components of the cpnTable are in very good condition.
	 * Afterward, do an initialization for each method tables of components in
	 * the cpnTable.
	 */
	public void	startCoreCode(int doSuspendBeforeApps) {
		// The permission check comes before any class is instantiated or started.
		FrameworkPermission.checkPermission();

		// Slots follow the order of components below; index 0 is the boot starter, which the
		// suspend step at the end requires.
		Component [] starters = new Component[3];
		int i = 0;
		
        final String  []components = { "boot", "config", "dbg" };
        for(i=0; i < components.length; i++){
            // Each starter is found by convention as the base package plus its name plus
            // .Component; a failed instantiation leaves null, and that starter is skipped here and
            // in the later status update.
            starters [i] = (Component) instanciateClass("com.teldefen.tools." + components[i] +
                    ".Component");
            
            if(starters[i] != null) {
                // A starter that throws while starting is logged and the boot goes on; it is still
                // reported to the status manager later.
                try {
                    starters[i].doStart();
                }
                catch (Exception ex) {
                    System.err.println("ComponentLoader: Initializing " +
                            components[i] + ": " +
                            ex + ":");
                    ex.printStackTrace();
                }
            }
        }

        // The watchdog is started before the component tables are built, so getAvailableComponents
        // can trigger it when a static component fails to load.
        _wdgCpn = (Component) instanciateClass("com.teldefen.tools.wdg.Component");
        if(_wdgCpn != null) {
            try {
                _wdgCpn.doStart();
            }
            catch (Exception ex) {
                System.err.println("ComponentLoader: Initializing watchdog: " +
                        ex + ":");
                ex.printStackTrace();
            }
            // The port is requested even when doStart threw; it stays null if the component gives
            // none.
            _watchdog = ((com.teldefen.tools.wdg.Component)_wdgCpn).prvWatchdog("ComponentLoader");
            if(_watchdog == null){
                System.err.println("ComponentLoader:ERROR: Watchdog is not present");
            }
        }
        Component [] components2 = null;
        // An exception or an empty result ends the boot here, before any component is vetted or
        // started and without sending the started event.
        try {
        	components2 = getAvailableComponents();
        }
        catch (Exception e) {
            System.err.println("ComponentLoader: ERROR: Listing components: " + e);
            return;
        }
        if (components2.length == 0) {
            System.err.println("ComponentLoader: ERROR: No components found");
            return;
        }
        // Vets all found components against the interface and method registries, filling
        // _validComponents and _invalidComponents.
        loadComponents(components2);
        // Start the version manager before the other components
        Component versionManager = _validComponents.get("com.teldefen.tools.versionManager");
        // Looked up under the name loadComponents keys on; even when this component failed
        // vetting, getAvailableComponents may already have captured _versionManager.
        if(versionManager != null){
            try {
                versionManager.doStart();
            }
            catch (Exception ex) {
                System.err.println("ComponentLoader: Initializing cpnManager: " +
                        ex + ":");
                ex.printStackTrace();
            }
            _versionManager = ((com.teldefen.tools.versionManager.Component) versionManager).prvVersionManager(
                    "ComponentLoader");
            if(_versionManager == null){
                System.err.println("ComponentLoader:ERROR: Version Manager is not present");
            }
        }

        // Register the versions of the invalid components
        registerInvalidCpnVersion();

        // The component manager supplies the status port that startComponents needs; without it,
        // startComponents starts nothing.
        Component cpnManager = _validComponents.get("com.teldefen.tools.cpnManager");
        if(cpnManager != null){
            try {
                cpnManager.doStart();
            }
            catch (Exception ex) {
                System.err.println("ComponentLoader: Initializing cpnManager: "
                        + ex + ":");
                ex.printStackTrace();
            }
            _cpnStatusManager = ((com.teldefen.tools.cpnManager.Component) cpnManager).prvCpnStatusManager(
                "ComponentLoader");
        }
        else{
            System.err.println("ComponentLoader:ERROR: com.teldefen.tools.cpnManager is not a valid component.");
        }

        // Components started before the status manager existed are reported now with the values 0,
        // 0; startComponents reports components it leaves unstarted with -1, 0.
        if(_cpnStatusManager != null) {
            for (i = 0; i < components.length; i++) {
            	if (starters[i] != null) {
            		Component.updateStatus(starters[i].name(), 0, 0, starters[i].index(), starters[i].getCategory());
            	}
            }
            if (_wdgCpn != null) {
            	Component.updateStatus(_wdgCpn.name(), 0, 0, _wdgCpn.index(), _wdgCpn.getCategory());
            }
        }

        try {
            // The snapshot includes the version and component managers already started above;
            // startComponents calls doStart on them again only if the status manager reports them
            // not started.
            Component[] scpn = new Component[_validComponents.size()];
            _validComponents.values().toArray(scpn);
            startComponents(scpn);
        }
        catch (Exception ex) {
            System.err.println("ComponentLoader:ERROR: unexpected exception " +
                               ex);
            ex.printStackTrace();
        }

		// Suspend if required
        if(starters[0] != null && cpnManager != null) {
            // Suspending needs both the boot starter and the component manager, which supplies the
            // suspend port.
            try {
                _suspendCommand = ((com.teldefen.tools.cpnManager.Component)cpnManager).getSuspendCommandNE();
                if(_suspendCommand != null){
                    // A value of 1 suspends here, after the core components and before user apps;
                    // 2 leaves it to startUserCode; any other value, zero and negatives included,
                    // calls suspendOnRom with -1, -1.
                    if((doSuspendBeforeApps > 0) && (doSuspendBeforeApps <= 2)){
                        if(doSuspendBeforeApps == 1){
                            ((SuspendCommand)_suspendCommand).suspendOnRom(0,0);
                        }
                    }
                    else{
                        ((SuspendCommand)_suspendCommand).suspendOnRom(-1,-1);
                    }
                }
            }
            catch (Exception ex) {
                System.err.println("ComponentLoader: Cannot proceed to suspend: " + ex);
            }
        }
        
		// Send the event to inform that the CPN have been started
        CpnStatusManager_impl.genSoftwareCpnStartedEvt(_validComponents.size());
	}

	/**
	 * Records each rejected component's version with the version manager, so it is listed though
	 * never started, then empties the list so the call from startUserCode does not register it
	 * twice. Components skipped for a revision mismatch never reach this list. Without a version
	 * manager the list is still cleared and its entries are dropped.
	 */
	private void registerInvalidCpnVersion() {
		for (Component currentCpn : _invalidComponents) {
			try {
				if(_versionManager != null){
					((VersionManager)_versionManager).add(currentCpn.name(), currentCpn.version(), currentCpn.getCategory(), "");
				}
			}
			catch (Exception err) {
				System.err.println("ComponentLoader:ERROR: Couldn't register " + currentCpn.name() + " version " + err);
			}
		}
		
		_invalidComponents.clear();
	}

	/**
	 * May be null when the watchdog component failed to load or gave no port.
	 */
	public Port getWdg() {
		return _watchdog;
	}

	/**
	 * Start the applications
	 */
	public void	startUserCode(String path, int doSuspendBeforeApps) {
		// count is the number of user components instantiated, including any that later fail
		// vetting; it is zero when the path yields nothing.
		int count = 0;
        Component[] ucpn = loadUserApps(path);
        if (ucpn != null) {
            // Runs the same vet, register-invalid and start steps as startCoreCode, on this batch
            // alone; startComponents acts only on entries that passed vetting, looked up by name.
            loadComponents(ucpn);
	 		registerInvalidCpnVersion();
		    startComponents(ucpn);
            count = ucpn.length;
        }
        CpnStatusManager_impl.genUserCpnStartedEvt(count);

		// Value 2 is the case startCoreCode left for this point: suspend after the user apps are
		// started.
		if (doSuspendBeforeApps == 2) {
			try {
				if (_suspendCommand != null) {
                    ((SuspendCommand)_suspendCommand).suspendOnRom(0,0);
				}
                else {
                    System.err.println("ComponentLoader: Cannot proceed to suspend: suspend interface is not available.");
                }
			}
			catch (Exception ex) {
				System.err.println("ComponentLoader: Cannot proceed to suspend: " + ex);
			}
		}

		// Sent in every case, even when no user apps were found or suspending failed.
		CpnStatusManager_impl.genSoftStartedEvt();
	}

	/**
	 * Vets each component not yet accepted. Its revision must equal MdiVersion.mdiVerRevision, and
	 * for every requirement group the group's interface must be in _interfaces and each listed
	 * method in _loadedMethod. A miss in an optional group only marks the group invalid and warns,
	 * while a miss in a non-optional group rejects the component. A revision mismatch only logs a
	 * warning and leaves the component out of both tables; an exception while checking is logged
	 * and the loop moves on.
	 */
	void loadComponents(Component [] components){

		for(Component cpn : components){
			if(cpn != null) {
				// Duplicate names, within a batch or across batches, are skipped without a message
				// once the first one has been accepted.
				Component ret = _validComponents.get(cpn.name());
				if(ret == null) {
					try{
						System.out.println("ComponentLoader: Check Component " +
							cpn.name() + " (Revision: \"" + cpn.revision() + "\")");
						if (MdiVersion.mdiVerRevision.equals(cpn.revision())) {
							boolean compatible = true;

							for(ReqGroup group : cpn.getReqClass()){
								// previousInterface limits the interface lookup to the first
								// method of the group, because the group's interface name does not
								// change inside this loop; a group with no methods is never
								// checked.
								String previousInterface = "";
								for(String iface : group.req){
									System.out.println("ComponentLoader:   - Needs method " +
										group.interfaceName + "." + iface);
									// Search the interface
									String interfaceToCheck = group.interfaceName;
									if ((!interfaceToCheck.equals(previousInterface)) &&
										(!_interfaces.containsKey(interfaceToCheck)))
									{
										group.valid = false;
										if (!group.optional) {
											System.err.println("ComponentLoader: ERROR: Can't find an interface (sig:" +
													interfaceToCheck + ") needed by the component " + cpn.name());
											compatible = false;
											break;
										}
										else{
											System.err.println("ComponentLoader: WARNING: Can't find an interface (sig:" +
												interfaceToCheck + ") needed by the component " + cpn.name());
										}
									}

									previousInterface = interfaceToCheck;
									// The lookup uses the req entry as it stands, while the
									// messages prefix it with the interface name.
									if(!_loadedMethod.contains(iface)){
										group.valid = false;										
										if(!group.optional){
											System.err.println("ComponentLoader: ERROR: Can't find a method (sig:" + group.interfaceName +
														 "." + iface + ") needed by the component " + cpn.name());
											compatible = false;
											break;
										}
										else{
											System.err.println("ComponentLoader: WARNING: Can't find a method (sig:" + group.interfaceName +
												"." + iface + ") needed by the component " + cpn.name());
										}
									}
								}
								
								// A mandatory miss breaks the method loop above; this check ends
								// the group loop too, so later groups are neither examined nor
								// marked.
								if(!compatible){
									System.err.println("ComponentLoader:ERROR: Component " + cpn.name() + " not compatible");
									break;
								}
							}

							if(compatible){
								_validComponents.put(cpn.name(), cpn);
								
								for(ReqGroup group : cpn.getReqClass()){
									// Only non-optional groups record their cpnName;
									// startGetComponent later uses this to start a component that
									// is not autostarted.
									if(!group.optional && (!_mandatoryForSomeone.contains(group.cpnName))){
										_mandatoryForSomeone.add(group.cpnName);
									}
								}
							}
							else{
								_invalidComponents.add(cpn);
							}
						} else {
							System.err.println("ComponentLoader: Warning: Component \"" + cpn.name() +
								"\" is compiled against a different module revision (cpn:" + cpn.revision() +
								"/core:" + MdiVersion.mdiVerRevision + ")");
						}
					} catch (Exception ex1) {
					    System.err.println("ComponentLoader:ERROR: Checking for version: " + ex1);
					}
				}
			}
		}
		// Called with the running total of valid components across all batches, since
		// _validComponents is never cleared.
		Component.initCpn(_validComponents.size());
	}

	/**
	 * For each vetted component, asks the status manager whether it is started or autostarted. If
	 * neither, the component is logged, its loader entry removed, its entry put in
	 * _notStartedComponents and reported with -1, 0. Otherwise doStart runs unless it is already
	 * started. Either way its version is registered. Names missing from _validComponents are
	 * skipped, and Component.finalizeList runs even without a status port.
	 */
	void startComponents(Component [] components) {
		if(_cpnStatusManager != null){				
			BoolRef isStarted, isAutoStarted;
			// The two flags are reused for every component and reset before each query, because
			// getCpnStatus fills them through the references.
			isStarted = new BoolRef(false);						
			isAutoStarted = new BoolRef(false);

			for(Component cpn : components) {
				Component currentCpn = _validComponents.get(cpn.name());
	            if (currentCpn != null) {

	                BuffRef lname = new BuffRef(currentCpn.name());
	                isStarted.value = false;
	                isAutoStarted.value = false;

	                ((CpnStatusManager)_cpnStatusManager).getCpnStatus(lname, isStarted, isAutoStarted);
					if (!(isStarted.value) && !(isAutoStarted.value)) {
						System.out.println("ComponentLoader: cpn " + cpn.name() + " not autostarted");
						_cpnClassLoaders.remove(currentCpn.name());
						_notStartedComponents.put(currentCpn.name(), currentCpn);
						Component.updateStatus(currentCpn.name(),
								-1, 0 , currentCpn.index(), currentCpn.getCategory());
	                }
	                else {
	                    // A start failure is logged and the version is still registered below.
	                    try {
							if (!(isStarted.value)) {

								currentCpn.doStart();
	                        }
	                    }
	                    catch (Exception ex) {
	                        System.err.println("ComponentLoader: Initializing " +
	                                "component: " + ex + ":");
	                        ex.printStackTrace();
	                    }
	                }
	                try {
	                    if (_versionManager != null) {
	                        ((VersionManager) _versionManager).add(currentCpn.name(),
	                        		currentCpn.version(), currentCpn.getCategory(), "");
	                    }
	                }
	                catch (Exception e) {
	                    System.err.println("ComponentLoader:ERROR: Couldn't register " +
	                            currentCpn.name() + " version " + e);
	                }
	            }
			}
		}
		else{	
			System.err.println("ComponentLoader:ERROR: cannot access to the CpnStatusManager interface.");
		}

		Component.finalizeList();
	}
	
	/**
	 * Appends a directory to the private static usr_paths field of ClassLoader through reflection,
	 * the list searched when native libraries are loaded by name, so .so files placed there become
	 * loadable after startup. A path already present is left alone. Throws when the field does not
	 * exist or cannot be read or set; instanciateClass ignores both exceptions.
	 */
	static void addLibraryPath(String pathToAdd)
		throws NoSuchFieldException, IllegalAccessException {
	    final Field usrPathsField =
	      ClassLoader.class.getDeclaredField("usr_paths");
	    usrPathsField.setAccessible(true);

	    // get array of paths
	    final String[] paths = (String[])usrPathsField.get(null);

	    // check if the path to add is already present
	    for(String path : paths) {
	      if(path.equals(pathToAdd)) {
	        return;
	      }
	    }

	    // add the new path
	    final String[] newPaths = Arrays.copyOf(paths, paths.length + 1);
	    // The copy is one slot longer and the new path goes last, so the earlier paths keep their
	    // priority.
	    newPaths[newPaths.length-1] = pathToAdd;
	    usrPathsField.set(null, newPaths);
	}

	/**
	 * Loads className and returns what its public static getInstance() returns, or null on any
	 * failure, which is logged. When the package part, such as a.b.c for a.b.c.Component, is a
	 * recorded user app location, a dedicated loader is built over that location and its library
	 * subfolder, with _classloader as parent, and stored in _cpnClassLoaders; otherwise the shared
	 * _classloader is used.
	 */
	private Object instanciateClass(String className) {
		Object result = null;
		try {
			// Setup the class loader
			MDClassLoader classloader = _classloader;
			// A name without a dot makes substring throw, which the catch below turns into null.
			String pack = className.substring(0, className.lastIndexOf('.'));
			if (_dynamicCpnLocations.containsKey(pack)) {
				String libpath = _dynamicCpnLocations.get(pack) + "/library/";
				File library = new File(libpath);
				File[] libs = library.listFiles();
				if (libs != null) {
					List<URL> libsvect = new ArrayList<>(libs.length);
					boolean addpath = false;
					for (File lib : libs) {
						if (lib.isFile()) {
							String name = lib.getName();
							// Files named lib*.so are not put on the class path but cause the
							// folder to be added to the native library path; every other regular
							// file becomes a class path URL, and subdirectories are ignored.
							if (name.startsWith("lib") && name.endsWith(".so")) {
								addpath = true;
							} else {
								libsvect.add(lib.toURI().toURL());
							}
						}
					}
					URL[] urls = new URL[libsvect.size()];
					int urlIndex = 0;
					for (URL u : libsvect) {
						urls[urlIndex++] = u;
					}
					classloader = MDClassLoader.createAppClassLoader(_dynamicCpnLocations.get(pack),
							urls, _classloader);
					// Both reflection failures are ignored, so the loader is still registered and
					// used.
					if (addpath) {
						try {
							addLibraryPath(libpath);
						} catch(NoSuchFieldException nse)  {   
						} catch(IllegalAccessException iae) {  
						}
					}
					_cpnClassLoaders.put(pack, classloader);
				} else {
					// With no readable library folder, the loader gets the location alone and no
					// extra URLs.
					classloader = MDClassLoader.createAppClassLoader(
							_dynamicCpnLocations.get(pack), null, _classloader);
					_cpnClassLoaders.put(pack, classloader);
				}
			}

			Class<?> pv = classloader.getClass(className);
			
			if (pv != null) {
				// getInstance is looked up as a public no-argument method and invoked statically;
				// a null class from getClass gives null without a message.
				result = pv.getMethod("getInstance").invoke(null);
			}
			return result;
		} catch (Exception e) {
			System.err.println("ComponentLoader:ERROR: Instanciating class : " + className + ": " + e);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @param path
	 *            path to load dynamic components from
	 *
	 * @return the components from the dynamic part
	 */
	Component[] loadUserApps(String path) {
		// Treats every subdirectory of path as a user component package named after the directory,
		// puts its code on the class path, and instantiates the Component class of each listed
		// one, returning them in the order listFiles gave. Returns null when path is null, empty,
		// not a directory, unreadable, or when an exception occurs. Directories already recorded
		// in _dynamicCpnLocations are refused.
		FrameworkPermission.checkPermission();
		if ((path != null) && (path.length() > 0)) {
			File f = new File(path);
			if ((f.exists()) && (f.isDirectory())) {
				try {
					File[] listOfFiles = f.listFiles();
					if (listOfFiles == null) {
						System.out.println("ERROR: ComponentLoader.loadUserApps: cannot load path " + path);
						return null;
					}
					LinkedList<String> list = new LinkedList<>();
					
					// A loader that takes URLs gets each directory as an export path; otherwise an
					// export/export.dex file is looked for in each directory and the loader is
					// wrapped around the ones found.
					if (_classloader.validAddURL()) {
						for(File cpnAppFile : listOfFiles) {
							String fileName = cpnAppFile.getName();
							if ((cpnAppFile.isDirectory()) && (!_dynamicCpnLocations.containsKey(fileName))) {
	                            _classloader.addExportPath("file:" + path + "/" + fileName);
	                            list.add(fileName);
							}
							else {
								System.err.println("ERROR: ComponentLoader.loadUserApps: cannot load " +
			                		fileName + ", it is already loaded from " + _dynamicCpnLocations.get(fileName));
							}
						}
					}
					else {
						StringBuilder urlsToAdd = null;
						for(File cpnAppFile : listOfFiles) {
							String fileName = cpnAppFile.getName();
							if ((cpnAppFile.isDirectory()) && (!_dynamicCpnLocations.containsKey(fileName))) {
							
								// The location is recorded before the dex file is checked, so a
								// directory without export.dex is still remembered and refused on
								// a later call, though it is not listed for loading.
								_dynamicCpnLocations.put(fileName, path + "/" + fileName);
							
								String where = path + "/" + fileName + "/export/export.dex";

								File export = new File(where);
								if (export.exists()) {
									// Entries are joined with File.pathSeparator, for example
									// file:p/a/export/export.dex:file:p/b/export/export.dex where
									// the separator is ':'.
									if (urlsToAdd == null) {
					                	urlsToAdd = new StringBuilder(256);
										urlsToAdd.append("file:").append(where);
									}
									else {
										urlsToAdd.append(File.pathSeparator).append("file:").append(where);
									}
	
									list.add(fileName);
								}
							}
							else {
								System.err.println("ERROR: ComponentLoader.loadUserApps: cannot load " +
			                		fileName + ", it is already loaded from " + _dynamicCpnLocations.get(fileName));
							}
							
							// This runs inside the loop, so each pass after the first export is
							// found wraps the current loader again over the paths gathered so far.
							if (urlsToAdd != null) {
								_classloader = new MDClassLoader(urlsToAdd.toString(), _classloader, null);
							}
						}
					}
					
					// When the loader handles archives, each subdirectory's code is searched on
					// the loader's URLs: a.b.foo becomes folder a/b/foo with base name cpn_foo. i
					// advances only on a hit, so unfilled slots at the end of urls stay null.
					if (_classloader.handlesJar()) {
						int i = 0;
						URL[] classpathUrls = _classloader.getURLs();
						URL[] urls = new URL[listOfFiles.length];
						for(File cpnAppFile : listOfFiles) {
							String fileName = cpnAppFile.getName();
							if (cpnAppFile.isDirectory()) {
								// Load the code part of the components
								String pathPart = fileName.replace('.', '/');
								int slash = pathPart.lastIndexOf('/');
								String libName = "cpn_" + pathPart.substring(slash + 1);

								if (searchArchive(classpathUrls, pathPart, libName, urls, i)) {
									i++;
								}
							}
						}
						
						if (_classloader.validAddURL()) {
							_classloader.addURL(urls);
						}
						else {
							_classloader = MDClassLoader.createAppClassLoader((String) null, urls, _classloader);
						}
					}
					
					String []listA = new String[list.size()];
					list.toArray(listA);
					
                    // elems rejects duplicate class names, while cpnTable keeps the first-seen
                    // order for the returned array.
                    Hashtable<String, Component> elems = new Hashtable<>(listA.length);
                    List<String> cpnTable = new ArrayList<>(listA.length);
					for (String userApp : listA) {
						String name = userApp + ".Component";
						if (!elems.containsKey(name)) {
                            Object component = instanciateClass(name);
                            if (component != null) {
                            	elems.put(name, (Component)component);
                                cpnTable.add(name);
							} else {
								System.err.println("ComponentLoader: dynamic component " + userApp + " failed to load, skip");
							}
						} else {
							System.err.println("ComponentLoader: dynamic component " + userApp + " already present, skip");
						}
					}
                	Component [] result = new Component[cpnTable.size()];
                	for (int i = 0; i < result.length; i++) {
	                    try {
	                    	String name = cpnTable.get(i);
	                    	Component cpn = elems.get(name);
							result[i] = cpn;
	                    }
	                    catch (Exception ex) {
	                        System.err.println("ComponentLoader: ERROR sorting components" + ex);
	                    }
	                }
					return result;
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				System.out.println("ERROR: ComponentLoader.loadUserApps: cannot load path " + path);
			}
		}
		return null;
	}
	
	/**
	 * Keeps only entries with no '/', counting them first to size the array and then copying them
	 * in order: {"a.b", "x/y", "c"} becomes {"a.b", "c"}. setupClassLoader then adds their
	 * archives and export paths. A null table changes nothing, not even the class loader.
	 */
	public void setDynamicCpnTable(String[] dynamicCpnTable) {
		FrameworkPermission.checkPermission();
		if (dynamicCpnTable != null) {
			int countInternalDynamic = 0;
			for(String entry : dynamicCpnTable) {
				int pos = entry.lastIndexOf('/');
				if (pos == -1) {
					countInternalDynamic++;
				}
			}
			
			_dynamicCpnTable = new String[countInternalDynamic];
			for(int j = 0, i = 0; i < dynamicCpnTable.length; i++) {
				int pos = dynamicCpnTable[i].lastIndexOf('/');
				if (pos == -1) {
					_dynamicCpnTable[j++] = dynamicCpnTable[i];
				}
			}

			setupClassLoader();
		}
	}
	
	/**
	 * Looks under each class path URL inside dir, first for the platform native library name of
	 * baseName given by System.mapLibraryName, then for baseName.jar, and stores the first hit in
	 * urls[index]. Returns true only when a slot was written, and false when the loader does not
	 * handle archives or nothing matched.
	 */
	private boolean searchArchive(URL[] classpathUrls, String dir, String baseName, URL[] urls, int index) {
		if (!_classloader.handlesJar()) return false;
		for(URL base : classpathUrls) {
			if (base != null) {
				String dirPrefix = base.getPath() + "/" + dir + "/";
				String strtmp = dirPrefix + System.mapLibraryName(baseName);
				File file = new File(strtmp);
				if (file.exists()) {
					try {
						// Drops the six characters of file:/ from the file URL and puts the rest
						// under the gcjlib scheme, so file:/opt/m/libx.so becomes
						// gcjlib:/opt/m/libx.so.
						urls[index] = new URL("gcjlib:/" + file.toURI().toURL().toString().substring(6));
						return true;
					} catch (MalformedURLException me) {
						// A malformed URL falls through to the jar lookup in the same folder.
						System.out.println("ComponentLoader:ERROR: couldn't load library '" + strtmp + "' " + me);
					}
				}

				strtmp = dirPrefix + baseName + ".jar";
				file = new File(strtmp);
				if (file.exists()) {
					try {
						urls[index] = file.toURI().toURL();
						return true;
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * When the loader handles archives, adds to the class path the archives of the two common
	 * modules, the listed modules, the static table's components, the dynamic table's components
	 * and the component manager, in that order. It then makes the dynamic components' export
	 * locations visible. urls is filled from index 0 as hits come, so unused slots at the end stay
	 * null.
	 */
	private void setupClassLoader() {
		// Get the Url of the cpn
		if (_classloader.handlesJar()) {
			String[] modulespath = null;
			String[] modulesname = null;
			int cpnCount;
			try {
				modulespath = ModuleList.modulespath;
				modulesname = ModuleList.modulesname;
				cpnCount = 0;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// Failing to read the static table abandons the whole setup, export paths included.
			try {
				cpnCount = StaticCpnTable.cpnList.length;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			
			URL[] classpathUrls = _classloader.getURLs();
			URL[] urls = new URL[cpnCount + _dynamicCpnTable.length + classpathUrls.length + modulespath.length];
			int j = 0;

			// Load the modules MDI common modules part
			if (searchArchive(classpathUrls, "./com/teldefen/tools/std/", "mod_std", urls, j)) {
				j++;
			}
			if (searchArchive(classpathUrls, "./com/teldefen/tools/cpn/", "mod_cpn", urls, j)) {
				j++;
			}
			// modulespath and modulesname are walked in parallel, so modulesname needs at least as
			// many entries.
			for(int k = 0; k < modulespath.length; k++) {
				if (searchArchive(classpathUrls, modulespath[k], modulesname[k], urls, j)) {
					j++;
				}
			}
			for(int k = 0; k < cpnCount; k++) {
				// Static names map to folders and base names as in loadUserApps: a.b.foo gives
				// a/b/foo and cpn_foo.
				String dirPath = StaticCpnTable.cpnList[k].cpnName.replace('.', '/');
				int slash = dirPath.lastIndexOf('/');
				String libName = "cpn_" + dirPath.substring(slash + 1);
				if (searchArchive(classpathUrls, dirPath, libName, urls, j)) {
					j++;
				}
			}

			for(String cpn : _dynamicCpnTable) {
				String dirPath = cpn.replace('.', '/');
				int slash = dirPath.lastIndexOf('/');
				String libName = "cpn_" + dirPath.substring(slash + 1);
				if (searchArchive(classpathUrls, dirPath, libName, urls, j)) {
					j++;
				}
			}
			// Load the component manager
			if (searchArchive(classpathUrls, "com/teldefen/tools/cpnManager", "cpn_cpnManager", urls, j)) {
				j++;
			}
			try {
				// Adding in place keeps the current loader; otherwise a new loader with the
				// current one as parent replaces it.
				if (_classloader.validAddURL()) {
					_classloader.addURL(urls);
				}
				else {
					_classloader = MDClassLoader.createAppClassLoader((String)null, urls, _classloader);
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		try {
			//Path for interfaces
			if (_classloader.validAddURL()) {
				// Only dynamic names with a recorded location contribute, and only loadUserApps
				// records locations, under the directory name.
				for(String name : _dynamicCpnTable) {
					if (_dynamicCpnLocations.containsKey(name)) {
						_classloader.addExportPath("file:" + _dynamicCpnLocations.get(name));
					}
				}
			}
			else {
				StringBuilder urlsToAdd = null;
				for(String name : _dynamicCpnTable) {
					if (_dynamicCpnLocations.containsKey(name)) {
						String where = _dynamicCpnLocations.get(name) + "/export/export.dex";
		
						File export = new File(where);
						if (export.exists()) {
							if (urlsToAdd == null) {
			                	urlsToAdd = new StringBuilder(256);
								urlsToAdd.append("file:").append(where);
							}
							else {
								urlsToAdd.append(File.pathSeparator).append("file:").append(where);
							}
						}
					}
				}
				if (urlsToAdd != null) {
					_classloader = new MDClassLoader(urlsToAdd.toString(), _classloader, null);
				}
			}
		}
		catch (Exception ex) {
		    ex.printStackTrace();
		}
	}

	/**
	 * @return the components from the static part
	 */
	private Component [] getAvailableComponents() {
		// Builds the list of components to vet: each static table entry, then the dynamic table
		// entries, then the component manager if neither table supplied it. Each static entry's
		// req names are registered in _interfaces as provided by that component, the first
		// provider kept. A missing table, or a static component that fails to load, stops static
		// loading and, if a watchdog port exists, triggers it after a ten-second pause before the
		// dynamic entries are handled.
		boolean doWatchdog = false;
		int staticNum = 0;
		try {
			staticNum = StaticCpnTable.cpnList.length;
		}
		catch (Exception e) {
			System.err.println(
				"ComponentLoader: ERROR, cannot find the critical classes definition, " + e);
			doWatchdog = true;
		}

		Hashtable <String,Component> elems = new Hashtable<>(staticNum + _dynamicCpnTable.length);
		List<String> cpnTable = new ArrayList<>(staticNum + _dynamicCpnTable.length);
		int num = 0;
		while ((num < staticNum) && (!doWatchdog)) {
			String name = StaticCpnTable.cpnList[num].cpnName + ".Component";
			if (!elems.containsKey(name)) {
                Object component = null;
                // The watchdog instance from startCoreCode is reused rather than instantiated
                // again.
                if (name.equals("com.teldefen.tools.wdg.Component") && (_wdgCpn != null)) {
                    component = _wdgCpn;
                }
                else {
                    component = instanciateClass(name);
                }
                if (component != null) {
                    int idx;
                    for (idx = 0; idx < StaticCpnTable.cpnList[num].req.length; idx++) {
                        if (!_interfaces.containsKey((StaticCpnTable.cpnList[num].req[idx]))) {
                            _interfaces.put(StaticCpnTable.cpnList[num].req[idx], (Component) component);
                        } else {
                            System.err.println("ComponentLoader: WARNING: static component " + StaticCpnTable.cpnList[num].cpnName +
                                    " interface " + StaticCpnTable.cpnList[num].req[idx] + " is already loaded");
                        }
                    }

					elems.put(name, (Component)component);
					cpnTable.add(name);
                } else {
                    System.err.println("ComponentLoader: ERROR: static component " + StaticCpnTable.cpnList[num].cpnName + " failed to load, skip");
                    doWatchdog = true;
                }
            } else {
            	System.err.println("ComponentLoader: WARNING: static component " + StaticCpnTable.cpnList[num].cpnName + " already present, skip");
            }
			num++;
		}

		if (doWatchdog && (_watchdog != null)) {
			System.err.println("ComponentLoader: an error occured while loading critical classes, triggering watchdog");
			try {
				// The sleep comes before the trigger; an interrupt is printed and the trigger
				// still follows.
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			((Watchdog)_watchdog).trigger();
		}

		for (int i = 0; i < _dynamicCpnTable.length; i++) {
			String name = _dynamicCpnTable[i] + ".Component";
			if (!elems.containsKey(name)) {
                Object component = instanciateClass(name);
                if (component != null) {
                	elems.put(name, (Component)component);
					cpnTable.add(name);
				} else {
					System.err.println("ComponentLoader: dynamic component " + _dynamicCpnTable[i] + " failed to load, skip");
				}
			} else {
				System.err.println("ComponentLoader: dynamic component " + _dynamicCpnTable[i] + " already present, skip");
			}
		}
		// Ensures the component manager is among the candidates even when no table lists it;
		// startCoreCode looks it up after vetting to get the status port.
		if(!elems.containsKey("com.teldefen.tools.cpnManager.Component")){
			String name = "com.teldefen.tools.cpnManager.Component";
			Object obj = instanciateClass(name);
			if(obj != null){
				elems.put(name, (Component)obj);
				cpnTable.add(name);
			}
		}
		
		Component [] result = new Component[cpnTable.size()];
		if (!cpnTable.isEmpty()) {
			for (int i = 0; i < result.length; i++) {
			    try {
			    	String name = cpnTable.get(i);
			    	Component cpn = elems.get(name);
			    	// Captures the version manager port before vetting, only if none is held yet;
			    	// the port is kept even if vetting later rejects that component.
			    	if ((_versionManager == null) &&
			    			(name.equals("com.teldefen.tools.versionManager.Component"))) {
			    		_versionManager = ((com.teldefen.tools.versionManager.Component) cpn).
			    			prvVersionManager("ComponentLoader");
			    	}
						result[i] = cpn;
				}
				catch (Exception ex) {
				    System.err.println("ComponentLoader: ERROR sorting components" + ex);
				}
			}
		}
		
		return result;
	}

	/**
	 * The first registration of a signature wins; a repeat is logged and ignored, and the original
	 * component stays mapped.
	 */
	public void addLoadedInterface(String sig, Component cpn) {
		if(_interfaces.containsKey(sig)) {
			System.err.println("ComponentLoader::addLoadedInterface():ERROR: The interface " + sig + " is already in the table.");
			return;
		}
		_interfaces.put(sig, cpn);
	}
	
	/**
	 * A duplicate is logged and ignored; only loadComponents reads the set, so a signature must be
	 * added before the component needing it is vetted.
	 */
	public void addLoadedMethod(String sig) {
		if(_loadedMethod.contains(sig)) {
			System.err.println("ComponentLoader::addLoadedMethod():ERROR: The signature " + sig + " is already in the table.");
			return;
		}
		_loadedMethod.add(sig);
	}
	
	/**
	 * Returns only vetted components and never starts them; unknown or rejected names give null.
	 */
	public Component getComponent(String cpnName) {
		return _validComponents.get(cpnName);
	}

	/**
	 * Starts cpn on demand and returns it, or returns null when cpn is null, is not to be started,
	 * or doStart throws, in which case setNotStarted is called. With check set and a status port
	 * present, a started component is returned as is. One that is not autostarted is started only
	 * when mandatory or listed in _mandatoryForSomeone. A negative status result is treated as a
	 * dynamically installed component and started. Otherwise doStart is called directly.
	 */
	private Component startGetComponent(Component cpn, boolean check, boolean mandatory) {
		FrameworkPermission.checkPermission();
		
		if (cpn == null) {
			return null;
		}

		try {
			if (check && (_cpnStatusManager != null)) {
				BoolRef isStarted, isAutoStarted;
				isStarted = new BoolRef(false);
				isAutoStarted = new BoolRef(false);
				BuffRef name = new BuffRef(cpn.name());

				if (((CpnStatusManager) _cpnStatusManager).getCpnStatus(name, isStarted,
						isAutoStarted) > -1) {
					if (isStarted.value) {
						return cpn;
					}
					if (isAutoStarted.value == false) {
						if (mandatory || _mandatoryForSomeone.contains(cpn.name())) {
							if (mandatory) {
								System.out.println(
									"componentloader::startgetcomponent(): starting " +
									cpn.name() + " since it is required");
							} else {
								System.out.println(
									"componentloader::startgetcomponent(): starting " +
									cpn.name() + " since it is weak required and " +
									"mandatory for someone else");
							}
							// Removing the entry and decrementing the not-started count happen
							// together, so a later call for the same component does not decrement
							// it again.
							if(_notStartedComponents.containsKey(cpn.name())){
								_notStartedComponents.remove(cpn.name());
								Component.decreaseNotStarted();
							}
						} else {
							System.out.println("ComponentLoader::startGetComponent():" +
								" NOT starting " + cpn.name() +
								" since it is not mandatory for anyone");
							return null;
						}
					}
				} else {
					System.out.println("ComponentLoader::startGetComponent(): starting " +
							"dynamically installed component " + cpn.name());
				}
				cpn.doStart();
			} else {
				cpn.doStart();
			}
			
			return cpn;
		}
		catch (Exception e) {
			System.err.println("ComponentLoader::startGetComponent(): cannot start the component " +
				cpn.name() + " with error : " + e);
			e.printStackTrace();
			
			cpn.setNotStarted();
			return null;
		}
	}

	/**
	 * Shortcut with mandatory set to true.
	 */
	public Component	getComponent(final String cpnName, final String interf) {
		return this.getComponent(cpnName, interf, true);
	}

	/**
	 * Returns null unless interf is a registered interface signature; the component is then looked
	 * up by cpnName alone, without checking that it is the one mapped to interf. Starting runs
	 * inside doPrivileged, so the checks within startGetComponent run with this class's own
	 * permissions instead of the caller's.
	 */
	public Component	getComponent(final String cpnName, final String interf, final boolean mandatory){
		if(_interfaces.containsKey(interf)){
			final Component cpn = _validComponents.get(cpnName);
			final boolean isMandatory = mandatory;
						
			Component result = (Component)AccessController.doPrivileged(new PrivilegedAction<Object>() {
				public Object run() {
					return startGetComponent(cpn, true, isMandatory);
				}
			});
			
			return result;
		}
		return null;
	}
}
