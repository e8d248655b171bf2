/*
 * Runs address autocompletion through a singleton order queue. The public methods wrap each
 * request in an Order and append it to _orderList, and a background thread takes the orders one at
 * a time and turns them into calls on one CartoGeoCode address locator whose key is _searchKey.
 * Per-listener state lives in _listeners, which maps each registered IAddressCompletion to the
 * completion type of its last search. Find and select results go back through the listener's
 * callbacks only while it is still registered. A second thread, CancelSearchThread, aborts the
 * running locator search when cancelSearch wakes it, and init must succeed first because it
 * creates the locator and starts both threads.
 */
package com.teldefen.tools.helpers.addressSearch;

import com.teldefen.services.carto.CartoGeoCode;
import com.teldefen.tools.std.BuffRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public final class AddressCompletionThread implements Runnable {

    /**
     * Completion types are passed straight to CartoGeoCode.findItems and stored per listener.
     * locate maps each of them to a locate call, and only CARTO_GEOCODE_COUNTRY may open a search
     * for a listener that is not yet registered.
     */
    public final static int CARTO_GEOCODE_UNKNOWN = -1;
    public final static int CARTO_GEOCODE_COUNTRY = 0;
    public final static int CARTO_GEOCODE_CITY = 10;
    public final static int CARTO_GEOCODE_POSTAL_CODE = 11;
    public final static int CARTO_GEOCODE_EXTENDED_POSTAL_CODE = 12;
    public final static int CARTO_GEOCODE_ROAD = 20;
    public final static int CARTO_GEOCODE_POI = 21;
    public final static int CARTO_GEOCODE_ROAD_LIST = 22;
    public final static int CARTO_GEOCODE_ROAD_NUMBER = 30;
    public final static int CARTO_GEOCODE_INTERSECT = 31;
	
    /**
     * The thread that actually processes orders. run keeps looping only while the running thread
     * is this one, and start replaces it.
     */
    private Thread _thread = null;
    /**
     * Set by start and cleared in run's finally block, so start refuses to create a second thread
     * while this flag is true.
     */
    private volatile boolean _isAlive = false;
    private static final AddressCompletionThread _instance = new AddressCompletionThread();
    /**
     * Started once by init while _thread is still null, so its run skips the order loop and its
     * finally block calls start, which creates the real processing thread.
     */
    private final Thread _threadWorker;
    /**
     * Becomes true only when init gets a non-negative locator key. Select and locate return early
     * until then.
     */
    private boolean _init = false;
    /**
     * FIFO queue of pending orders. Its own monitor guards every access and carries the
     * wait/notify between addOrder and run.
     */
    private final List<Order> _orderList = new LinkedList<Order>();
    /**
     * Registered listeners and their Data. Every lookup and change, and each result callback,
     * happens under this map's monitor.
     */
    private final Map<IAddressCompletion, Data> _listeners = new HashMap<IAddressCompletion, Data>();
    private CancelSearchThread _threadCanceler;
    private CartoGeoCode _cartoGeoCode;
    /**
     * Locator key from createAddressLocator, shared by all listeners. A value of -1 makes find and
     * register do nothing.
     */
    private int _searchKey;

    /**
     * Remembers, for one listener, the completion type of its last search, which locate and
     * selectItemResult use.
     */
    private static class Data {
        private int _completionType;

        public Data() {
        }

        public void setCompletionType(int completionType) {
            this._completionType = completionType;
        }

        public int getCompletionType() {
            return _completionType;
        }
    }
    
    /**
     * Waits on its own monitor, and each time cancelSearch notifies it, aborts the current locator
     * search while holding _abordSearchMutex, so the order loop can block until the abort is over.
     */
    private final class CancelSearchThread implements Runnable {

        private Thread _cancelSearchThread = null;
        private volatile boolean _cancelSearchIsAlive = false;
        private final Object _abordSearchMutex = new Object();

        public CancelSearchThread() {
        }

        /**
         * Assigns _cancelSearchThread before starting the thread, so run finds itself in the
         * field. A call made while the flag is set throws.
         */
        public synchronized void start() {
            if (!_cancelSearchIsAlive) {
                _cancelSearchThread = new Thread(this, "CancelationSearch");
                _cancelSearchThread.start();
                _cancelSearchIsAlive = true;
            } else {
                throw new IllegalThreadStateException("CancelSearchThread.start Thread already started.");
            }

        }

        @Override
        public void run() {
            Thread runThread = Thread.currentThread();
            try {
                while (_cancelSearchThread == runThread) {
                    synchronized (this) {
                        try {
                            // No condition is checked around wait, so each return from it without
                            // an exception leads to exactly one abortSearch call.
                            wait();
                        } catch (IllegalMonitorStateException e) {
                            e.printStackTrace();
                            continue;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            continue;
                        }
                    }
                    synchronized (_abordSearchMutex) {
                        _cartoGeoCode.abortSearch(_searchKey);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // However the loop ends, a fresh canceler thread is started so that cancelSearch
                // keeps working.
                _cancelSearchIsAlive = false;
                start();
            }

        }

        /**
         * Returns only once no abortSearch holds the mutex, so the caller blocks until a running
         * abort is done. run ignores the returned object.
         */
        private Object waitAbordSearchDone() {
            synchronized (_abordSearchMutex) {
                return _abordSearchMutex;
            }
        }
    }

    /**
     * Base class of the orders queued for the worker thread
     */
    private class Order {

        private final IAddressCompletion _listener;
        /**
         * Handed back unchanged to findItemsResult. Select and end-search orders carry -1.
         */
        private final int _syncId;

        public Order(IAddressCompletion listener, int syncId) {
            this._listener = listener;
            this._syncId = syncId;
        }

        public IAddressCompletion getListener() {
            return _listener;
        }

        public int getSyncId() {
            return _syncId;
        }
    }

    private class SelectItemOrder extends Order {

        private final int _itemIndex;

        public SelectItemOrder(IAddressCompletion listener, int itemIndex) {
            super(listener, -1);
            this._itemIndex = itemIndex;
        }

        public int getItemIndex() {
            return _itemIndex;
        }
    }

    private class FindItemsOrder extends Order {

        private final int _completionType;
        private final String _pattern;
        private final int _maxResult;

        public FindItemsOrder(IAddressCompletion listener, int completionType, String pattern, int maxResult, int syncId) {
            super(listener, syncId);
            this._completionType = completionType;
            this._pattern = pattern;
            this._maxResult = maxResult;
        }

        public int getCompletionType() {
            return _completionType;
        }

        public String getPattern() {
            return _pattern;
        }

        public int getMaxResult() {
            return _maxResult;
        }

    }

    /**
     * Makes the worker compute the final location key for the listener and then unregister it.
     */
    private class EndSearchOrder extends Order {

        public EndSearchOrder(IAddressCompletion listener) {
            super(listener, -1);
        }
    }

    // PUBLIC
    /**
     * Select an item in the result list to fill the suggestion result in a specific field
     * @param listener an object implementing {@link IAddressCompletion} interface 
     * @param itemIndex the index of the item in the results list to select
     */
    public void selectItem(IAddressCompletion listener, int itemIndex) {
        // Handled later on the worker thread, and the outcome arrives through selectItemResult,
        // using whatever result list the locator holds at that moment.
        SelectItemOrder order = new SelectItemOrder(listener, itemIndex);
        addOrder(order);
    }

    /**
     * Research suggestion depending on the address field to fill
     * @param listener an object implementing {@link IAddressCompletion} interface 
     * @param completionType type of completion to do.
     * @param pattern the text pattern to complete
     * @param maxResult max number of result items to get
     * @param abordSearch whether the running search is aborted first
     * @param syncId number passed back with the result to identify it
     */
    public void findItems(IAddressCompletion listener, int completionType, String pattern, int maxResult, Boolean abordSearch, int syncId) {
        System.out.println(String.format("====AddressCompletionThread::findItems completionType:%s pattern:%s", completionType, pattern));
        // abordSearch is unboxed here, so it must not be null. The abort signal is sent before the
        // new order is queued.
        if (abordSearch) {
            cancelSearch();
        }
        FindItemsOrder order = new FindItemsOrder(listener, completionType, pattern, maxResult, syncId);
        addOrder(order);
    }

    /**
     * End the search process. Give to the user typed address ID
     * @param listener an object implementing {@link IAddressCompletion} interface 
     */
    public void endSearch(IAddressCompletion listener) {
        EndSearchOrder order = new EndSearchOrder(listener);
        addOrder(order);
    }
    
    /**
     * Only wakes the canceler thread, which then calls abortSearch. This needs a successful init,
     * because _threadCanceler is created only there.
     */
    public void cancelSearch() {
        synchronized (_threadCanceler) {
            try {
                _threadCanceler.notifyAll();
            } catch (IllegalMonitorStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Selects entry itemIndex in the locator's current result list and reports the boolean outcome
     * along with the listener's stored completion type. A listener with no Data gets no callback.
     */
    private void treatSelectItemOrder(SelectItemOrder order) {

        if (!_init) {
            System.err.println("AddressCompletionThread::treatSelectItemOrder _init false");
            return;
        }
        Data data = getDataFromListener(order.getListener());
        if (data != null) {
            int itemIndex = order.getItemIndex();
            boolean result = _cartoGeoCode.selectItem(_searchKey, itemIndex);
            System.out.println(String.format("AddressCompletionThread::treatSelectItemOrder searchKey select itemIndex:%d result:%b", itemIndex, result));
            synchronized (_listeners) {
                if (_listeners.containsKey(order.getListener())) {
                    order.getListener().selectItemResult(result, itemIndex, data.getCompletionType());
                }
            }
        } else {
            System.err.println("AddressCompletionThread::treatSelectItemOrder searchKey is invalid");
            return;
        }
    }

    /**
     * Runs one search on the shared locator and sends the listener at most maxResult suggestions.
     * An unknown listener is registered only for CARTO_GEOCODE_COUNTRY; for any other type
     * getDataFromListener then returns null and the order is dropped.
     */
    private void treatFindItemsOrder(FindItemsOrder order) {

        boolean containListener = false;
        synchronized (_listeners) {
            containListener = _listeners.containsKey(order.getListener());
        }
        if (!containListener) {
            if (order.getCompletionType() == CARTO_GEOCODE_COUNTRY) {
                registerListener(order.getListener());
            } else {
                System.err.println("AddressCompletionThread::treatFindItemsOrder cannot start research with an another completionType which CARTO_GEOCODE_COUNTRY");
            }
        }
        System.out.println("=== AddressCompletionThread B");
        Data data = getDataFromListener(order.getListener());
        if (data == null) {
            System.err.println("AddressCompletionThread::treatFindItemsOrder data is null");
            return;
        }
        System.out.println("=== AddressCompletionThread C");
        // Without a locator key nothing is searched and no callback is sent.
        if (_searchKey != -1) {
            System.out.println("=== AddressCompletionThread D");

            FindItemsOrder findItemOrder = ((FindItemsOrder) order);
            int completionType = findItemOrder.getCompletionType();
            String language = AddressSearchHelper.INSTANCE.getLanguageCode();
            // The language is set on the locator before every search, and a null code becomes an
            // empty string.
            _cartoGeoCode.setLanguageCode(_searchKey, language == null ? "" : language);
            _cartoGeoCode.findItems(_searchKey, completionType, findItemOrder.getPattern(),
                    findItemOrder.getMaxResult());
            ArrayList<AddressResultElt> completeList;

            // For street numbers the list always holds a single entry with empty text and index 0,
            // whatever the locator matched.
            if (completionType == CARTO_GEOCODE_ROAD_NUMBER) {

                // Ident is fictive for street_number completionType,
                // display just the inputed housenumber
                completeList = new ArrayList<AddressResultElt>( 1 );
                completeList.add(new AddressResultElt("", 0));
            } else { // For all other case

                System.out.println("=== AddressCompletionThread D");
                // Example: 37 matches with maxResult 10 give 10 items, fetched by index 0 to 9.
                // Zero matches give an empty list that is still sent.
                int numberOfMatchingItems =
                      Math.min(_cartoGeoCode.getNumberOfMatchingItems(_searchKey),
                            findItemOrder.getMaxResult());
                if (numberOfMatchingItems > 0) {
                    completeList = new ArrayList<AddressResultElt>(numberOfMatchingItems);
                    // One buffer is reused for every item, so each value is copied out with
                    // toString before the next getNthItem call overwrites it.
                    BuffRef buf = new BuffRef(128);
                    for (int i = 0; i < numberOfMatchingItems; ++i) {
                        _cartoGeoCode.getNthItem(_searchKey, i, buf);
                        completeList.add(new AddressResultElt(buf.toString(), i));
                    }
                } else {
                    completeList = new ArrayList<AddressResultElt>();
                }
            }
            System.out.println("=== AddressCompletionThread E");
            // Stored so that a later select, locate or end-search uses the type of this search.
            data.setCompletionType(findItemOrder.getCompletionType());

            synchronized (_listeners) {
                if (_listeners.containsKey(order.getListener())) {
                    System.out.println("=== AddressCompletionThread F");

                    order.getListener().findItemsResult(completeList, findItemOrder.getCompletionType(),
                            findItemOrder.getPattern(), findItemOrder.getSyncId());
                }
            }

        }
    }

    /**
     * Computes the location key while the listener is still registered, since locate needs its
     * Data, and only then unregisters it. endSearchResult is still called after removal, with -1
     * when locating fails.
     */
    private void treatEndSearchOrder(EndSearchOrder order) {
        Data data = getDataFromListener(order.getListener());

        if (data == null) {
            System.err.println("AddressCompletionThread::treatEndSearchOrder data is null");
            return;
        }

        IAddressCompletion listener = order.getListener();
        int res = locate(listener);
        unregisterListener(listener);
        synchronized (_listeners) {
            listener.endSearchResult(res);
        }
    }
    
    // THREAD MANAGEMENT
    private AddressCompletionThread() {
        _threadWorker = new Thread(this, "AddressCompletionWorker");
    }

    public static AddressCompletionThread getInstance() {
        return _instance;
    }

    /**
     * Runs setup once. A null argument or a negative locator key leaves _init false and starts no
     * thread, so init may be called again; on success the canceler is started before the worker.
     */
    public void init(CartoGeoCode cartoGeoCode) {
        if (cartoGeoCode == null) {
            System.err.println("AddressCompletionThread::init cartoGeoCode null");
            return;
        }
        if (!_init) {
            _cartoGeoCode = cartoGeoCode;
            _searchKey = _cartoGeoCode.createAddressLocator();
            if (_searchKey >= 0) {
                _init = true;
                _threadCanceler = new CancelSearchThread();
                _threadCanceler.start();
                _threadWorker.start();
            }
        }
    }

    /**
     * Drops queued orders only. An order the worker has already taken still completes, and
     * registered listeners stay.
     */
    public void reset() {
        synchronized (_orderList) {
            _orderList.clear();
        }
        System.out.println("AddressCompletionThread.reset done");
    }

    /**
     * Collapses back-to-back find orders of the same completion type by removing the older one, so
     * only the latest text is searched. Example: [find CITY "pa", find CITY "par", select] becomes
     * [find CITY "par", select]. The caller holds the _orderList monitor, as run does.
     */
    private void optimizeOrderList() {
        synchronized (_orderList) {
            ListIterator<Order> it = _orderList.listIterator();
            while (it.hasNext()) {
                Order order = it.next();
                if (order instanceof FindItemsOrder) {
                    FindItemsOrder findItemOrder = (FindItemsOrder) order;
                    if (it.hasNext()) {
                        Order norder = it.next();
                        if (norder instanceof FindItemsOrder) {
                            FindItemsOrder nFindItemOrder = (FindItemsOrder) norder;
                            if (findItemOrder.getCompletionType() == nFindItemOrder.getCompletionType()) {
                                // The two previous calls step back over both orders, so remove
                                // deletes the earlier one. The cursor then sits before the newer
                                // order, which the next pass examines as a first order.
                                it.previous();
                                it.previous();
                                it.remove();
                            }
                        }
                    }
                }
            }
        }
    }

    private void addOrder(Order order) {
        synchronized (_orderList) {
            _orderList.add(order);
            _orderList.notify();
        }
    }

    /**
     * Returns null for a listener that is not registered.
     */
    private Data getDataFromListener(IAddressCompletion listener) {
        Data data = null;
        synchronized (_listeners) {

            if (_listeners.containsKey(listener)) {
                data = _listeners.get(listener);
            }
        }
        return data;
    }

    /**
     * Adds the listener with empty Data only if it is absent and a locator key exists, and returns
     * true only when it was added.
     */
    private boolean registerListener(IAddressCompletion listener) {

        synchronized (_listeners) {
            if (!_listeners.containsKey(listener)) {
                Data data = new Data();
                if (_searchKey != -1) {
                    _listeners.put(listener, data);
                    return true;
                } else {
                    System.err.println("AddressCompletionThread::registerListener can't create searchKey");
                }
            }
            return false;
        }
    }

    private boolean unregisterListener(IAddressCompletion listener) {

        synchronized (_listeners) {
            if (_listeners.containsKey(listener)) {
                _listeners.remove(listener);
                return true;
            }
        }
        return false;
    }

    /**
     * Sets _thread before starting the new thread so that the new thread's run loop accepts it.
     */
    private synchronized void start() {
        if (!_isAlive) {
            _thread = new Thread(this, "AddressCompletion");
            _thread.start();
            _isAlive = true;
        } else {
            throw new IllegalThreadStateException("AddressCompletionThread.start Thread already started.");
        }
    }

    // RUN TASK
    @Override
    public void run() {
        Thread runThread = Thread.currentThread();
        try {
            // Loops only while this thread is the current _thread. The bootstrap worker from init
            // fails this test at once.
            while (_thread == runThread) {
                Order order = null;
                synchronized (_orderList) {
                    // Waits until an order is queued. An interrupt is logged and the wait resumes.
                    while (_orderList.size() <= 0) {
                        try {
                            _orderList.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // wait until a running abort search is done
                    _threadCanceler.waitAbordSearchDone();

                    // Runs after every wait, so duplicate find orders queued in the meantime are
                    // collapsed before the head order is taken.
                    optimizeOrderList();
                    order = _orderList.remove(0);
                }

                // Orders are handled outside the queue lock, so callers can keep queueing while a
                // search runs.
                if (order instanceof SelectItemOrder) {
                    treatSelectItemOrder((SelectItemOrder) order);
                } else if (order instanceof FindItemsOrder) {
                    treatFindItemsOrder((FindItemsOrder) order);
                } else if (order instanceof EndSearchOrder) {
                    treatEndSearchOrder((EndSearchOrder) order);
                }
            }
        } catch (Exception e) {
            System.err.println("AddressCompletionThread.run error occured on thread should never happen");
            e.printStackTrace();
        } finally {
            // Any exit, normal or through an exception, starts a replacement processing thread.
            _isAlive = false;
            start();
        }
    }

    // END SEARCH
    public int locate(IAddressCompletion listener) {

        // Maps the listener's last completion type to a locate call on the shared locator. It
        // returns -1 when not initialised, when the listener is unknown, or for a type with no
        // case here, such as CARTO_GEOCODE_COUNTRY or CARTO_GEOCODE_ROAD_LIST.
        if (!_init) {
            System.err.println("AddressCompletionThread::locate _init false");
            return -1;
        }

        Data data = getDataFromListener(listener);
        if (data == null) {
            System.err.println("AddressCompletionThread::locate listener");
            return -1;
        }

        int key = -1;

        switch (data.getCompletionType()) {
            case CARTO_GEOCODE_CITY:
                key = _cartoGeoCode.locateCityCenter(_searchKey);
                break;
            case CARTO_GEOCODE_POSTAL_CODE:
                key = _cartoGeoCode.locateCityCenter(_searchKey);
                break;
            case CARTO_GEOCODE_EXTENDED_POSTAL_CODE:
                key = _cartoGeoCode.locatePOI(_searchKey);
                break;
            // A road is located through a street number, so the search, the select and the locate
            // must run in this order.
            case CARTO_GEOCODE_ROAD:
                // select default street Number 0
                _cartoGeoCode.findItems(_searchKey, CARTO_GEOCODE_ROAD_NUMBER,
                      new BuffRef("0"), 1);
                _cartoGeoCode.selectItem(_searchKey, 0);
                key = _cartoGeoCode.locateStreetNumber(_searchKey);
                break;
            case CARTO_GEOCODE_POI:
                key = _cartoGeoCode.locatePOI(_searchKey);
                break;
            case CARTO_GEOCODE_ROAD_NUMBER:
                key = _cartoGeoCode.locateStreetNumber(_searchKey);
                break;
            case CARTO_GEOCODE_INTERSECT:
                key = _cartoGeoCode.locateCrossRoads(_searchKey);
                break;
            default:
                System.err.println(
                      String.format("AddressCompletionThread::locate can't locate from this completionType:%d",
                      data.getCompletionType()));
                break;
        }
        System.out.println(String.format("AddressCompletionThread::locate completionType:%d key:%d", data.getCompletionType(), key));
        return key;
    }
}
