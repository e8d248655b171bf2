/*
 * A counting semaphore over java.util.concurrent.Semaphore: down takes one permit, waiting while
 * none is free; up returns one.
 */
package com.teldefen.tools.sys;

/**
 * A counting semaphore.
 */
public class Sem {
	private final java.util.concurrent.Semaphore _sem;

	public Sem(int count) {
		_sem = new java.util.concurrent.Semaphore(count);
	}

	public void down() throws InterruptedException {
		_sem.acquire();
	}

	public void up() {
		_sem.release();
	}
}
