/*
 * Runs a remote administration service that takes JSON text requests, either from the message gate
 * polled in run() or from local callers through request(), and turns each into one or more JSON
 * answer parts. Local requests go into a shared list that a lazily started LocalRequestHandler
 * thread drains in order; each answer part is reported through the component's answer event,
 * tagged with the request key. Every request passes through treatCommand, which rejects binary
 * input, and then treatJsonCommand, which dispatches on the "request" field to read module
 * configuration, write configuration values, or invoke a method reflectively through executeCmd.
 * start() must run before any request is handled, because it sets the component, debug and message
 * gate references that every other method reads. Answers longer than PACKET_SIZE characters are
 * split into several parts, which are sent or reported in order.
 */
package com.teldefen.services.adminProtocol;

import com.teldefen.services.messageGate.MessageGate;
import com.teldefen.tools.config.ConfigAccess;
import com.teldefen.tools.cpn.Interface;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.BuffRef64;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.LongRef;
import com.teldefen.tools.std.MDKey;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * remote administration service.
 * when requests arrive from the message gate or through request(), they are executed (call a method, set or get a variable)
 * and the result is sent back to the requester.
 * only json strings are supported, binary streams are rejected.
 */
class AdminProtocol_impl extends AdminProtocol implements Runnable
{
	/**
	 * Created eagerly when the class loads, so getInstance always returns this same object; its
	 * fields stay unset until start() runs.
	 */
	private static AdminProtocol_impl _instance = new AdminProtocol_impl();
	/**
	 * Set by start(); the handler thread uses it to report answer parts, so start() has to come
	 * before the first request is handled.
	 */
	private Component _cpn = null;
	private MessageGate _mg = null;
	/**
	 * Every method that logs goes through this, so calling any of them before start() would
	 * dereference null.
	 */
	private Debug _dbg = null;

	/**
	 * Maps the type names a client writes in a parameter's "type" field to the matching Class
	 * objects, which reflective lookup and result encoding both use; it is filled once by
	 * initHashTables.
	 */
	Hashtable<String,Class<?>> classes = new Hashtable<String,Class<?>>(16);
	/**
	 * Cache of Interface objects keyed by "component.interface", so repeated calls to the same
	 * interface reuse one instance instead of building it again.
	 */
	Hashtable<String,Interface> interfaces = new Hashtable<String,Interface>();

	/**
	 * Channel passed to the message gate at the start of run() before any receive.
	 */
	private int _mgChannel = 3;
	/**
	 * When true, run() executes its built-in test command instead of listening on the message
	 * gate; as declared it is false and nothing here changes it.
	 */
	private boolean _localCommand = false;

	/**
	 * Queue of pending local requests shared by request() and the handler thread; every access,
	 * including wait and notifyAll, is made while holding this list's monitor.
	 */
	private List<Request> _cmdList = new ArrayList<Request>(3);
	/**
	 * Next request key; it is only read and incremented under the _cmdList lock, so each key
	 * handed out is unique and keys grow by one per request.
	 */
	private int _key = 0;
	/**
	 * Created on the first local request and never replaced, so at most one handler thread drains
	 * the queue.
	 */
	private LocalRequestHandler _lrhandler = null;

	/**
	 * Wraps the text in a BuffRef and defers to the BuffRef overload, so it returns the same
	 * request key.
	 */
	@Override
	public int request(String data) {
	    return request(new BuffRef(data));
	}
	
	/**
	 * Queues the request without treating it and returns at once; the answer arrives later through
	 * the answer event carrying the returned key. Because the lock is held while the request is
	 * added, keys follow queue order.
	 */
	@Override
	public int request(BuffRef data) {
	    // push request in queue
	    synchronized(_cmdList) {
	        // Starting the handler inside the lock means two concurrent first requests cannot both
	        // create a thread.
	        if (_lrhandler == null) {
	            _lrhandler = new LocalRequestHandler();
	            _lrhandler.start();
	        }
	        Request request = new Request();
	        request.data = data;
	        // Post-increment gives the current value to this request: the first request gets key
	        // 0, the next key 1, and so on.
	        request.key = _key++;
	        _cmdList.add(request);
	        // Wakes the handler if it is blocked in wait on the empty list.
	        _cmdList.notifyAll();
	        // The caller uses this key to match answer events to its request.
	        return request.key;
        }
	}
	
	/**
	 * One queued local request: the raw message and the key returned to the caller.
	 */
	static class Request {
	    public BuffRef data;
	    public int key;
	}
	
	/**
	 * Consumer thread for local requests: it takes them in arrival order and reports each answer
	 * part through the component's answer event. The whole treatment runs while holding the
	 * _cmdList lock, so request() callers block until the current request has been answered.
	 */
	class LocalRequestHandler extends Thread {
        @Override
        public void run() {
           
             while (true) {
                 
	            // pull request from queue
	            synchronized(_cmdList) {
                    // Looping on isEmpty rather than waiting once guards against spurious wakeups;
                    // an interrupt is swallowed and the loop simply waits again.
                    while (_cmdList.isEmpty()) { try { _cmdList.wait(); } catch (InterruptedException ex) {} }
	                // Removing index 0 gives first-in, first-out order.
	                Request request = _cmdList.remove(0);
	                _dbg.print("AdminProtocol: requestHandler: treating request "+request.key);
	
	                // treat request
    	            BuffRef[] resultCmd = treatCommand(request.data);
    		        // A null result means treatCommand failed, or the request asked for no reply
    		        // on error; both cases end in the empty-answer event below.
    		        if (resultCmd != null) {
    		            int len = resultCmd.length;
    		            if (len > 0) {
    		                for (int i=0; i<len; i++) {
    		                    _dbg.print("AdminProtocol: requestHandler: treating request "+request.key+" part "+i+" out of "+len);
    		                    // Each part is reported with its index and the part count, so a
    		                    // listener can rebuild a split answer; for three parts it sees
    		                    // (key,0,3), (key,1,3), (key,2,3).
    		                    _cpn.evtAdminProtocolAnswerEvent_set(request.key, i, len, resultCmd[i].toString());
    		                }
    		            }
    		            else
    		            {
    	                    _dbg.warn("AdminProtocol: requestHandler: command "+request.key+" answer is empty");
    		                // An empty array is signalled with index and count both -1 and an
    		                // empty string.
    		                _cpn.evtAdminProtocolAnswerEvent_set(request.key, -1, -1, "");
    		            }
    		        }
    		        else
    		        {
                        _dbg.error("AdminProtocol: requestHandler: error treating command "+request.key);
                        // A failure uses the same -1/-1/empty signal as an empty answer, so a
                        // listener sees the two cases the same way.
                        _cpn.evtAdminProtocolAnswerEvent_set(request.key, -1, -1, "");
    		        }
	            }
	        }
        }	    
	}
	
    /**
     * Describes one reflective call: where it runs, which component interface and method, and the
     * parameter types and values to pass.
     */
    private static class Command
    {
        public String _board = "";
        public String _process = "";
        public String _component = "";
        public String _interface = "";
        public String _method = "";
        public Class<?>[] _types;
        public Object[] _params;

        public Command(String board, String process, String component, String interf, String method, Class<?>[] types, Object[] params) {
            _board = board;
            _process = process;
            _component = component;
            _interface = interf;
            _method = method;
            // Null type or parameter arrays become empty arrays, so later code can read their
            // length without a null check.
            if (types == null) types = new Class<?>[0];
            if (params == null) params = new Object[0];
            // The arrays are copied but their elements are not, so holder objects such as BuffRef
            // or IntRef are shared with the caller and any change a called method makes to them is
            // visible through this command.
            _types = new Class[types.length];
            System.arraycopy(types,0,this._types,0,types.length);
            _params = new Object[params.length];
            System.arraycopy(params,0,this._params,0,params.length);
        }

        /**
         * Builds a readable form used only for logging, for example
         * "//cpn.Itf.m(java.lang.String=(active))" when board and process are empty strings.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            if (this._board != null) {
                sb.append(this._board);
                sb.append('/');
            }
            if (this._process != null) {
                sb.append(this._process);
                sb.append('/');
            }
            sb.append(_component);
            sb.append('.');
            sb.append(this._interface);
            sb.append('.');
            sb.append(this._method);
            sb.append('(');
            // Walks types and params with the same index, which relies on both arrays having equal
            // length as the constructor leaves them.
            if (this._types != null && this._types.length > 0) {
                for (int i=0; i<this._types.length; i++) {
                    if (i != 0) {
                        sb.append(',');
                        sb.append(' ');
                    }
                    sb.append(this._types[i].getName());
                    sb.append("=(");
                    sb.append(this._params[i]);
                    sb.append(")");
                }
            }
            sb.append(')');
            return sb.toString();
        }
    }

    /**
     * Holds the outcome of a reflective call: the return type and its name, the returned value,
     * and the parameter types and values as they stand after the call.
     */
    private static class Result
    {
        public String _typename = "";
        public Class<?> _type;
        public Object _object;
        public Class<?>[] _types;
        public Object[] _params;

        /**
         * The arrays are stored as given, not copied; executeCmd passes the command's own arrays,
         * so output holders filled by the call are read back from here.
         */
        public Result(String typename, Class<?> type, Object obj, Class<?>[] types, Object[] params) {
            this._typename = typename;
            this._type = type;
            this._object = obj;
            this._types = types;
            this._params = params;
        }

        /**
         * Produces a logging form such as "{int=(5); IntRef=(...)}": the return value first, then,
         * after a semicolon, each parameter.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append('{');
            sb.append(_typename);
            sb.append("=(");
            sb.append(this._object);
            sb.append(')');
            // Reads _types.length directly, so this form needs a non-null types array; Command
            // always supplies one.
            if (this._types.length != 0) {
                sb.append(';');
                sb.append(' ');
            }
            for (int i=0; i<this._types.length; i++) {
                if (i != 0) {
                    sb.append(',');
                    sb.append(' ');
                }
                sb.append(this._types[i].getName());
                sb.append("=(");
                sb.append(this._params[i]);
                sb.append(")");
            }
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Empty; the real set-up happens in start(), not at construction.
     */
    AdminProtocol_impl(){}

    /**
     * The argument is not used.
     */
    AdminProtocol_impl(String clientName){}

    ///////////////////////////////////////////////////////////////////////////
    public static AdminProtocol_impl getInstance(){
        // Gives the single instance created at class load.
        return _instance;
    }

    /**
     * Fetches the shared component services, fills the type table, then starts the receive thread
     * when a message gate exists. Must run before request(), since both thread types read _cpn and
     * _dbg.
     */
    public void start(){
        _cpn = Component.getInstance();
        _dbg = _cpn.getDebug();
        // Called right after the debug object is obtained and before any logging here.
        _dbg.init(0);
        
        // May be null when no message gate is deployed; that case is handled below.
        _mg = _cpn.getMessageGate();

        // Filled before the receive thread starts, so run() never sees a partly built type table.
        initHashTables();

        //
        // Starting thread only if a message gate has been found
        // 
        if (_mg != null) {
            // The thread runs this object's run(), which polls the message gate; without a gate
            // only local requests through request() are served.
            Thread t = new Thread(this, "AdminProtocol");
            t.start();
        }
        else {
            _dbg.warn("AdminProtocol: not Starting thread since no message gate deployed.");
        }
    }

    /**
     * Registers each supported type name; array types use the JVM binary names, such as "[I" for
     * int[] and "[Ljava.lang.String;" for String[].
     */
    private void initHashTables() {
        try {
            // "void" appears only as a return type, when encoding results; no parameter is built
            // for it.
            this.classes.put("void", void.class);
            this.classes.put("byte", byte.class);
            this.classes.put("byte[]", Class.forName("[B"));
            this.classes.put("char", Character.TYPE);
            this.classes.put("char[]", Class.forName("[C"));
            this.classes.put("BuffRef", Class.forName("com.teldefen.tools.std.BuffRef"));
            this.classes.put("BuffRef64", Class.forName("com.teldefen.tools.std.BuffRef64"));
            this.classes.put("int", Integer.TYPE);
            this.classes.put("int[]", Class.forName("[I"));
            this.classes.put("IntRef", Class.forName("com.teldefen.tools.std.IntRef"));
            this.classes.put("boolean", Boolean.TYPE);
            this.classes.put("boolean[]", Class.forName("[Z"));
            this.classes.put("BoolRef", Class.forName("com.teldefen.tools.std.BoolRef"));
            this.classes.put("String", Class.forName("java.lang.String"));
            this.classes.put("String[]", Class.forName("[Ljava.lang.String;"));
            this.classes.put("long", Long.TYPE);
        } catch (ClassNotFoundException ex) {
            // One missing class stops the remaining puts, because all of them share one try block.
            _dbg.error("initHashTable: class not found.");
            System.out.println(ex);
        }
    }

    /**
     * Resolves the interface, invokes the method, and wraps the outcome in a Result. On failure it
     * returns a String error message when replyOnError is true and null otherwise, so callers tell
     * the cases apart by type: Result, String or null.
     */
    private Object executeCmd(Command cmd, boolean replyOnError) {
        String name = cmd._component+"."+cmd._interface;
        Interface intrface = null;
        try {
            // Checks the cache first; a cache miss builds the Interface and stores it for later
            // calls.
            intrface = interfaces.get(name);
            if (intrface == null)
            {
                // Building the Interface can throw ClassNotFoundException for a name that does not
                // resolve; in that case nothing is cached.
                intrface = new Interface(name);
                interfaces.put(name, intrface);
            }
        }
        catch (ClassNotFoundException ex)
        {
            _dbg.error("AdminProtocol_impl: executecmd: class "+name+" not found.");
            if (replyOnError) return "class "+name+" not found.";
            else return null;
        }

        _dbg.warn("AdminProtocol::executeCmd: Executing "+cmd);
        Object[] result = null;
        String typeName;
        try {
            // The call returns a two-element array: index 0 holds the Class of the return type and
            // index 1 holds the returned value.
            result = intrface.call(cmd._method, cmd._types, cmd._params);
            // Any exception here, including a bad cast or a short result array, is caught and
            // turned into the error message below.
            typeName = ((Class<?>)result[0]).getName();
        } catch (Exception t) {
            _dbg.error("AdminProtocol: executecmd: "+t);
            if (replyOnError) return "error on calling "+cmd._method+" method";
            else return null;
        }

        // The command's own type and parameter arrays are handed on, so output holders filled by
        // the call come back through the Result.
        Result r = new Result(typeName, (Class<?>)(result[0]), (Object)(result[1]), cmd._types, cmd._params);
        _dbg.warn("AdminProtocol::executeCmd: Execution result " + r);
        return r;
    }

    /**
     * Parses the JSON request and dispatches on its "request" field to one of allmods, somemods,
     * modnames, setval or methodcall. Each branch returns an array of answer parts; on error it
     * returns either a one-part JSON error object or null, as "replyonerror" decides.
     */
    private BuffRef[] treatJsonCommand(BuffRef cmdMsg) {
        _dbg.warn("AdminProtocol: treatJsonCommand: "+cmdMsg);
        BuffRef[] result = null;
        JSONObject request;
        try {
            // A parse failure always produces an error answer, because replyonerror cannot be read
            // before the object exists.
            request = new JSONObject(cmdMsg.toString());
        }
        catch (Exception e) {
            _dbg.error("AdminProtocol: treatJsonCommand: error reading command " + e);
            result = new BuffRef[1];
            result[0] = new BuffRef("{\"error\":\"cannot parse command\"}");
            return result;
        }
        // Missing or non-boolean "replyonerror" counts as true, so errors are reported unless the
        // client asks otherwise.
        boolean replyOnError = request.optBoolean("replyonerror", true);

        String reqName;
        try {
            // getString throws when "request" is absent or not a string, which leads to the
            // missing-field answer.
            reqName = request.getString("request");
        } catch (JSONException e) {
            _dbg.error("AdminProtocol: treatJsonCommand: invalid request " + e);
            if (replyOnError) {
                result = new BuffRef[1];
                result[0] = new BuffRef("{\"error\":\"request field missing\"}");
                return result;
            }
            else
                return null;
        }
        // Dumps every module's configuration as {"module":{"values":{var:value or [values]}}},
        // split into parts of at most about PACKET_SIZE characters.
        if (reqName.equals("allmods")) {
            _dbg.warn("AdminProtocol: processing allmods.");
            try {
                request = null;
                reqName = null;
                // The three buffers are reused for every module and variable; each get or next
                // call overwrites their contents.
                BuffRef cpnName = new BuffRef(128);
                BuffRef varName = new BuffRef(128);
                BuffRef varValue = new BuffRef(128);
                ConfigAccess ca = Component.getInstance().getConfigAccess();
                int i = 0;
                IntRef key = new IntRef();
                IntRef level = new IntRef();
                IntRef type = new IntRef();
                JSONObject jsonCpnList = new JSONObject();
                MDKey mdkey = null;
                // Walks module names by index until getGroupName returns false; i is incremented
                // in the condition, so it starts at 0.
                while (ca.getGroupName(i++, cpnName)) {
                    _dbg.print("AdminProtocol: reading config from module \""+cpnName+"\"");
                    // Selects the module whose variables the next() calls below walk through.
                    ca.init(cpnName);
                    JSONObject jsonCpn = new JSONObject();
                    JSONObject values = new JSONObject();
                    // Each module's walk starts at key -1; next() writes the following key back
                    // into the same IntRef, and that key is passed to the next call.
                    key.value = -1;
                    // The walk goes on while next() returns 0 and fills varName, key, level and
                    // type for the current entry.
                    while (0 == ca.next(key.value, varName, key, level, type)) {
                        mdkey = Component.createConfigKey(cpnName.toString(), varName.toString());
                        // Type 0 is read as a single value; type 1 is read as an array; any other
                        // type is only logged.
                        if (type.value == 0)
                        {
                            // Reads the value with an empty index; a non-zero return skips the
                            // variable and logs it.
                            if (0 == ca.get(mdkey, varValue, "", false))
                            {
                                values.put(varName.toString(), varValue.toString());
                            }
                            else
                            {
                                _dbg.error("AdminProtocol: In module \""+cpnName+"\", error getting value of \""+varName+"\"");
                            }
                        }
                        else if (type.value == 1)
                        {
                            // The array length comes first so elements can be read one by one with
                            // indexes 0 to size-1.
                            int size = ca.getDimSize(mdkey, "");
                            JSONArray arr = new JSONArray();
                            for (int j=0; j<size; j++)
                            {
                                // Each element index is passed as a one-byte buffer holding the
                                // position.
                                byte[] idx = { (byte)j };
                                if (0 == ca.get(mdkey, varValue, new BuffRef(idx), false))
                                {
                                    arr.put(varValue.toString());
                                }
                                else
                                {
                                    _dbg.error("AdminProtocol: In module \""+cpnName+"\", error getting value from array \""+varName+"\" at "+j+"/"+size);
                                    // On the first unreadable element the loop stops, and the
                                    // elements read so far are still stored under the variable
                                    // name.
                                    break;
                                }
                            }
                            values.put(varName.toString(), arr);
                        }
                        else
                        {
                            _dbg.error("AdminProtocol: Module \""+cpnName+"\", variable \""+varName+"\" : bad entry type ("+type.value+")");
                        }
                    }
                    // The whole module object is built before the size check, so one module is
                    // never split across parts.
                    jsonCpn.put("values", values);
                    String cpnList = jsonCpnList.toString();
                    // If adding this module would push the pending list past PACKET_SIZE, the
                    // pending list is closed as a part first. Example: a pending list of 64,900
                    // characters plus a 200-character module gives 65,100, which is over 65,000,
                    // so the 64,900-character part is stored and the module starts a new list.
                    if (cpnList.length() + jsonCpn.toString().length() > PACKET_SIZE)
                    {
                        if (result == null)
                        {
                            result = new BuffRef[1];
                            result[0] = new BuffRef(cpnList);
                        }
                        else
                        {
                            // Grows the part array by one, copying the existing parts and
                            // appending the finished one at the end.
                            BuffRef[] tmp = new BuffRef[result.length+1];
                            System.arraycopy(result, 0, tmp, 0, result.length);
                            tmp[result.length] = new BuffRef(cpnList);
                            result = tmp;
                        }
                        System.out.println("AdminProtocol: new buff (s="+cpnList.length()+") :"+cpnList);
                        jsonCpnList = new JSONObject();
                    }
                    // The module always ends up in the current list, either the old one or the one
                    // just restarted.
                    jsonCpnList.put(cpnName.toString(), jsonCpn);
                }

                // Whatever is pending after the last module becomes the final part; with no
                // modules at all that part is the empty object "{}".
                if (result == null)
                {
                    result = new BuffRef[1];
                    result[0] = new BuffRef(jsonCpnList.toString());
                }
                else
                {
                    BuffRef[] tmp = new BuffRef[result.length+1];
                    System.arraycopy(result, 0, tmp, 0, result.length);
                    tmp[result.length] = new BuffRef(jsonCpnList.toString());
                    result = tmp;
                }
                System.out.println("AdminProtocol: last buff (s="+result[result.length-1].getSize()+") :"+result[result.length-1]);
                return result;
            }
            catch (Exception e)
            {
                // Any failure in the branch, whether from config access or JSON building, drops
                // every part built so far.
                _dbg.error("AdminProtocol: exception processing request allmods : " + e);
                if (replyOnError) {
                    result = new BuffRef[1];
                    // quote escapes the message, so the error answer stays valid JSON even when
                    // the exception text contains quotes.
                    result[0] = new BuffRef("{\"error\":"+JSONObject.quote("exception processing request allmods "+e.getMessage())+"}");
                    return result;
                }
                else
                    return null;
            }
        }
        else if (reqName.equals("somemods")) {
            // Same as allmods, but only for the module names listed in the request's "data" array,
            // in that order.
            _dbg.warn("AdminProtocol: processing somemods.");
            try {
                reqName = null;
                // Throws if "data" is absent or not an array; the catch below turns that into an
                // error answer.
                JSONArray cpnArray = request.getJSONArray("data");
                BuffRef cpnName = new BuffRef(128);
                BuffRef varName = new BuffRef(128);
                BuffRef varValue = new BuffRef(128);
                ConfigAccess ca = Component.getInstance().getConfigAccess();
                int i = 0;
                IntRef key = new IntRef();
                IntRef level = new IntRef();
                IntRef type = new IntRef();
                JSONObject jsonCpnList = new JSONObject();
                for (i=0; i<cpnArray.length(); i++) {
                    // A new buffer is made from each requested name, so the 128-character buffer
                    // created above is not used.
                    cpnName = new BuffRef(cpnArray.getString(i));
                    _dbg.print("AdminProtocol: reading config from module \""+cpnName+"\"");
                    ca.init(cpnName);
                    JSONObject jsonCpn = new JSONObject();
                    JSONObject values = new JSONObject();
                    key.value = -1;
                    // Walks the selected module's variables the same way as allmods, starting
                    // again from key -1.
                    while (0 == ca.next(key.value, varName, key, level, type)) {
                        MDKey mdkey = Component.createConfigKey(cpnName.toString(), varName.toString());
                        if (type.value == 0)
                        {
                            if (0 == ca.get(mdkey, varValue, "", false))
                            {
                                values.put(varName.toString(), varValue.toString());
                            }
                            else
                            {
                                _dbg.error("AdminProtocol: In module \""+cpnName+"\", error getting value of \""+varName+"\"");
                            }
                        }
                        else if (type.value == 1)
                        {
                            int size = ca.getDimSize(mdkey, "");
                            JSONArray arr = new JSONArray();
                            for (int j=0; j<size; j++)
                            {
                                byte[] idx = { (byte)j };
                                if (0 == ca.get(mdkey, varValue, new BuffRef(idx), false))
                                {
                                    arr.put(varValue.toString());
                                }
                                else
                                {
                                    _dbg.error("AdminProtocol: In module \""+cpnName+"\", error getting value from array \""+varName+"\" at "+j+"/"+size);
                                    break;
                                }
                            }
                            values.put(varName.toString(), arr);
                        }
                        else
                        {
                            _dbg.error("AdminProtocol: Module \""+cpnName+"\", variable \""+varName+"\" : bad entry type ("+type.value+")");
                        }
                    }
                    jsonCpn.put("values", values);
                    String cpnList = jsonCpnList.toString();
                    // Uses the same PACKET_SIZE splitting as allmods: a module is added whole, and
                    // the pending list is closed first when it would overflow.
                    if (cpnList.length() + jsonCpn.toString().length() > PACKET_SIZE)
                    {
                        if (result == null)
                        {
                            result = new BuffRef[1];
                            result[0] = new BuffRef(cpnList);
                        }
                        else
                        {
                            BuffRef[] tmp = new BuffRef[result.length+1];
                            System.arraycopy(result, 0, tmp, 0, result.length);
                            tmp[result.length] = new BuffRef(cpnList);
                            result = tmp;
                        }
                        System.out.println("AdminProtocol: new buff (s="+cpnList.length()+") :"+cpnList);
                        jsonCpnList = new JSONObject();
                    }
                    jsonCpnList.put(cpnName.toString(), jsonCpn);
                }

                // The final pending list becomes the last part; with an empty "data" array the
                // only part is "{}".
                if (result == null)
                {
                    result = new BuffRef[1];
                    result[0] = new BuffRef(jsonCpnList.toString());
                }
                else
                {
                    BuffRef[] tmp = new BuffRef[result.length+1];
                    System.arraycopy(result, 0, tmp, 0, result.length);
                    tmp[result.length] = new BuffRef(jsonCpnList.toString());
                    result = tmp;
                }
                System.out.println("AdminProtocol: last buff (s="+result[result.length-1].getSize()+") :"+result[result.length-1]);
                return result;
            }
            catch (Exception e)
            {
                _dbg.error("AdminProtocol: exception processing request somemods : " + e);
                if (replyOnError) {
                    result = new BuffRef[1];
                    result[0] = new BuffRef("{\"error\":"+JSONObject.quote("exception processing request somemods "+e.getMessage())+"}");
                    return result;
                }
                else
                    return null;
            }
        }
        else if (reqName.equals("modnames")) {
            // Returns a single part holding a JSON array of every module name, such as ["a","b"],
            // with no size splitting.
            _dbg.warn("AdminProtocol: processing modnames.");
            try {
                request = null;
                reqName = null;
                BuffRef cpnName = new BuffRef(128);
                ConfigAccess ca = Component.getInstance().getConfigAccess();
                int i = 0;
                JSONArray jsonCpnList = new JSONArray();
                // The index starts at 0 and grows in the condition until getGroupName reports no
                // more names.
                while (ca.getGroupName(i++, cpnName)) {
                    jsonCpnList.put(cpnName.toString());
                }
                result = new BuffRef[1];
                result[0] = new BuffRef(jsonCpnList.toString());
                return result;
            }
            catch (Exception e)
            {
                _dbg.error("AdminProtocol: exception processing request modnames : " + e);
                if (replyOnError) {
                    result = new BuffRef[1];
                    result[0] = new BuffRef("{\"error\":"+JSONObject.quote("exception processing request modnames "+e.getMessage())+"}");
                    return result;
                }
                else
                    return null;
            }
        }
        else if (reqName.equals("setval")) {
            // Writes configuration values from "data", shaped as {"module":{"var":"value" or
            // ["v0","v1"]}}, and answers {"status":"success"} or a failure status with per-module
            // error lists.
            JSONObject response = new JSONObject();
            JSONObject rdata = new JSONObject();
            _dbg.warn("AdminProtocol: processing setval.");
            try {
                ConfigAccess ca = Component.getInstance().getConfigAccess();
                JSONObject data = request.getJSONObject("data");
                // The module names come from the keys of the data object; each module is selected
                // with init before its variables are set.
                String[] cpnNames = JSONObject.getNames(data);
                for (int i=0; i<cpnNames.length; i++) {
                    ca.init(new BuffRef(cpnNames[i]));
                    JSONObject var = data.getJSONObject(cpnNames[i]);
                    String[] varNames = JSONObject.getNames(var);
                    JSONArray rcpn = new JSONArray();
                    for (int j=0; j<varNames.length; j++) {
                        // A null key means the variable is unknown for this module; a "not found"
                        // entry is recorded and the next variable is tried.
                        MDKey key = Component.createConfigKey(cpnNames[i], varNames[j]);
                        if (key == null)
                        {
                            _dbg.error("variable \""+varNames[j]+"\" not found in module \""+cpnNames[i]+"\"");
                            rcpn.put(new JSONObject("{\""+varNames[j]+"\":\"not found\"}"));
                        }
                        else
                        {
                            // A non-negative dimension size marks an array variable, which must
                            // then be given as a JSON array.
                            if (ca.getDimSize(key, "") >= 0)
                            {
                                // array
                                JSONArray arr = var.getJSONArray(varNames[j]);
                                for (int k=0; k<arr.length(); k++) {
                                    byte[] idx = { (byte)k };
                                    // Elements are written at indexes 0 to n-1 from the JSON
                                    // array; a negative return marks failure.
                                    int err = ca.set2(key, new BuffRef(arr.getString(k)), new BuffRef(""), new BuffRef(idx));
                                    if (err < 0) {
                                        _dbg.error("AdminProtocol: In module \""+cpnNames[i]+"\", error setting value in array \""+varNames[j]+"\" at "+k+"/"+arr.length());
                                        rcpn.put(new JSONObject("{\""+varNames[j]+"\":\"error setting value "+k+" on array\"}"));
                                        // Stops at the first failed element; earlier elements stay
                                        // written and one error entry is recorded.
                                        break;
                                    }
                                }
                                _dbg.print("AdminProtocol: In module \""+cpnNames[i]+"\", setting array \""+varNames[j]+"\" to "+arr);
                            }
                            else
                            {
                                // standard type
                                int err = ca.set2(key, var.getString(varNames[j]), "", "");
                                // Zero or a positive return counts as success; only a negative
                                // return is recorded as an error.
                                if (err >= 0) {
                                    _dbg.print("AdminProtocol: In module \""+cpnNames[i]+"\", setting variable \""+varNames[j]+"\" to \""+var.getString(varNames[j])+"\"");
                                }
                                else
                                {
                                    _dbg.error("AdminProtocol: In module \""+cpnNames[i]+"\", error setting variable \""+varNames[j]+"\" to \""+var.getString(varNames[j])+"\"");
                                    rcpn.put(new JSONObject("{\""+varNames[j]+"\":\"error setting parameter\"}"));
                                }
                            }
                        }
                    }
                    // Only modules with at least one failed variable appear in the answer data.
                    if (rcpn.length() > 0) {
                        rdata.put(cpnNames[i], rcpn);
                    }
                }
                // A single failure anywhere makes the whole status "failure", with the details
                // under "data".
                if (rdata.length() > 0) {
                    response.put("data", rdata);
                    response.put("status", "failure");
                }
                else
                {
                    response.put("status", "success");
                }
                result = new BuffRef[1];
                result[0] = new BuffRef(response.toString());
                return result;
            }
            catch (Exception e)
            {
                _dbg.error("AdminProtocol: exception processing request setval : " + e);
                if (replyOnError) {
                    result = new BuffRef[1];
                    result[0] = new BuffRef("{\"error\":"+JSONObject.quote("exception processing request setval "+e.getMessage())+"}");
                    return result;
                }
                else
                    return null;
            }
        }
        else if (reqName.equals("methodcall")) {
            // Invokes a method on a component interface. Each parameter is turned from its JSON
            // form into a Java value by its declared type; the answer lists the output holders and
            // then the return value.
            _dbg.warn("AdminProtocol: processing methodcall.");
            /*
                board : optional (default none)
                process : optional (default none)
                component : required
                interface : required
                method : required
                    for each args :
                    param type : required, in 'classes'
                    value : required (optional for BuffRef)
            */
            try {
                reqName = null;
                // A request naming a board or a process is refused before any parameter is parsed.
                if (request.has("board")) {
                    _dbg.error("AdminProtocol:treatJsonCommand: inter-board method call not supported");
                    if (replyOnError) {
                        result = new BuffRef[1];
                        result[0] = new BuffRef("{\"error\":\"inter-board method call not supported\"}");
                        return result;
                    }
                    else
                        return null;
                }
                if (request.has("process")) {
                    _dbg.error("AdminProtocol:treatJsonCommand: inter-process method call not supported");
                    if (replyOnError) {
                        result = new BuffRef[1];
                        result[0] = new BuffRef("{\"error\":\"inter-process method call not supported\"}");
                        return result;
                    }
                    else
                        return null;
                }
                Class<?>[] types = null;
                Object[] params = null;
                // "params" is optional; when it is absent or not an array, the method is looked up
                // with no parameters.
                Object paramArray = request.opt("params");
                if (paramArray != null && paramArray instanceof JSONArray) {
                    JSONArray arr = (JSONArray)paramArray;
                    int length = arr.length();
                    types = new Class[length];
                    params = new Object[length];
                    for (int i=0; i<length; i++) {
                        // Each entry must be a JSON object with a "type" field; anything else
                        // throws and ends the request through the catch below.
                        JSONObject p = (JSONObject)arr.get(i);
                        String type = p.getString("type");
                        // The lookup result becomes the parameter type used to find the method; an
                        // unknown name is logged here, and the conversion below then decides the
                        // value.
                        types[i] = this.classes.get(type);
                        if (types[i] == null) {
                            _dbg.error("AdminProtocol: treatJsonCommand: parameter type '"+type+"' not found !");
                        }
                        if (type.equals("byte")) {
                            // The JSON number is read as an int and cast to byte, so it keeps the
                            // low eight bits: 300 becomes 44 and 255 becomes -1.
                            params[i] = new Byte((byte)p.getInt("value"));
                        } else if (type.equals("byte[]")) {
                            JSONArray parr = p.getJSONArray("value");
                            params[i] = new byte[parr.length()];
                            for (int j=0; j<parr.length(); j++) {
                                ((byte[])params[i])[j] = (byte)parr.getInt(j);
                            }
                        } else if (type.equals("char")) {
                            // A char is sent as its numeric code, for example 65 for 'A'.
                            params[i] = new Character((char)p.getInt("value"));
                        } else if (type.equals("char[]")) {
                            JSONArray parr = p.getJSONArray("value");
                            params[i] = new char[parr.length()];
                            for (int j=0; j<parr.length(); j++) {
                                ((char[])params[i])[j] = (char)parr.getInt(j);
                            }
                        } else if (type.equals("BuffRef")) {
                            try {
                                // With a "size" field the buffer gets that capacity and "value" is
                                // appended when present; without "size" it is built from "value";
                                // with neither it gets a capacity of 65535.
                                params[i] = new BuffRef(p.getInt("size"));
                                try {
                                    ((BuffRef)params[i]).append(p.getString("value"));
                                } catch (Exception g) {}
                            } catch (Exception f) {
                                try {
                                    params[i] = new BuffRef(p.getString("value"));
                                } catch (Exception g) {
                                    params[i] = new BuffRef(65535);
                                }
                            }
                        } else if (type.equals("BuffRef64")) {
                            // A BuffRef64 parameter is declared to the method as a plain BuffRef,
                            // and its value is the result of getDecodeBase64 on the given string.
                            types[i] = this.classes.get("BuffRef");
                            BuffRef64 temp = new BuffRef64(p.getString("value"));
                            params[i] = temp.getDecodeBase64();
                        } else if (type.equals("int")) {
                            params[i] = new Integer(p.getInt("value"));
                        } else if (type.equals("int[]")) {
                            JSONArray parr = p.getJSONArray("value");
                            params[i] = new int[parr.length()];
                            for (int j=0; j<parr.length(); j++) {
                                ((int[])params[i])[j] = parr.getInt(j);
                            }
                        } else if (type.equals("IntRef")) {
                            // An IntRef carries a value into the call and can carry one back; the
                            // answer reads it again after the call.
                            params[i] = new IntRef(p.getInt("value"));
                        } else if (type.equals("boolean")) {
                            params[i] = new Boolean(p.getBoolean("value"));
                        } else if (type.equals("boolean[]")) {
                            JSONArray parr = p.getJSONArray("value");
                            params[i] = new boolean[parr.length()];
                            for (int j=0; j<parr.length(); j++) {
                                ((boolean[])params[i])[j] = parr.getBoolean(j);
                            }
                        } else if (type.equals("BoolRef")) {
                            params[i] = new BoolRef(p.getBoolean("value"));
                        } else if (type.equals("String")) {
                            params[i] = p.getString("value");
                        } else if (type.equals("String[]")) {
                            JSONArray parr = p.getJSONArray("value");
                            params[i] = new String[parr.length()];
                            for (int j=0; j<parr.length(); j++) {
                                ((String[])params[i])[j] = parr.getString(j);
                            }
                        } else if (type.equals("long")) {
                            // getLong accepts JSON numbers and numeric strings that fit a long.
                            params[i] = new Long(p.getLong("value"));
                        } else {
                            _dbg.error("AdminProtocol (methodcall): unknown type \""+type+"\"");
                        }
                    }
                }
                // optString gives an empty string for an absent board or process, while component,
                // interface and method are required and throw when missing.
                Command cmd = new Command(request.optString("board"), request.optString("process"), request.getString("component"), request.getString("interface"), request.getString("method"), types, params);
                // The error text and the null-versus-String choice both come from executeCmd,
                // following replyOnError.
                Object robject = executeCmd(cmd, replyOnError);
                // Null only happens when replyOnError is false, so no answer is produced.
                if (robject == null) {
                    _dbg.error("AdminProtocol: treatCommand: error executing command.");
                    return null;
                }
                // A String result is an error message from executeCmd and is sent back as
                // {"error": message}.
                if (robject instanceof String) {
                    _dbg.error("AdminProtocol: treatCommand: error executing command.");
                    result = new BuffRef[1];
                    result[0] = new BuffRef("{\"error\":"+JSONObject.quote((String)robject)+"}");
                    return result;
                }
                Result theResult = (Result)robject;
                JSONArray response = new JSONArray();
                // Only BuffRef, IntRef and BoolRef parameters go back to the client, since they
                // are the holders whose contents the called method can change; other parameters
                // are left out of the answer.
                for (int i=0; i<theResult._types.length; i++) {
                    JSONObject param = new JSONObject();
                    boolean newparam = false;
                    // Matching is by Class equality against the table, so a BuffRef64 parameter,
                    // already declared as BuffRef, is reported back as "BuffRef".
                    if (this.classes.get("BuffRef").equals(theResult._types[i])) {
                        param.put("type", "BuffRef");
                        param.put("value", ((BuffRef)theResult._params[i]).toString());
                        newparam = true;
                    } else if (this.classes.get("IntRef").equals(theResult._types[i])) {
                        param.put("type", "IntRef");
                        param.put("value", ((IntRef)theResult._params[i]).value);
                        newparam = true;
                    } else if (this.classes.get("BoolRef").equals(theResult._types[i])) {
                        param.put("type", "BoolRef");
                        param.put("value", ((BoolRef)theResult._params[i]).value);
                        newparam = true;
                    }
                    if (newparam)
                    {
                        String responseString = response.toString();
                        // Each output parameter is added whole; when it would push the pending
                        // array past PACKET_SIZE, the pending array is closed as a part first, as
                        // in allmods.
                        if (responseString.length() + param.toString().length() > PACKET_SIZE)
                        {
                            if (result == null)
                            {
                                result = new BuffRef[1];
                                result[0] = new BuffRef(responseString);
                            }
                            else
                            {
                                BuffRef[] tmp = new BuffRef[result.length+1];
                                System.arraycopy(result, 0, tmp, 0, result.length);
                                tmp[result.length] = new BuffRef(responseString);
                                result = tmp;
                            }
                            System.out.println("AdminProtocol: new buff (s="+responseString.length()+") :"+responseString);
                            response = new JSONArray();
                        }
                        response.put(param);
                    }
                }
                // Encodes the return value as {"type":name,"value":...}; a return type with no
                // matching case leaves this object empty, {}.
                JSONObject res = new JSONObject();
                if (theResult._type.equals(this.classes.get("void"))) {
                    res.put("type", "void");
                    // JSONObject.NULL makes the value appear as JSON null instead of the key being
                    // dropped.
                    res.put("value", JSONObject.NULL);
                } else if (theResult._type.equals(this.classes.get("byte"))) {
                    res.put("type", "byte");
                    // Bytes are written as signed ints, so a returned (byte)0xFF appears as -1.
                    res.put("value", ((Byte)theResult._object).intValue());
                } else if (theResult._type.equals(this.classes.get("byte[]"))) {
                    res.put("type", "byte[]");
                    JSONArray array = new JSONArray();
                    for (int j=0; j<((byte[])theResult._object).length; j++) {
                        array.put(((byte[])theResult._object)[j]);
                    }
                    res.put("value", array);
                } else if (theResult._type.equals(this.classes.get("char"))) {
                    res.put("type", "char");
                    // A returned char is written as its code, so 'A' appears as 65.
                    res.put("value", (int)((Character)theResult._object).charValue());
                } else if (theResult._type.equals(this.classes.get("char[]"))) {
                    res.put("type", "char[]");
                    JSONArray array = new JSONArray();
                    for (int j=0; j<((char[])theResult._object).length; j++) {
                        array.put((int)((char[])theResult._object)[j]);
                    }
                    res.put("value", array);
                } else if (theResult._type.equals(this.classes.get("BuffRef"))) {
                    res.put("type", "BuffRef");
                    res.put("value", ((BuffRef)theResult._object).toString());
                } else if (theResult._type.equals(this.classes.get("int"))) {
                    res.put("type", "int");
                    res.put("value", ((Integer)theResult._object).intValue());
                } else if (theResult._type.equals(this.classes.get("int[]"))) {
                    res.put("type", "int[]");
                    JSONArray array = new JSONArray();
                    for (int j=0; j<((int[])theResult._object).length; j++) {
                        array.put(((int[])theResult._object)[j]);
                    }
                    res.put("value", array);
                } else if (theResult._type.equals(this.classes.get("IntRef"))) {
                    res.put("type", "IntRef");
                    res.put("value", ((IntRef)theResult._object).value);
                } else if (theResult._type.equals(this.classes.get("boolean"))) {
                    res.put("type", "boolean");
                    res.put("value", ((Boolean)theResult._object).booleanValue());
                } else if (theResult._type.equals(this.classes.get("boolean[]"))) {
                    res.put("type", "boolean[]");
                    JSONArray array = new JSONArray();
                    for (int j=0; j<((boolean[])theResult._object).length; j++) {
                        array.put(((boolean[])theResult._object)[j]);
                    }
                    res.put("value", array);
                } else if (theResult._type.equals(this.classes.get("BoolRef"))) {
                    res.put("type", "BoolRef");
                    res.put("value", ((BoolRef)theResult._object).value);
                } else if (theResult._type.equals(this.classes.get("String"))) {
                    res.put("type", "String");
                    res.put("value", (String)theResult._object);
                } else if (theResult._type.equals(this.classes.get("String[]"))) {
                    res.put("type", "String[]");
                    JSONArray array = new JSONArray();
                    for (int j=0; j<((String[])theResult._object).length; j++) {
                        array.put(((String[])theResult._object)[j]);
                    }
                    res.put("value", array);
                } else if (theResult._type.equals(this.classes.get("long"))) {
                    res.put("type", "long");
                    res.put("value", ((Long)theResult._object).longValue());
                }

                // The return value goes last, after the output holders; it too opens a new part
                // when the pending array would exceed PACKET_SIZE.
                String responseString = response.toString();
                if (responseString.length() + res.toString().length() > PACKET_SIZE)
                {
                    if (result == null)
                    {
                        result = new BuffRef[1];
                        result[0] = new BuffRef(responseString);
                    }
                    else
                    {
                        BuffRef[] tmp = new BuffRef[result.length+1];
                        System.arraycopy(result, 0, tmp, 0, result.length);
                        tmp[result.length] = new BuffRef(responseString);
                        result = tmp;
                    }
                    System.out.println("AdminProtocol: new buff (s="+result[result.length-1].getSize()+") :"+result[result.length-1]);
                    response = new JSONArray();
                }
                // The return value is always the last element of the last part, so a client
                // reading the final part finds it at the end.
                response.put(res);
                responseString = response.toString();
                // The pending array, now holding at least the return value, is always stored as
                // the final part.
                if (result == null)
                {
                    result = new BuffRef[1];
                    result[0] = new BuffRef(responseString);
                }
                else
                {
                    BuffRef[] tmp = new BuffRef[result.length+1];
                    System.arraycopy(result, 0, tmp, 0, result.length);
                    tmp[result.length] = new BuffRef(responseString);
                    result = tmp;
                }
                System.out.println("AdminProtocol: new buff (s="+result[result.length-1].getSize()+") :"+result[result.length-1]);
                return result;
            }
            catch (Exception e)
            {
                // An exception anywhere in the branch, including during parameter conversion,
                // drops any parts already built.
                _dbg.error("AdminProtocol: exception processing request methodcall : " + e);
                if (replyOnError) {
                    result = new BuffRef[1];
                    result[0] = new BuffRef("{\"error\":"+JSONObject.quote("exception processing request methodcall "+e.getMessage())+"}");
                    return result;
                }
                else
                    return null;
            }
        }
        else {
            _dbg.error("AdminProtocol: treatJsonCommand: unknown request \""+reqName+"\"");
            if (replyOnError) {
                result = new BuffRef[1];
                result[0] = new BuffRef("{\"error\":\"unknown request\"}");
                return result;
            }
            else
                return null;
        }
    }

    /**
     * Rejects empty input, then looks only at the first byte: anything below 32 is refused as
     * binary, and everything else is parsed as JSON.
     */
    private BuffRef[] treatCommand(BuffRef cmdMsg) {
        byte b;
        // An empty message returns null without any error text, so the caller reports it as a
        // failure.
        if (cmdMsg.length()==0) {
            _dbg.error("AdminProtocol: treatCommand: empty message.");
            return null;
        }
        else
        {
            b = 0;
            try {
                // If byteAt fails, b stays 0 and the message is treated as binary.
                b = cmdMsg.byteAt(0);
            } catch (Exception e) {
                _dbg.error("AdminProtocol: Unexpected Error "+e);
            }
        }
        // Byte is signed, so a first byte of 0x80 or more reads as negative and is also refused; a
        // leading newline (10) or tab (9) is refused too, while "{" (123) or a space (32) goes on
        // to JSON parsing.
        if (b<32) {
            _dbg.error("AdminProtocol: treatCommand: binary protocol support removed.");
            BuffRef[] result = new BuffRef[1];
            result[0] = new BuffRef("{\"error\":\"binary protocol support removed\"}");
            return result;
        }
        else {
            return treatJsonCommand(cmdMsg);
        }
    }

    /**
     * Entry point of the message gate thread. In normal mode it polls the gate forever, treats
     * each message and sends every answer part back tagged with the received message id.
     */
    public void run() {
        // The channel is set once, before the first receive.
        _mg.setChannel(_mgChannel);

        // Test mode runs the built-in command list once and then returns, ending the thread.
        if (_localCommand) {
            byte testCmds[][] = {
            "{ \"request\":\"methodcall\", \"component\":\"com.teldefen.tools.config\", \"interface\":\"Config\", \"method\":\"getKey\", \"params\":[{\"type\":\"String\", \"value\":\"active\"}] }".getBytes(),
            };
            // Counts 30, 20 and 10, so it sleeps three times for 10 seconds, 30 seconds in all,
            // before sending the first test command.
            for (int t=30; t>0; t-=10) {
                System.out.println("TEST wait "+t);
               try {
                   Thread.sleep(10000);
               } catch (InterruptedException e) {
                   e.printStackTrace();
               }
            }
            // Each test command is followed by a 10-second pause; only the first part of each
            // answer is printed.
            for (int i=0; i<testCmds.length; i++) {
                BuffRef cmd = new BuffRef(testCmds[i]);
                System.out.println("TEST cmd "+cmd);
                BuffRef[] resultCmd = treatCommand(cmd);
                if (resultCmd == null) {
                    System.out.println("TEST null result");
                }
                else
                {
                    if (resultCmd.length == 0) {
                        System.out.println("TEST empty result");
                    }
                    else
                    {
                        System.out.println("TEST result "+resultCmd[0]);
                    }
                }
                try
                {
                    Thread.sleep(10000);
                }
                catch (InterruptedException e) {}
            }
        }
        else
        {
            // One buffer of 65535 capacity is reused for every received message, so each receive
            // overwrites the one before.
            BuffRef cmd = new BuffRef(65535);
            LongRef refid = new LongRef(0);
            while (true) {
                try
                {
                    // A positive id means a message arrived in cmd; zero means nothing arrived; a
                    // negative value is an error code.
                    long msgid = _mg.receive(cmd, null, refid, true);
                    if(msgid>0){
                        _dbg.warn("Received msg, s="+cmd.getSize()+", msgid="+msgid);
                        // The same treatCommand path is used as for local requests, so both
                        // sources answer alike.
                        BuffRef[] resultCmd = treatCommand(cmd);
                        if (resultCmd != null) {
                            for (int i=0; i<resultCmd.length; i++) {
                                _dbg.warn("Sending msg "+(i+1)+" of "+resultCmd.length+", s="+resultCmd[i].getSize());
                                // Each part is retried every 5 seconds until send stops returning
                                // a negative value, and parts go out strictly in order, so the
                                // thread blocks on a part that cannot be sent.
                                while(_mg.send(resultCmd[i], msgid) < 0){
                                    _dbg.error("AdminProtocol: error sending msg : "+ msgid);
                                    try { 
                                        _dbg.warn("AdminProtocol: waiting 5 seconds before retrying");
                                        Thread.currentThread().sleep(5000);
                                    } catch (InterruptedException e) {
                                        _dbg.error("AdminProtocol: run: "+e);
                                    }
                                }
                            }
                        }
                        else {
                            // A null result sends nothing back to the requester; it is only
                            // logged.
                            _dbg.error("AdminProtocol: run: error treating command");
                        }
                    }
                    else if (msgid < 0) {
                        // The code reports this value as the gate not being started; it gets its
                        // own log line, while the 5-second back-off is the same as for other
                        // errors.
                        if (msgid == -42) {
                            _dbg.error("AdminProtocol: run: message gate not started.");
                        }
                        else {
                            _dbg.error("AdminProtocol: run: an error occured in the message receiving : "+msgid);
                        }
                        try { Thread.currentThread().sleep(5000); } catch (InterruptedException e) { e.printStackTrace(); }
                    }
                    
                    // A 100 ms pause after every poll, whether or not a message arrived, limits
                    // how fast the gate is polled.
                    try { Thread.currentThread().sleep(100); } catch (InterruptedException e) {
                        _dbg.error("AdminProtocol: run: "+e);
                    }
                }
                catch (Exception e)
                {
                    // The catch sits inside the while loop, so after logging, the loop goes on to
                    // the next receive.
                    _dbg.error("AdminProtocol_impl:run: Critical error: " + e);
                    _dbg.error("AdminProtocol_impl:run: AdminProtocol stopped");
                }
            }
        }
    }
    ///////////////////////////////////////////////////////////////////////////
    public void shutdown(){
    }

    /**
     * maximum length, in characters, of each answer part
     */
    private static final int PACKET_SIZE = 65000;
}
