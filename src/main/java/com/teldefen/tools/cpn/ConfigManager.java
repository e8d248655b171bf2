/*
 * Keeps caller-owned reference objects in step with configuration parameters, through one eagerly
 * built singleton. Construction first gets a ConfigAccess client from the config component, then
 * subscribes to configuration change events. monitorParameter files each reference under its key
 * in a shared map and fills it at once with the current value. dispatchEvent rereads a changed key
 * and pushes the value to every reference listed for it. Scalar parameters come back as a BuffRef
 * and array parameters as an ArrayRef of strings, and the updateValue overloads convert either one
 * to the reference's own type.
 */
package com.teldefen.tools.cpn;

import com.teldefen.tools.config.ConfigAccess;
import com.teldefen.tools.config.ConfigChangeEventData;
import com.teldefen.tools.cpnManager.CpnStatusManager_impl;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.std.ArrayRef;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.DoubleRef;
import com.teldefen.tools.std.FloatRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Provide a easy way to monitor config parameters.<br>
 * <ul>To use it you have to do:
 * <li><code> ConfigManager.getInstance().monitorParameter(key, ref);</code>
 * <li> where key is the parameter key (createConfigKey(...) method)
 * <li> and ref is the reference used to get the value (a BuffRef, IntRef, FloatRef, DoubleRef, BoolRef or ArrayRef object).
 * <li> if the parameter change, the value of the reference object will be updated.
 * </ul>
 */
public final class ConfigManager implements EventListener {

    /**
     * Stays null when the config component cannot be obtained; initConfig only logs that case.
     */
    private ConfigAccess _config = null;
    /**
     * Capacity of the buffer used for every read; 128 unless the config client reports its own
     * maximum.
     */
    private int _valueMaxSize = 128;

    /**
     * Every read and write of this map, including the updates pushed to the listed references,
     * happens under its own lock. References are appended without any duplicate check.
     */
    private final Map<MDKey, List<Object>> _map = new HashMap<MDKey, List<Object>>();

    /**
     * initConfig must run first so that _config and the buffer size are set before the dispatcher
     * can deliver change events.
     */
    private ConfigManager() {
        initConfig();
        initDispatcher();
    }

    /**
     * Built during class initialisation, so the config lookup and event subscription happen on
     * first use of the class.
     */
    private static final ConfigManager _instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return _instance;
    }

    private void initConfig() {
        try {
            // Catching Throwable covers a missing component as well as a failed cast or a failed
            // client call.
            com.teldefen.tools.config.Component lcpn = (com.teldefen.tools.config.Component) ComponentLoader.getInstance().getComponent("com.teldefen.tools.config", "ConfigAccess");
            _config = lcpn.prvConfigAccess("j$com::mdi::tools::cpn::ConfigManager$0");
            _valueMaxSize = _config.getValueMaxSize();
        } catch (Throwable e) {
            System.out.println("ConfigManager.initConfig: WARNING: Cannot find the config component");
        }
    }

    private void initDispatcher() {
        EventDispatcher edis = new EventDispatcher("com.teldefen.tools.cpn.ConfigManager");
        
      
        // Only ConfigChangeEventData events are requested; startProcess begins delivery to
        // dispatchEvent.
        edis.registerListener(this, edis.listen(
        		ConfigChangeEventData.info(), null));
        edis.startProcess();
    }
    
    public void monitorParameter(MDKey key, IntRef ref) {
    	monitorParameterInternal(key, ref);
    }
    
    public void monitorParameter(MDKey key, FloatRef ref) {
    	monitorParameterInternal(key, ref);
    }
    
    public void monitorParameter(MDKey key, DoubleRef ref) {
    	monitorParameterInternal(key, ref);
    }
    
    public void monitorParameter(MDKey key, BoolRef ref) {
    	monitorParameterInternal(key, ref);
    }

    public void monitorParameter(MDKey key, BuffRef ref) {
    	monitorParameterInternal(key, ref);
    }
    
    public void monitorParameter(MDKey key, ArrayRef ref) {
    	monitorParameterInternal(key, ref);
    }
    
    @SuppressWarnings("unchecked")
	private void monitorParameterInternal(MDKey key, Object ref) {
    	Object value = null;
        // Registration and the first read share the lock that dispatchEvent holds while it rereads
        // and updates, so the two do not interleave.
        synchronized (_map) {
        	List<Object> list = null;
            if(!_map.containsKey(key)) {
            	list = new ArrayList<Object>();
            	_map.put(key, list);
            } else {
            	list = _map.get(key);
            }
            list.add(ref);
            // Get value from config
            value = getConfigValue(key);
        }
        // A failed read leaves the reference with whatever value it already had.
        if(value == null)
        	return;
        if(value instanceof BuffRef) {
        	updateValue(ref, (BuffRef)value);
        } else if(value instanceof ArrayRef) {
        	updateValue(ref, (ArrayRef<String>)value);
        }
    }
    
    @SuppressWarnings("unchecked")
	@Override
    public void dispatchEvent(EventData evtData, int remaining, int missed) {
        // Other event types are ignored.
        if (evtData instanceof ConfigChangeEventData) {
            ConfigChangeEventData configChangeEventData = (ConfigChangeEventData)evtData;
            MDKey key = configChangeEventData.key;
            
            synchronized (_map) {
                // Keys nobody monitors, and failed reads just below, return before the status
                // event is generated.
                if(!_map.containsKey(key)) {
                	return;
                }
            	List<Object> list = _map.get(key);
                Object value = getConfigValue(key);
                if(value == null)
                	return;
                if(value instanceof BuffRef) {
                	for (Object object : list) {
                		updateValue(object, (BuffRef)value);
					}
                } else if(value instanceof ArrayRef) {
                	for (Object object : list) {
                		updateValue(object, (ArrayRef<String>)value);
					}
                }

            }
            // Reached only when the changed key is monitored and its value could be read.
            CpnStatusManager_impl.genCpnConfigChangeEvent(key);
        }
    }

    //TODO: check if we could not use config.get() that takes an MDKey as param !!
	@SuppressWarnings({"unchecked", "rawtypes"})
	private Object getConfigValue(MDKey key) {
    	// The one-byte indexes buffer carries the element index for array reads and stays empty
    	// for scalar reads.
    	BuffRef value = new BuffRef(_valueMaxSize);
    	BuffRef indexes = new BuffRef(1);
    	// Elements are read at index 0, 1, 2, and so on while get returns 0. A negative result
    	// stops the loop without adding, and a positive result adds that element and then stops.
    	// For example, if indexes 0 to 2 return 0 and index 3 returns -1, three strings are
    	// collected.
    	if(_config.isArray(key)) {
    		int res = 0;
    		int i = -1;
    		Vector<String> list = new Vector<String>();
    		while(res == 0){
				i++;
				indexes.clear();
				indexes.append((byte)i);
    			res = _config.get(key, value, indexes, false);
    			if(res < 0) {
    				break;
    			}
    			list.add(value.toString());
    		}
    		// Get config fail
    		if(list.isEmpty()) {
    			return null;
    		}
    		return new ArrayRef(list.toArray(new String[list.size()]));
    	}
    	if(_config.get(key, value, indexes, false) < 0) {
    		return null;
    	}
    	return value;
	}
	
	/**
	 * The target's type chooses the conversion. For booleans "true" and "false" map directly and
	 * any other text is parsed as an integer, so "2" gives true and "0" gives false. An ArrayRef
	 * target receives a one-element array, and a target of any other type, or an ArrayRef with an
	 * unlisted element type, is left unchanged.
	 */
	@SuppressWarnings("unchecked")
	private void updateValue(Object object, BuffRef value) {
		if(object instanceof BuffRef) {
			BuffRef o = (BuffRef) object;
			o.clear();
			o.append(value);
		} else if(object instanceof IntRef) {
			((IntRef) object).value = value.toInt();
    	} else if(object instanceof BoolRef) {
    		((BoolRef) object).value = value.equals("true") || (!value.equals("false") && value.toInt() != 0);
    	} else if(object instanceof FloatRef) {
    		((FloatRef) object).value = value.toFloat();
    	} else if(object instanceof DoubleRef) {
    		((DoubleRef) object).value = value.toDouble();
    	} else if(object instanceof ArrayRef) {
    		@SuppressWarnings({ "rawtypes" })
    		ArrayRef o = (ArrayRef) object;
    		Class claz = o.getType();
    		if(String[].class.equals(claz)) {
    			o.set(new String[]{value.toString()});
    		} else if(IntRef[].class.equals(claz)) {
    			o.set(new IntRef[]{new IntRef(value.toInt())});
    		} else if(BoolRef[].class.equals(claz)) {
    			o.set(new BoolRef[]{new BoolRef(value.equals("true") || (!value.equals("false") && value.toInt() != 0))});
    		} else if(FloatRef[].class.equals(claz)) {
    			o.set(new FloatRef[]{new FloatRef(value.toFloat())});
    		} else if(DoubleRef[].class.equals(claz)) {
    			o.set(new DoubleRef[]{new DoubleRef(value.toDouble())});
    		}
    	}
	}
	
	/**
	 * An array value fills an ArrayRef target element by element. Any other target gets only the
	 * first element, or an empty string when the array is empty or that element is null.
	 */
	private void updateValue(Object object, ArrayRef<String> value) {
		if(object instanceof ArrayRef) {
			@SuppressWarnings({ "rawtypes" })
			ArrayRef o = (ArrayRef) object;
    		Class claz = o.getType();
    		if(String[].class.equals(claz)) {
    			o.set(value.data());
    		} else if(IntRef[].class.equals(claz)) {
    			o.set(toIntArray(value.data()));
    		} else if(BoolRef[].class.equals(claz)) {
    			o.set(toBooleanArray(value.data()));
    		} else if(FloatRef[].class.equals(claz)) {
    			o.set(toFloatArray(value.data()));
    		} else if(DoubleRef[].class.equals(claz)) {
    			o.set(toDoubleArray(value.data()));
    		}
		} else {
			BuffRef v = (value.length() == 0 || value.get(0) == null) ? new BuffRef("") : new BuffRef(value.get(0));
			updateValue(object, v);
		}
	}
	
	/**
	 * Null elements become 0; non-numeric text makes Integer.parseInt throw a
	 * NumberFormatException, which reaches the caller.
	 */
	private static IntRef[] toIntArray(String[] array) {
    	IntRef[] tab = new IntRef[array.length];
		for(int i = 0; i < array.length; i++) {
			String buff = array[i];
			tab[i] = new IntRef(buff == null ? 0 : Integer.parseInt(buff));
		}
		return tab;
	}

	/**
	 * Null elements become false; other elements follow the same true/false/integer rule as the
	 * scalar conversion.
	 */
	private static BoolRef[] toBooleanArray(String[] array) {
    	BoolRef[] tab = new BoolRef[array.length];
		for(int i = 0; i < array.length; i++) {
			String buff = array[i];
			tab[i] = new BoolRef((buff != null && (buff.equals("true") || (!buff.equals("false") && Integer.parseInt(buff) != 0))));
		}
		return tab;
	}
	
	/**
	 * Null elements become 0.
	 */
	private static FloatRef[] toFloatArray(String[] array) {
    	FloatRef[] tab = new FloatRef[array.length];
		for(int i = 0; i < array.length; i++) {
			String buff = array[i];
			tab[i] = new FloatRef(buff == null ? 0.f : Float.parseFloat(buff));
		}
		return tab;
	}
	
	/**
	 * Null elements become 0.
	 */
	private static DoubleRef[] toDoubleArray(String[] array) {
    	DoubleRef[] tab = new DoubleRef[array.length];
		for(int i = 0; i < array.length; i++) {
			String buff = array[i];
			tab[i] = new DoubleRef(buff == null ? 0.0 : Double.parseDouble(buff));
		}
		return tab;
	}
}
