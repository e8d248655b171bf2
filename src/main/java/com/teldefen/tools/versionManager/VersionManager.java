/*
 * Client port onto the version manager, with its operations running in native code. Each port is
 * bound to a client name when it is built. It then stores and reads named entries made of name,
 * version, info and data buffers, walks them either by iteration or by index, and reports the
 * software, service and resource versions. The constructors are package-private, so ports come
 * from the component's factory methods.
 */
package com.teldefen.tools.versionManager;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;


public class VersionManager extends Port {

        VersionManager (String clientName) { 

		_comExcept = false;
		_initialize(clientName);
        }

        /**
         * The flag is stored in the inherited field before native setup, so it is already set when
         * _initialize runs.
         */
        VersionManager (String clientName,boolean except) {
	_comExcept = except;
		    _initialize(clientName);
        }
	
        private native void _initialize (String clientName);

        private native void _init ();

        public void init () {
                _init ();
        }

        /**
         * Holds -1 until setComTimeout is called. The getter returns this cached value and does
         * not ask native code.
         */
        private int _internalComTimeout = -1;

        private native void _setComTimeout (int comTimeout);

        /**
         * Synchronized together with the getter, so a reader never sees the cached value halfway
         * through being pushed to native code.
         */
        public synchronized void setComTimeout (int comTimeout) {
             _internalComTimeout = comTimeout;
             _setComTimeout (_internalComTimeout);
        }

        public synchronized int getComTimeout () {
            return _internalComTimeout;
        }

        
        public native boolean get (BuffRef name,
                                BuffRef version,
                                BuffRef info,
                                BuffRef data);
        
        public native boolean get (String name,
                                BuffRef version,
                                BuffRef info,
                                BuffRef data);
        
    
        
        public native int next (BuffRef name,
                                BuffRef version,
                                BuffRef info,
                                BuffRef data,
                                boolean debut);
        
        public native boolean add (BuffRef name,
                                BuffRef version, 
				BuffRef info,
                                BuffRef data);
        
        public native boolean add (String name,
                                String version, 
				String info,
                                String data);
        
    
        
        public native int getByIndex (int index,
                                BuffRef name,
                                BuffRef version,
                                BuffRef info,
                                BuffRef data);
        
        public native boolean getSoftwareVersion (BuffRef version);

        public native boolean getServiceVersion (BuffRef version);

        public native boolean getResourceVersion (BuffRef version);    }
