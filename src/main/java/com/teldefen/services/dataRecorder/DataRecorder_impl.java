package com.teldefen.services.dataRecorder;

import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;

import java.util.Hashtable;

/**
 * The data recorder: records values and database variables in the tracking pdm, through
 * DataRecorderPdmFifo which places them at the GPS positions of their time.
 * <p>A database variable is recorded under the tracking field id whose config {@code fieldName}
 * names it, with the type {@code fieldType} gives that id. Its rules (AdvancedDataRecorder) give
 * its period; the recording policies (GPS period, heading) record every variable with a rule.</p>
 */
public final class DataRecorder_impl extends DataRecorder implements Runnable {
	private static final String DB_URI = "db://";
	private static final int ONE_SECOND = 1000;

	private static final DataRecorder_impl _instance = new DataRecorder_impl();

	private final Hashtable<MDKey, PeriodicRecordRule> _rules = new Hashtable<MDKey, PeriodicRecordRule>();
	private RecorderPolicy[] _policies = null;
	private Component _cpn = null;
	private Debug _dbg = null;
	private long _lastRecord = 0;

	private DataRecorder_impl() {
	}

	public static DataRecorder_impl getInstance() {
		return _instance;
	}

	void start() {
		_cpn = Component.getInstance();
		_dbg = _cpn.getDebug();
		_policies = new RecorderPolicy[] { GpsRecordingPolicy.getInstance(), HeadingRecordingPolicy.getInstance() };
		new Thread(this, "DataRecorder").start();
	}

	public void run() {
		while (true) {
			long now = System.currentTimeMillis();
			// Policies are OR'd: if any one of them fires, every rule is recorded this tick,
			// whatever its own period.
			boolean policy = false;
			for (RecorderPolicy p : _policies) {
				policy |= p.mustRecord(_lastRecord, now);
			}
			// The lock is the one setRule and getRule hold, so _rules cannot change while its
			// values are iterated.
			synchronized (this) {
				for (PeriodicRecordRule rule : _rules.values()) {
					if (policy || rule.mustRecord(now)) {
						DataRecorderPdmFifo.getInstance().recordRule(rule, now);
						rule.lastTime = now;
					}
				}
			}
			// _lastRecord moves only on a policy record, so policies measure from their own last
			// record and ignore rule-only records.
			if (policy) {
				_lastRecord = now;
			}
			try {
				// The loop ticks once a second, so a rule period below a second still records at
				// most once per second.
				Thread.sleep(ONE_SECOND);
			} catch (InterruptedException e) {
				// An interrupt is only logged, and the loop goes on.
				_dbg.error("DataRecorder_impl::run: unexpected error " + e);
			}
		}
	}

	void registerADR(ADRInterface adr) {
	}

	/** @return the tracking field id of a database variable, -1 if no fieldName names it */
	private int fieldId(String name) {
		BoolRef valid = new BoolRef(true);
		// The walk stops once param_fieldName clears valid. The lowest matching id wins if two
		// fields have the same name.
		for (int id = 0; valid.value; id++) {
			if (name.equals(_cpn.param_fieldName(id, valid)))
				return id;
		}
		return -1;
	}

	/** The rule of a tracking field: its type from fieldType, its size from the type. */
	private PeriodicRecordRule newRule(int id, String name, long period) {
		int type = _cpn.param_fieldType(id, null);
		// Type 0 has size 1, type 1 has size 4, and any other type has size 256.
		return new PeriodicRecordRule(id, name, type, type == 0 ? 1 : type == 1 ? 4 : 256, period);
	}

	MDKey getInternalKeys(String name) {
		return name == null || fieldId(name) < 0 ? null : MDKey.createDBKey(name);
	}

	@Override
	public MDKey getInternalKeys(BuffRef name) {
		return getInternalKeys(name.toString());
	}

	/**
	 * @param period in ms; -1 for the default period (the variable is recorded by the policies), 0 removes the rule
	 */
	synchronized boolean setRule(MDKey key, int period) {
		String name = key.getURI().substring(DB_URI.length());
		int id = fieldId(name);
		// An unknown variable returns false even when the call asks for a removal.
		if (id < 0)
			return false;
		PeriodicRecordRule rule = _rules.get(key);
		if (period == 0) {
			// Removing a variable that has no rule returns false.
			return _rules.remove(key) != null;
		}
		if (rule == null) {
			_rules.put(key, newRule(id, name, period));
		} else if (period > 0) {
			rule.addPeriod(period);
		}
		return true;
	}

	/** @return the period of the variable's rule in ms (-1: the default period), -2 without a rule */
	synchronized long getRule(MDKey key) {
		PeriodicRecordRule rule = _rules.get(key);
		return rule == null ? -2 : rule.getPeriod();
	}

	/** A value given by the caller: recorded as it is. */
	private static RecordRule valueRule(int id, int type, int size) {
		return new RecordRule(id, type, size) {
			public int get(IntRef intValue) { return -1; }
			public int get(BuffRef strValue) { return -1; }
		};
	}

	@Override
	public void record(int id, int type, int size, BuffRef param) {
		record(id, type, size, param, 0);
	}

	/**
	 * @param time when the value was taken, in seconds since 1970 (UTC), as driverBehavior gives it; 0 for now
	 */
	@Override
	public boolean record(int id, int type, int size, BuffRef param, int time) {
		if (type < 0 || param == null)
			return false;
		// The multiply is done in long: as an int, time * 1000 overflows past 2147483 seconds.
		return DataRecorderPdmFifo.getInstance().recordRule(valueRule(id, type, size), param,
				time == 0 ? System.currentTimeMillis() : time * 1000L);
	}

	@Override
	public void record(int[] ids, int[] types, int[] sizes, BuffRef[] params) {
		record(ids, types, sizes, params, 0);
	}

	/** Records the values whose type is not negative. */
	@Override
	public boolean record(int[] ids, int[] types, int[] sizes, BuffRef[] params, int time) {
		boolean result = true;
		// The loop is bounded by ids and params only, so types and sizes must be at least as long.
		for (int i = 0; i < ids.length && i < params.length; i++) {
			// Values with a negative type are skipped and do not lower the result.
			if (types[i] >= 0)
				result &= record(ids[i], types[i], sizes[i], params[i], time);
		}
		return result;
	}

	/** Records the current values of these database variables. */
	@Override
	public boolean record(MDKey[] keys, int[] sizes) {
		// An empty array returns false.
		boolean result = keys.length > 0;
		long now = System.currentTimeMillis();
		for (MDKey key : keys) {
			String name = key.getURI().substring(DB_URI.length());
			int id = fieldId(name);
			// An unknown name makes the result false, but the other keys are still recorded. This
			// rule is one-off and never enters _rules.
			result &= id >= 0 && DataRecorderPdmFifo.getInstance().recordRule(newRule(id, name, -1), now);
		}
		return result;
	}

	@Override
	public int getRecordingDelay() {
		return DataRecorderPdmFifo.getInstance().getRecordingDelay();
	}
}
