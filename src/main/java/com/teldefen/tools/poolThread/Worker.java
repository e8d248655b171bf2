package com.teldefen.tools.poolThread;

import com.teldefen.tools.sys.Msg;

/**
 * Class used to actually perform tasks stored in the FIFO.
 * <br />
 * This helper class is a simple wrapper around a thread which can actually execute the task.
 */
final class Worker extends Thread {

    /**
     * Related ThreadPoolExecutor
     */
    private final ThreadPoolExecutor _executor;
    /**
     * Task fifo
     */
    private final Msg<Task> _fifo;

    /**
     * @param executor reference to the executor
     * @param id       used to name the worker
     */
    Worker(ThreadPoolExecutor executor, int id) {
        super("Worker#" + id);
        _executor = executor;
        _fifo = new Msg<Task>();
        start();
    }

    /**
     * Hands the task to this worker's private queue; run() picks it up there.
     */
    void perform(Task t) {
        _fifo.addMessage(t);
    }

    /**
     * Keeps the frames above the first Worker frame, so the printed trace stops at the task's own
     * code. The new array is always one frame shorter than the original.
     */
    private void editStackTrace(Exception ex) {
        StackTraceElement[] tab = ex.getStackTrace();
        StackTraceElement newtab[] = new StackTraceElement[tab.length - 1];
        int i = 0;
        while (i < tab.length) {
            if (tab[i].getClassName().equals(getClass().getName()))
                break;
            if (i < newtab.length)
                newtab[i] = tab[i];
            i++;
        }
        ex.setStackTrace(newtab);
    }

    public void run() {
        Debug.debug(this, "starting");
        do {
            // wait until our job is set
            Task t = _fifo.getMessage();
            Debug.debug(this, "Execute " + t);
            try {
                t.run();
            } catch (Exception e) {
                Debug.error(this, "Exception " + e.getClass().getName() + " while running " + t);
                editStackTrace(e);
                e.printStackTrace();
            }
            Debug.debug(this, "Execute done");
        } while (_executor.workDone(this));
        Debug.debug(this, "Exit");
    }
}
