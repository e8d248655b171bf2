package com.teldefen.tools.sys;

/**
 * A gate that threads cross: they wait while it is closed.
 */
public class RendezVous {
	private boolean _open;

	public RendezVous() {
		this(false);
	}

	public RendezVous(boolean open) {
		_open = open;
	}

	public synchronized void open() {
		_open = true;
		notifyAll();
	}

	public synchronized void close() {
		// Closing wakes no one, and threads that have already crossed are not held back.
		_open = false;
	}

	/**
	 * Waits until the gate is open.
	 */
	public synchronized void cross() {
		while (!_open) {
			try {
				wait();
			} catch (InterruptedException e) {
				java.lang.Thread.currentThread().interrupt();
				// On interrupt the flag is restored and this returns, even if the gate is still
				// closed.
				return;
			}
		}
	}

	/**
	 * Waits at most ms until the gate is open.
	 * @return true if the gate is open
	 */
	public synchronized boolean cross(int ms) {
		long end = System.currentTimeMillis() + ms;
		long left = ms;
		// With ms zero or less, the gate's state is returned without waiting.
		while (!_open && left > 0) {
			try {
				wait(left);
			} catch (InterruptedException e) {
				java.lang.Thread.currentThread().interrupt();
				break;
			}
			// The time left is worked out again after each wake, since wait can return early. For
			// example, ms 500 woken at 200 waits 300 more.
			left = end - System.currentTimeMillis();
		}
		return _open;
	}
}
