package com.teldefen.tools.poolThread;

/**
 * Describes a task which can be performed in ThreadPoolExecutor threads
 * to asynchronously execute a whatever runnable code.
 * <p>
 * Once you've created a task you must send it to the executor in order to process it.<br />
 * {@link ThreadPoolExecutor}
 */
public interface Task extends java.lang.Runnable {
}
