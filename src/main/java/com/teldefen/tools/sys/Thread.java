package com.teldefen.tools.sys;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.util.HashMap;
import java.util.Map;

/**
 * Thread tools.
 */
public final class Thread {
	private static final Map<Long, Long> _lastCpuTime = new HashMap<Long, Long>();

	private Thread() {
	}

	/**
	 * @param threads the threads to measure
	 * @param timeMs the time since the previous call for these threads, in ms
	 * @return the CPU % these threads used since the previous call, between 0 and 100
	 */
	public static synchronized int getCpu(java.lang.Thread[] threads, int timeMs) {
		ThreadMXBean bean = ManagementFactory.getThreadMXBean();
		long used = 0;
		for (java.lang.Thread thread : threads) {
			if (thread == null)
				continue;
			long now = bean.getThreadCpuTime(thread.getId());
			// A negative time means the thread is not alive or its CPU time is not measured, so it
			// is skipped.
			if (now < 0)
				continue;
			Long last = _lastCpuTime.put(thread.getId(), now);
			// A thread seen for the first time adds 0, so its first call only records a starting
			// point.
			used += now - (last == null ? now : last);
		}
		// Checked after the loop, so the last times are still updated when timeMs is invalid.
		if (timeMs <= 0)
			return 0;
		// Example: 50 ms of CPU over 100 ms gives 50,000,000 * 100 / 100,000,000 = 50. Several
		// threads can add up to more than 100, so the result is capped.
		return (int) Math.min(100, used * 100 / (timeMs * 1000000L));
	}
}
