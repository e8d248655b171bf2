package com.teldefen.tools.poolThread;

import com.teldefen.tools.sys.Msg;

/**
 * Implements a thread pool executor in order to execute {@link Task}.<br />
 * To create a new task you simply have to implement the {@link Task} interface then send a new instance to {@link ThreadPoolExecutor#getInstance()}<br />
 * Here is an example code how to create and send a task:
 * <p/>
 * <blockquote><pre>
 * ThreadPoolExecutor tpe = ThreadPoolExecutor.getInstance(); // returns the ThreadPoolExecutor instance
 * Task t = new Task(){ // creates a new task
 *    {@literal @}Override
 *    public void run(){
 *       // do what you want here
 *    }
 * };
 * tpe.execute(t); // send the task to threadpoolexecutor to ask him to execute the task
 * </pre></blockquote>
 */
public final class ThreadPoolExecutor extends Thread {

    // default pool limits
    private static final int DEFAULT_POOL_MIN_SIZE = 10;
    private static final int DEFAULT_POOL_MAX_SIZE = 80;
    // the FIFO can accept 65535 requests to execute tasks
    private static final int MAX_ELEMENT_SIZE = 65535;
    // current pool max size
    private int _poolMaxSize = DEFAULT_POOL_MAX_SIZE;
    // used to name worker instances
    private int _id = 0;
    // stores allocated workers
    private final Msg<Worker> _idle;
    // simple fifo which stores all the task waiting to be executed
    private final Msg<Task> _fifo;
    // tracks count of running workers
    private int _workers = 0;
    // Pool is a singleton ...
    private static final ThreadPoolExecutor _instance = new ThreadPoolExecutor();

    /**
     * Used to retrieve the unique instance of the {@link ThreadPoolExecutor}
     *
     * @return {@link ThreadPoolExecutor} the unique instance
     */
    public static ThreadPoolExecutor getInstance() {
        return _instance;
    }

    /*! \brief Private constructor
     *
     * Initialize the task FIFO and the idle pool
     */
    private ThreadPoolExecutor() {
        // name the thread
        super("ThreadPoolExecutor");

        // build FIFO
        _fifo = new Msg<Task>(MAX_ELEMENT_SIZE);
        // build idle pool
        _idle = new Msg<Worker>(DEFAULT_POOL_MIN_SIZE);
    }

    /*! \brief Used by the worker to notify he as finished current task
     */
    boolean workDone(Worker worker) {
        // The worker goes back to the idle pool first. The result of addMessage is handed back to
        // the worker loop, which stops the worker thread when it is false.
        boolean added = _idle.addMessage(worker);
        // _workers is changed only under this monitor, matching the increment in run().
        synchronized (this) {
            _workers--;
        }
        Debug.debug(this, " workDone ["
                            + _poolMaxSize + ":"
                            + _idle.getMaxSize() + ":"
                            + _idle.getSize() + ":"
                            + _workers
                            + "]");
        return added;
    }


    /*! \brief executes a task
     *
     * @param t task to execute
     */
    public void execute(Task t) {
        // Null is refused here rather than being queued and later handed to a worker.
        if (t == null)
            throw new NullPointerException();
        Debug.debug(this, " execute " + t);
        // This only queues the task. The pool thread's run() dispatches it, so nothing executes
        // until that thread has been started.
        _fifo.addMessage(t);
        Debug.debug(this, " execute workQueue " + _fifo.getSize());
    }

    /*! \brief Check if the bottom of the call stack is Main or the native thread start
     * @return True if caller is ours
     */

    private static boolean checkCaller() {
        // The last element of a fresh stack trace is the bottom frame of the calling thread. Only
        // threads whose stack starts in one of the two listed classes pass.
        StackTraceElement[] tab = (new Exception()).getStackTrace();
        final String t = tab[tab.length - 1].getClassName();
        if (t.equals("com.teldefen.services.jvm.Main") || t.equals("dalvik.system.NativeStart")) {
            return true;
        }
        return false;
    }

    /*! \brief Used to modify the maximum size of the pool
     * @related ThreadPoolExecutor::Task
     * @related ThreadPoolExecutor::execute(Task)
     */
    public boolean setPoolMaxSize(int poolSize) {
        // Callers whose thread does not start in one of the classes checked by checkCaller are
        // refused with false.
        if (!checkCaller()) {
            Debug.warn(this, "setPoolMaxSize: unauthorized caller");
            return false;
        }
        // change max size in pool and process synchronously
        if (poolSize <= 0) {
            Debug.error(this, "setPoolMaxSize: invalid value: " + poolSize);
            return false;
        }
        synchronized (this) {
            _poolMaxSize = poolSize;
            // Lowering the max below the idle capacity also shrinks the idle pool, keeping idle
            // capacity at or below the max. For example, a max of 5 with an idle capacity of 10
            // leaves both at 5.
            if (_poolMaxSize < _idle.getMaxSize()) {
                _idle.setMaxSize(_poolMaxSize);
            }
            Debug.debug(this, "setPoolMaxSize: [" + _idle.getMaxSize() + "," + _poolMaxSize + "]");
            allocate();
        }
        return true;
    }

    /*! \brief Used to modify the minimum size of the pool (the idle pool size)
     * @related ThreadPoolExecutor::Task
     * @related ThreadPoolExecutor::execute(Task)
     */

    public boolean setPoolMinSize(int poolSize) {
        if (!checkCaller()) {
            Debug.warn(this, "setPoolMinSize: unauthorized caller");
            return false;
        }
        if (poolSize <= 0) {
            Debug.error(this, "setPoolMinSize: invalid value: " + poolSize);
            return false;
        }
        // change min size in pool and process synchronously
        synchronized (this) {
            _idle.setMaxSize(poolSize);
            // Raising the min above the max pulls the max up. For example, a min of 100 with a max
            // of 80 leaves both at 100.
            if (_poolMaxSize < _idle.getMaxSize()) {
                _poolMaxSize = _idle.getMaxSize();
            }
            Debug.debug(this, "setPoolMinSize: [" + _idle.getMaxSize() + "," + _poolMaxSize + "]");
            // create new workers in pool
            allocate();
        }
        return true;
    }

    /*! \brief Returns the maximum size of the pool
     * @return int max size of the pool
     * @related ThreadPoolExecutor::Task
     * @related ThreadPoolExecutor::execute(Task)
     */
    public synchronized int getPoolMaxSize() {
        return _poolMaxSize;
    }

    /*! \brief Returns the minimum size of the pool
     * @return int max size of the idle pool
     * @related ThreadPoolExecutor::Task
     * @related ThreadPoolExecutor::execute(Task)
     */
    public synchronized int getPoolMinSize() {
        return _idle.getMaxSize();
    }

    /*! \brief Returns the number of threads managed by the pool
     * @return int number of threads
     * @related ThreadPoolExecutor::Task
     * @related ThreadPoolExecutor::execute(Task)
     */
    public synchronized int getPoolSize() {
        synchronized (this) {
            return _idle.getSize() + _workers;
        }
    }

    /**
     * The caller must hold this monitor. New workers are limited both by free idle slots and by
     * headroom under the max total. For example, idle capacity 10, 4 idle, 3 busy and max 12 give
     * min(6, 5) = 5 new workers.
     */
    private void allocate() {
        // spawning new workers
        final int size = Math.min(_idle.getMaxSize() - _idle.getSize(), _poolMaxSize - (_idle.getSize() + _workers));
        if ((size > 0) && (_idle.getSize() + _workers < _poolMaxSize)) {
            for (int i = 0; i < size; i++) {
                // Each Worker starts its own thread in its constructor. The pre-increment names
                // them Worker#1, Worker#2 and so on.
                _idle.addMessage(new Worker(this, ++_id));
            }
            Debug.debug(this, "allocate: " + size + " new workers");
        }
    }

    /**
     * Dispatcher loop. Each pass refills the idle pool, then takes a task, then takes an idle
     * worker, so tasks stay in the FIFO while every worker is busy.
     */
    public void run() {
        Debug.debug(this, "Starting");
        while (true) {
            // check pool size
            synchronized (this) {
                Debug.debug(this, "allocate");
                allocate();
            }
            // wait next task
            Debug.debug(this, "wait for new tasks");
            Task task = _fifo.getMessage();
            Debug.debug(this, "got task " + task);
            // wait for next available worker
            Debug.debug(this, "get a worker");
            Worker worker = _idle.getMessage();
            Debug.debug(this, "got a worker " + worker);
            // update pool state, worker is not in the free pool any more
            synchronized (this) {
                // Counted as busy once it has left the idle pool. workDone undoes this after
                // returning the worker to the pool.
                _workers++;
            }
            // let's the worker do the job
            Debug.debug(this, "perform task " + task);
            worker.perform(task);
        }
    }
}
