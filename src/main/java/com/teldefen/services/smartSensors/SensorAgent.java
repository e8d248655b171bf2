/*
 * Runs a background thread that reads batches of samples from one sensor into a linear buffer of
 * values plus their uptimes. It also turns the second of samples before a target uptime into
 * summary statistics. start sizes the buffers and launches the thread. run appends each batch at
 * tokenWriter under _mutexSensorAgent, the lock the query methods share. didYouReachGoal tells
 * whether the newest sample has reached a target. processData then writes rolling averages, their
 * total average and standard deviation into pData and shifts unconsumed samples to the front.
 * fillDataInto copies pData behind a header into a caller's array; all three return early with a
 * warning while paused or stopped.
 */
package com.teldefen.services.smartSensors;

import com.teldefen.drivers.sensors.Sensors;
import com.teldefen.tools.config.ConfigAccess;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;

import java.util.Arrays;
import java.util.UUID;

class SensorAgent implements Runnable {
    private Component CPN;
    private Debug DBG;

    /**
     * Cleared by stop; the loop checks it before each read and again after a read returns, so a
     * stop takes effect after at most one pending read or sleep.
     */
    private volatile boolean _run = false;
    /**
     * True before the first start, while paused and after run exits; checkIfStopped exposes it to
     * other threads.
     */
    private volatile boolean _stopped = true;
    /**
     * Set by pause and cleared by unpause; run also clears it when the thread starts.
     */
    private volatile boolean _pause = false;
    /**
     * Starts at -1, so canIPrint allows printing until setDebugLevel sets 2 or more.
     */
    private int _debugLevel = -1;
    
    private static final int PIPE_BUFFER_SENSOR_SIZE = 2048; // circular buffer is splitted every second or when reach the limit (SENSOR)
    private static final int OVERFLOW_PIPE_BUFFER_SENSOR_LIMIT = 120; // the limit itself
    private static final int THOUSAND_MILLISEC = 1000;  // the size of the analysed data set in milliseconds
    private static final int QUARTER_SEC = 250;
    private static final int TIME_WINDOW_SIZE = 125;
    /**
     * Scaled copies of the two sizes above, fixed once in the constructor from the sensor sampling
     * rate.
     */
    private final int PIPE_BUFFER_SENSOR_SIZE_V;
    private final int OVERFLOW_PIPE_BUFFER_SENSOR_LIMIT_V;
    private Sensors sensor;
    private int kind;
    private String kindStr; // verbose name
    /**
     * Number of int values per sample as reported by the sensor; data and tmpData hold samples
     * flattened as setSize consecutive ints.
     */
    private int setSize;
    /**
     * Guards data, uptimes, tokenWriter, lastestUptime and pData between the reading thread and
     * callers of the query methods.
     */
    private Object _mutexSensorAgent;

    /**
     * Uptime of the newest buffered sample; 0 means no fresh data, which didYouReachGoal reports
     * as -1.
     */
    private int lastestUptime = 0;
    private int[] tmpData, tmpUptimes; // size depends on the number of value per record ('setSize')
    private int[] data; // size depends on the number of value per record ('setSize')
    private int[] uptimes; // one uptime per record
    /**
     * Laid out as rollingAvCnt rows of setSize averages plus a norm slot, then one total-average
     * row and one standard-deviation row of the same width.
     */
    private int[] pData; // data after processing in order to purge it.
    private int rollingAvCnt;

    private StringBuilder strBuilder; // for dump

    /**
     * tokenWriter is both the count of buffered samples and the next write index; the split tokens
     * bound the one-second window found by processData.
     */
    private int sampleRead, tokenWriter, splitToken, lowerSplitToken;
	private int tmpInt;
	private float tmpFloat;
	private int[] tmpSet;

	private String uuidStr;
    
    public SensorAgent(int sensorId) {
        CPN = Component.getInstance();
        DBG = CPN.getDebug();
        // Sets how many sub-averages processData builds; start refuses values below 1.
        rollingAvCnt = CPN.param_rollingAverageWithCnt();
        sensor = CPN.createSensors();
        sensor.addSensor(sensorId);
        // adapt the lenght of pipe depending on the sensor sampling rate
        if (sensor.getType() == 1) {
            ConfigAccess ca = CPN.getConfigAccess();
            ca.init(new BuffRef("com::mdi::drivers::sensors"));
            IntRef fr = new IntRef();
            BuffRef br = new BuffRef(0);
            int res = ca.get(Component.createConfigKey("com::mdi::drivers::sensors", "accelero_frequency"), fr, br, false);
            if (res == 0) {
                // Scales to the configured rate against a base of 50: a frequency of 100 gives a
                // buffer of 2048*100/50 = 4096 samples and an overflow margin of 240.
                PIPE_BUFFER_SENSOR_SIZE_V = (PIPE_BUFFER_SENSOR_SIZE * fr.value) / 50;
                OVERFLOW_PIPE_BUFFER_SENSOR_LIMIT_V = (OVERFLOW_PIPE_BUFFER_SENSOR_LIMIT * fr.value) / 50;
            } else {
                PIPE_BUFFER_SENSOR_SIZE_V = PIPE_BUFFER_SENSOR_SIZE;
                OVERFLOW_PIPE_BUFFER_SENSOR_LIMIT_V = OVERFLOW_PIPE_BUFFER_SENSOR_LIMIT;
            }
        } else {
            PIPE_BUFFER_SENSOR_SIZE_V = PIPE_BUFFER_SENSOR_SIZE;
            OVERFLOW_PIPE_BUFFER_SENSOR_LIMIT_V = OVERFLOW_PIPE_BUFFER_SENSOR_LIMIT;
        }
        _mutexSensorAgent = new Object();
        strBuilder = new StringBuilder();
    }

    /**
     * Launch the thread to collect and buffer the sensor data
     * 
     * @param kindParam
     */
    public synchronized void start(int kindParam) {
        // Buffers are allocated under the shared mutex before the thread exists, so the reading
        // loop starts with every array sized for setSize.
        synchronized(_mutexSensorAgent) {
            // A count below 1 would divide by zero in the averaging, so the agent refuses to start
            // and no thread is created.
            if (rollingAvCnt < 1) {
                DBG.error("SensorAgent.launch: rollingAvCnt bad value ! "+rollingAvCnt);
                return;
            }
            // Keeps the last 11 characters of a random UUID as a short tag for the thread name and
            // log lines.
            uuidStr = UUID.randomUUID().toString().substring(25);
            kind = kindParam;
            kindStr = SmartSensors_impl.getInstance().getSensorVerboseName(kind);
            // Comes from the sensor registered in the constructor, so buffer sizes follow that
            // sensor's values per sample.
            setSize = sensor.getNumberOfValues();
            data = new int[PIPE_BUFFER_SENSOR_SIZE_V * setSize];
            uptimes = new int[PIPE_BUFFER_SENSOR_SIZE_V];
            tmpSet = new int[setSize];
            // The batch arrays hold at most the overflow limit of samples, the same margin the run
            // loop keeps free in the main buffer.
            tmpData = new int[OVERFLOW_PIPE_BUFFER_SENSOR_LIMIT_V * setSize];
            tmpUptimes = new int[OVERFLOW_PIPE_BUFFER_SENSOR_LIMIT_V];
            // Example: setSize 3 and rollingAvCnt 4 give 4*4 + 4*2 = 24 ints, four average rows
            // plus one total row and one deviation row, each 4 wide.
            pData = new int[((setSize+1)*rollingAvCnt+(setSize+1)*2)];
            // Rewinding the write index discards anything buffered by an earlier start.
            tokenWriter = 0;
        }
        // The thread is started outside the mutex; run then sets the running flags itself.
        new Thread(this, "SensorAgent-"+kindStr+"_"+uuidStr).start();
    }

    /**
     * Seen at the top of the next loop pass or right after a pending read returns.
     */
    public synchronized void pause() {
        _pause = true;
    }

    public synchronized void unpause() {
        _pause = false;
    }

    public void setDebugLevel(int l) {
    	_debugLevel = l;
    }
    
    /**
     * Only clears the flag; the thread exits after its current read or sleep and sets _stopped on
     * the way out.
     */
    public synchronized void stop() {
        _run = false;
    }

    public synchronized void shutdown() {
        stop();
    }

    protected synchronized int getKind() {
        return kind;
    }

    /**
     * Each pass either sleeps one second while paused, or makes room, reads one batch and appends
     * it to the buffer.
     */
    public void run() {
        _run = true;
        _stopped = false;
        _pause = false;
        DBG.warn(kindStr+" agent_"+uuidStr+":start");
        while (_run) {
            if (_pause) {
                // Clearing lastestUptime makes didYouReachGoal answer -1 after the pause until a
                // new batch arrives.
                _stopped = true;
                lastestUptime = 0;
                try {
                	Thread.sleep(1000);
                } catch (InterruptedException e) {
                    DBG.error("Fail on sleep(1000): "+e.getMessage());
                }
            } else {
                _stopped = false;
                synchronized(_mutexSensorAgent) {
                    // If a batch of up to the overflow limit might not fit, all buffered samples
                    // are dropped by rewinding to 0; with 2048 and 120, a writer at 1930 is reset.
                    if ((tokenWriter + OVERFLOW_PIPE_BUFFER_SENSOR_LIMIT_V) > PIPE_BUFFER_SENSOR_SIZE_V) {
                        DBG.warn(kindStr+" agent: pipe "+kindStr+" about to boom (index out of bound), purging it.");
                        tokenWriter = 0;
                    }
                }
                if (canIPrint()) {
                    DBG.print(kindStr+" agent_"+uuidStr+":["+Time.getTime()+"] waiting to sensors data tokenWriter="+tokenWriter);
                }
                // get data from native platform
                sampleRead = sensor.getBatchValues(tmpData, tmpUptimes, 50, 0);
                // A stop or pause may arrive while the read blocks, so both flags are checked
                // again before the batch is used.
                if (!_run) {
                    DBG.warn(kindStr+" agent_"+uuidStr+": thread break on the fly");
                    break;
                }
                if (_pause) {
                    DBG.warn(kindStr+" agent_"+uuidStr+": thread pause on the fly");
                    // Returns to the paused branch and drops this batch.
                    continue;
                }
                if (sampleRead > 0) {
                    synchronized(_mutexSensorAgent) {
                        // Sample x goes to index tokenWriter+x, copying its setSize values and its
                        // uptime.
                        for (int x = 0; x < sampleRead; x++) {
                            for (int y = 0; y < setSize; y++) {
                                data[((x + tokenWriter) * setSize) + y] = tmpData[(x * setSize) + y];
                            }
                            uptimes[x+tokenWriter] = tmpUptimes[x];
                        }
                        tokenWriter += sampleRead;
                        // Uptimes are not checked for order here; processData later rejects a
                        // buffer whose first uptime is after its last.
                        lastestUptime = uptimes[tokenWriter - 1];
                    }
                    if (canIPrint()) {
						DBG.print(kindStr+" agent_" + uuidStr+":["+Time.getTime()+"] got " + sampleRead + " data with last time=" + lastestUptime+ " (pipe full at " +tokenWriter+ " / " +PIPE_BUFFER_SENSOR_SIZE_V + "). time lag = " + (Time.getTime() - lastestUptime) + " ms.");
                    }
                } else {
                    // Warns only on the first empty read after data was flowing, since
                    // lastestUptime is cleared right after.
                    if (lastestUptime != 0) {
                    	DBG.warn(kindStr+" agent_"+uuidStr+":["+Time.getTime()+"] sampleRead = "+sampleRead+". skipping trame and sleep 1 sec");
                    }
                    lastestUptime = 0;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        DBG.error("Fail on sleep(1000): " + e.getMessage());
                    }
                }
            }
        }
        _stopped = true;
        DBG.warn(kindStr+" agent_"+uuidStr+":stopped");
    }

    boolean checkIfStopped() {
    	return _stopped;
    }
    
    /**
     * Returns -1 when stopped, paused or without fresh data, 1 when the newest uptime is at or
     * past the target, 0 when more samples are needed.
     */
    protected int didYouReachGoal(int timeInMillisecUTC) {
        if (_run && !_pause) {
            synchronized (_mutexSensorAgent) {
                if (lastestUptime == 0)
                    return -1;
                else if (lastestUptime >= timeInMillisecUTC)
                    return 1;
                else
                    return 0;
            }
        } else {
            DBG.warn(kindStr+" agent_"+uuidStr+":didYouReachGoal:stopped");
            return -1;
        }
    }

    /**
     * Purge the data but don't disconnect.
     * pData will store rolling thousand sec average + total thousand sec average + standard deviation
     * @param targetTimeMillisec
     */
    protected void processData(int targetTimeMillisec) {
        // When stopped or paused it only warns, and pData keeps its previous contents.
        if (_run && !_pause) {
            boolean jump = false;
            synchronized (_mutexSensorAgent) {
                // check tokenWriter
                long start = System.currentTimeMillis();
                // Three cases make the buffer unusable: it is empty, its first uptime is later
                // than its last, or the target lies outside the buffered span.
                if (tokenWriter == 0) {
                    jump = true;
                    DBG.warn(kindStr+" agent processData: tokenWriter=0");
                } else if (uptimes[0] > uptimes[tokenWriter - 1]) {
                    DBG.warn(kindStr+" agent processData: data are corrupted " + uptimes[0] + "(0), "
                            + uptimes[tokenWriter-1] + "(" + tokenWriter + ")], please wait for the cleanup.");
                    jump = true; 
                } else if ((targetTimeMillisec < uptimes[0]) || (targetTimeMillisec > uptimes[tokenWriter - 1])) {
                    DBG.warn(kindStr+" agent processData: I can't provide for uptime "+targetTimeMillisec+" that is not into ["+
                                        uptimes[0]+"(0), "+uptimes[tokenWriter - 1]+"("+tokenWriter+")] I need more data please wait.");
                    jump = true;
                }
                // Rejected cases zero all of pData, so a later fillDataInto copies zeros rather
                // than old statistics.
                if (jump) {
                    for (int i=0;i<pData.length;i++) {
                        pData[i] = 0;
                    }
                    return;
                }
                if (canIPrint()) {
                    DBG.print(kindStr+" agent processData: for goal uptime="+targetTimeMillisec+" in ["+uptimes[0]+"(0), "+uptimes[tokenWriter - 1]+" ("+tokenWriter+")]");
                }
                splitToken = -1;
                lowerSplitToken = -1;
                // lowerSplitToken becomes the first sample newer than one second before the
                // target; with target 5000 it is the first uptime above 4000.
                for (int x = 0; x < tokenWriter; x++) {
                    if (uptimes[x] > (targetTimeMillisec - THOUSAND_MILLISEC)) {
                        lowerSplitToken = x;
                        if ((lowerSplitToken > 0) && (canIPrint())) {
                            DBG.debug(kindStr+" agent processData: lower split found @"+lowerSplitToken+" prev="+uptimes[lowerSplitToken-1]+
                            		" cur="+uptimes[lowerSplitToken]);                            
                        }
                        break;
                    }
                }
                // splitToken is the first sample after the target, so the window is
                // [lowerSplitToken, splitToken); if the target equals the last uptime no such
                // sample exists and the bound is not found.
                for (int x = 0; x < tokenWriter; x++) {
                    if (uptimes[x] > targetTimeMillisec) {
                        splitToken = x;
                        if ((splitToken > 0) && (canIPrint())) {
                            DBG.debug(kindStr+" agent processData: split found @"+splitToken+" prev="+uptimes[splitToken-1]+" cur="+uptimes[splitToken]);
                        }
                        break;
                    }
                }
                if ((splitToken != -1) && (lowerSplitToken != -1)) {
                    if (canIPrint()) {
                        DBG.print(kindStr+" agent processData: lower split found @"+lowerSplitToken+" split found @"+splitToken);
                    }
                    for (int i = 0; i < setSize; i++) { // clean up tmpSet for next sub total
                        tmpSet[i] = 0;
                    }
                    // evaluate the rolling averages and store them in 'pData'
                    if (canIPrint()) {
                        DBG.debug(kindStr+" agent processData: at ["+lowerSplitToken + ", "+splitToken 
                                                  + "] time=["+uptimes[lowerSplitToken] + ", "+uptimes[splitToken]+"] in [0, "+(tokenWriter - 1)+"]"    );
                    }
                    /*
                     * step definition : the step is a sliding of x values to compute the average.
                     * Example lowerSplitToken = 10, splitToken = 100, rolling window = 4 give a step of 22. 
                     */
                    double step = 0;
                    // With fewer than 3 samples between the bounds, step stays 0, so every rolling
                    // average below reads only the sample at lowerSplitToken.
                    if ((splitToken - lowerSplitToken)<3) {
                    	DBG.warn(kindStr+" processData: Not enougth data to purge"+
                    			" splitToken="+splitToken+" lowerSplitToken="+lowerSplitToken+
                    			" with lastestUptime="+lastestUptime+" targetUptime="+targetTimeMillisec);
                    } else {
                    	// the gap goes from lowerSplitToken to splitToken minus 2, split over rollingAvCnt averages
                    	step = 1.0 * ((splitToken - 2) - lowerSplitToken) / rollingAvCnt;
                    }
                    int[] val = new int[setSize];
                    // Average x starts at lowerSplitToken+(int)(x*step) and spans nbS samples;
                    // with step 2.5, x=0 takes 2 samples and x=1 takes 3, so truncation spreads
                    // the remainder.
                    for (int x = 0; x < rollingAvCnt; x++) {
                        Arrays.fill(val, 0); // clean up tmp sum for next sub rolling average
                        int nbS = (int)((x+1)*step)-(int)(x*step);
                        // Forcing at least one sample keeps the division below away from zero.
                        if (nbS <= 0) {
                            nbS = 1;
                        }
                        for (int y = lowerSplitToken + (int)(x*step); y < (lowerSplitToken + (int)(x*step)+nbS); y++) {
                            for (int z = 0; z < setSize; z++) {
                                val[z] += data[(y * setSize) + z];
                            }
                        }
                        tmpFloat = 0f;
                        for (int z = 0; z < setSize; z++) { // store this rolling average in pData
                            // Integer division truncates each average toward zero.
                            val[z] /= nbS;
                            pData[(x *(setSize+1)) + z] = val[z];
                            tmpSet[z] += val[z]; // compute total average
                            tmpFloat += (val[z] * val[z]); // compute the norme
                        }
                        // For a single-value sensor the norm slot is not written and keeps its
                        // earlier value.
                        if (setSize != 1) {
                        	pData[(x *(setSize+1)) + setSize] = (int)Math.sqrt(tmpFloat); // store the norme in max+1
                        }
                    }
                    // compute total average and store is in pData
                    for (int i = 0; i < setSize; i++) {
                        // The total is the mean of the rolling averages, not of the raw samples,
                        // again with integer division.
                        pData[(rollingAvCnt *(setSize+1)) + i] = (tmpSet[i] / rollingAvCnt);                                        
                    }
                    if (setSize != 1) {
                    	tmpFloat = 0f;
                    	for (int i = 0; i < setSize; i++) {
                    		tmpFloat += (pData[(rollingAvCnt *(setSize+1)) + i] * pData[(rollingAvCnt *(setSize+1)) + i]); // compute the norme
                    	}                                    
                    	pData[(rollingAvCnt *(setSize+1)) + setSize] = (int)Math.sqrt(tmpFloat);
                    }
                    // compute standard deviation
                    for(int x = 0; x < setSize; x++) {
                        pData[((rollingAvCnt + 1) * (setSize+1)) + x] = 0;
                        for (int y = 0; y < rollingAvCnt; y++) {
                            tmpInt = (pData[(y * (setSize+1)) + x] - pData[(rollingAvCnt * (setSize+1)) + x]);
                            pData[((rollingAvCnt + 1) * (setSize+1)) + x] += tmpInt * tmpInt;
                        }
                        pData[((rollingAvCnt + 1) * (setSize+1)) + x] = (int)Math.sqrt(pData[((rollingAvCnt + 1) * (setSize+1)) + x] / (double)rollingAvCnt);
                    }
                    if (setSize != 1) {
                    	tmpFloat = 0;
                    	for(int x = 0; x < setSize; x++) {
                    		tmpFloat += (pData[((rollingAvCnt + 1) * (setSize+1)) + x] * pData[((rollingAvCnt + 1) * (setSize+1)) + x]);
                    	}
                    	pData[((rollingAvCnt + 1) * (setSize+1)) + setSize] = (int)Math.sqrt(tmpFloat);
                    }
                    // strBuilder only carries the total average for the print below.
                    strBuilder.delete(0, strBuilder.length()); 
                    strBuilder.append(" [");
                    for (int i = 0; i < setSize; i++) {
                        strBuilder.append(pData[(rollingAvCnt * (setSize+1)) + i]);
                        strBuilder.append(" ");
                    }
                    strBuilder.append("]");
                    if (canIPrint()) {
						DBG.print(kindStr+" agent processData: token = "+ tokenWriter + ". Data computed in "
						                    + (System.currentTimeMillis() - start) + " ms. average = "+strBuilder.toString());
                    }
                    // let's shrikn tokenWriter                	
                    if (splitToken != -1) {
                        if (canIPrint()) {
                            DBG.debug(kindStr+" agent processData: decal data from "+splitToken+" ("+uptimes[splitToken]+") to "+
                                                (tokenWriter-1)+" ("+uptimes[tokenWriter-1]+")");
                        }
                        // Samples from splitToken onward stay for the next call: they move to
                        // index 0 and the count drops by splitToken, so 300 samples split at 200
                        // leave 100.
                        for (int x = splitToken; x < tokenWriter; x++) {
                            for (int y = 0; y < setSize; y++) {
                                data[((x - splitToken) * setSize) + y] = data[(x * setSize) + y];
                            }
                            uptimes[x-splitToken] = uptimes[x];
                        }
                        tokenWriter -= splitToken;
                        // Fills the unused tail of uptimes with ascending indexes in place of the
                        // old sample times.
                        for (int x = tokenWriter; x < PIPE_BUFFER_SENSOR_SIZE_V; x++) {
                        	uptimes[x] = x;
                        }
                    } else {
                        if (canIPrint()) {
                            DBG.debug(kindStr+" agent processData: add from 0 ("+uptimes[0]+") to the end "+tokenWriter+" ("+uptimes[tokenWriter]+")");
                        }
                        tokenWriter = 0; // @note: don't need to flush (uptimes and data): they will be overwrited, cause tokenWriter will increase.
                    }
                } else {
                    // Reached when no sample lies after the target; pData keeps its previous
                    // contents.
                    DBG.warn(kindStr+" agent processData: bound not found. splitToken="+splitToken+" lowerSplitToken="+lowerSplitToken);
                }
            }
        } else {
            DBG.warn(kindStr+" agent_"+uuidStr+":processData:stopped");
        }
    }

    /**
     * Fill the 'dataResult' array, starting at 'token', with
     * a header followed by the processed data
     * 
     * @param dataResult
     * @param token
     * @param timeInMillisecUTC
     */
    protected int fillDataInto (int[] dataResult, int token, int timeInMillisecUTC) {
        // When stopped or paused nothing is written and the given token is returned unchanged.
        if (_run && !_pause) {
            synchronized(_mutexSensorAgent) {
                // startToken is reserved for a length word filled in last; the header follows it.
                int startToken = token++;
                // Needs room for the length word, ten header words and all of pData: with token 0
                // and a 24-int pData the array must hold 35.
                if ((startToken + 11 + pData.length) > dataResult.length) {
                    DBG.error(kindStr+" agent fillDataInto: array given by user is too small ("+dataResult.length+" <"+(startToken + 11 + pData.length)+")");
                    return -1;
                }
                // Channel count is setSize plus the norm channel.
                dataResult[token++] = setSize+1; // number of channel                                
                dataResult[token++] = 2;
                dataResult[token++] = 100;
                dataResult[token++] = 0x8000;// sensor kind
                dataResult[token++] = 0;
                dataResult[token++] = 0;
                dataResult[token++] = 0;
                dataResult[token++] = 0;
                dataResult[token++] = 0;
                dataResult[token++] = 0;
                for (int x = 0; x < pData.length; x++) {
                    dataResult[token++] = pData[x];
                }
                // The length word counts the words written after it: in the example, 35 - 0 - 1 =
                // 34.
                dataResult[startToken] = token - startToken - 1;
                DBG.debug(kindStr+" agent fillDataInto end @ tok = "+token+" start="+dataResult[startToken]);
            }
        } else {
            DBG.warn(kindStr+" agent_"+uuidStr+":fillDataInto:stopped");
        }
        // Returns the next free index, or -1 when the array was too small.
        return token;
    }

    /**
     * Dump the processed data for debug
     */
    private void dumpPurgedData() {
        strBuilder.delete(0, strBuilder.length()); 
        strBuilder.append("\n"); strBuilder.append(" purged data:");
        synchronized(_mutexSensorAgent) {
            for (int x = 0; x < pData.length; x++) {
                // At x 0 this flushes the heading; after that every fifteenth entry starts a new
                // line of "#index value" pairs.
                if (x % 15 == 0) {
			        DBG.debug(strBuilder.toString());
			        strBuilder.delete(0, strBuilder.length());
                }
                strBuilder.append('#'); strBuilder.append(x); strBuilder.append(' '); strBuilder.append(pData[x]);strBuilder.append(' ');
            }
	        DBG.debug(strBuilder.toString());
            // Then reads pData by its layout: one line per rolling average with its norm slot,
            // then the total-average and deviation rows.
            for (int y = 0; y < rollingAvCnt; y++) {
                strBuilder.delete(0, strBuilder.length()); 
                strBuilder.append("pData#"); strBuilder.append(y); strBuilder.append("  ");
                for (int x = 0; x < setSize; x++) {
                    strBuilder.append(pData[(y*(setSize+1))+x]); strBuilder.append(' ');
                }
                strBuilder.append(" norme="); strBuilder.append(pData[(y*(setSize+1))+setSize]);
    	        DBG.debug(strBuilder.toString());
            }
            strBuilder.delete(0, strBuilder.length()); 
            strBuilder.append("Total Average:");
            for (int x = 0; x < setSize; x++) {
                strBuilder.append(' ');
                strBuilder.append(pData[rollingAvCnt *(setSize+1) + x]);                    
            }
            strBuilder.append(" norme= (");
            // The index of the total norm slot is printed next to its value.
            strBuilder.append(rollingAvCnt *(setSize+1) + setSize); strBuilder.append(") ");
            strBuilder.append(pData[rollingAvCnt *(setSize+1) + setSize]);                    
	        DBG.debug(strBuilder.toString());
            strBuilder.delete(0, strBuilder.length());
            strBuilder.append("Standard Deviation:");
            for (int x = 0; x < setSize; x++) {
                strBuilder.append(' ');
                strBuilder.append(pData[(rollingAvCnt + 1) * (setSize+1) + x]);                    
            }
            strBuilder.append(" norme=");
            strBuilder.append(pData[(rollingAvCnt + 1) * (setSize+1) + setSize]);                    
        }
        DBG.debug(strBuilder.toString());
    }

    /**
     * Dump circular buffer data
     * @param sampleRead
     */
    private void dumpData(int sampleRead) {
        synchronized(_mutexSensorAgent) {
            // A zero setSize would divide by zero when computing sample numbers below, so the dump
            // stops.
            if (setSize==0) {
                DBG.error(kindStr+" dumpData: setSize is zero.");
                return;
            }
            strBuilder.delete(0, strBuilder.length());
            strBuilder.append(kindStr); strBuilder.append(" dumpData: "); strBuilder.append(sampleRead);
            strBuilder.append(" read and token="); strBuilder.append(tokenWriter); strBuilder.append("\n");
            strBuilder.append("\ndata:"); DBG.warn(strBuilder.toString());
            int tok = 0;
            // Prints 45 lines of 15 flat ints, opening a bracket with the sample number (flat
            // index divided by setSize) at each sample's first value and closing it after setSize
            // values.
            for (int x = 0; x < 45; x++) {
                strBuilder.delete(0, strBuilder.length());
                strBuilder.append("data#"); strBuilder.append(x); strBuilder.append(' ');
                for (int y = 0; y < 15; y++) {
                    if (tok == 0) {
                        strBuilder.append(" #");
                        strBuilder.append((y + x * 15)/setSize); strBuilder.append(':');
                        strBuilder.append('[');
                    }
                    strBuilder.append(data[y + x * 15]);
                    if (tok++ == setSize - 1) {
                        strBuilder.append(']');
                        tok=0;
                    } else {
                        strBuilder.append(' ');
                    }
                }
                DBG.warn(strBuilder.toString());
            }
        }
        // Both dumps run after the mutex is released and take it again themselves.
        this.dumpPurgedData();
        this.printUptime();
    }

    /**
     * Dump the array of the uptime of circular buffer data
     */
    private void printUptime() {
        strBuilder.delete(0, strBuilder.length());
        strBuilder.append("\n");
        strBuilder.append("time:");
	    DBG.print(strBuilder.toString());
        synchronized(_mutexSensorAgent) {
            // Prints 20 lines of 15 uptimes to standard output rather than through DBG.
            for (int x = 0; x < 20; x++) {
                strBuilder.delete(0, strBuilder.length());
                strBuilder.append("time#"); strBuilder.append(x); strBuilder.append(' ');
                for (int y = 0; y < 15; y++) {
                    strBuilder.append(" #"); strBuilder.append(y + x * 15); strBuilder.append(':');
                    strBuilder.append(uptimes[y + x * 15]);strBuilder.append(' ');
                }
                System.out.println(strBuilder.toString());
            }
        }
    }
    private boolean canIPrint() { // DBG.print() output only below debug level 2
		if (_debugLevel < 2) return true;
		else return false;
	}
}
