/*
 * Client port onto a native watchdog. The port is bound to a client name when it is built and
 * configured by init with a delay and an active flag. Refresh, trigger, process registration and
 * the faulty-component query are all done in native code.
 */
package com.teldefen.tools.wdg;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;


public class Watchdog extends Port {

        Watchdog (String clientName) { 

		_comExcept = false;
		_initialize(clientName);
        }

        Watchdog (String clientName,boolean except) {
	_comExcept = except;
		    _initialize(clientName);
        }
	
        private native void _initialize (String clientName);

        private native void _init (int delay,
                                boolean active);
        /**
         * These defaults are what getdelay and getactive report until init is first called. After
         * that, they hold the last values passed to init.
         */
        protected int _delay = 30000;
        protected boolean _active = false;

        public void init (int delay,
                                boolean active) {
                _delay = delay;
                _active = active;
                _init (delay,
                                active);
        }

        private int _internalComTimeout = -1;

        private native void _setComTimeout (int comTimeout);

        public synchronized void setComTimeout (int comTimeout) {
             _internalComTimeout = comTimeout;
             _setComTimeout (_internalComTimeout);
        }

        public synchronized int getComTimeout () {
            return _internalComTimeout;
        }

        /**
         * Answers from the Java-side copy rather than from native code, writing the value into the
         * caller's holder.
         */
        public void getdelay (IntRef param_delay) {
                param_delay.value = _delay;
        }

        public void getactive (BoolRef param_active) {
                param_active.value = _active;
        }

        public native void refresh ();

        public native void trigger ();

        public native boolean faultyComponent (BuffRef component);

        public native void registerProcess (BuffRef process);
        
        public native void registerProcess (String process);    }
