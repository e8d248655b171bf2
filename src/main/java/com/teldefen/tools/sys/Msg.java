package com.teldefen.tools.sys;

import java.util.LinkedList;

/**
 * A message queue between threads: adding never blocks (it fails when the queue is full),
 * getting waits for a message.
 */
public class Msg<T> {
	private final LinkedList<T> _messages = new LinkedList<T>();
	/**
	 * Not final, because setMaxSize can change it. Lowering it removes nothing already queued; it
	 * only refuses new adds.
	 */
	private int _maxSize;

	public Msg() {
		this(Integer.MAX_VALUE);
	}

	public Msg(int maxSize) {
		_maxSize = maxSize;
	}

	/**
	 * @return false if the queue is full
	 */
	public synchronized boolean addMessage(T message) {
		if (_messages.size() >= _maxSize)
			return false;
		_messages.addLast(message);
		// This wakes every waiting getter, and each one checks again for a message.
		notifyAll();
		return true;
	}

	public synchronized T getMessage() {
		while (_messages.isEmpty()) {
			try {
				wait();
			} catch (InterruptedException e) {
				java.lang.Thread.currentThread().interrupt();
				// On interrupt the flag is restored and null is returned. So null can mean an
				// interrupt, not only a queued null.
				return null;
			}
		}
		return _messages.removeFirst();
	}

	public synchronized int getSize() {
		return _messages.size();
	}

	public synchronized int getMaxSize() {
		return _maxSize;
	}

	public synchronized void setMaxSize(int maxSize) {
		_maxSize = maxSize;
	}
}
