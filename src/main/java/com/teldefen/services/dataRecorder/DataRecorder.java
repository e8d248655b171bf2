package com.teldefen.services.dataRecorder;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;

/** Data recorder provider interface.
 */
public abstract class DataRecorder extends Port {

    /**
     * No-op hook for subclasses. The record overloads take delays in milliseconds, while
     * getRecordingDelay reports seconds.
     */
    public void init(){};

    /** Record group/id/index data.
     * @param param Data to record.
     */
    public abstract void record(int group, int id, int index, BuffRef param);

    /** Record group/id/index data after specified delay.
     * @param param Data to record.
     * @param delay Delay in milliseconds.
     * @return true if the rule has been created, false otherwise.
     */
    public abstract boolean record(int group, int id, int index, BuffRef param, int delay);

    /**
     * Record many items.
     * @param groups Groups
     * @param ids IDs
     * @param indexes Indexes
     * @param param Parameters
     */
    public abstract void record(int groups[], int ids[], int indexes[], BuffRef param[]);

    /**
     * Record many items.
     * @param groups Groups
     * @param ids IDs
     * @param indexes Indexes
     * @param param Parameters
     * @param delay Recording delay
     * @return true if successful
     */
    public abstract boolean record(int groups[], int ids[], int indexes[], BuffRef param[], int delay);


    /**
     * Record MDKeys data.
     * @param keys Array of MDKEys.
     * @param sizes Array of size in bytes.
     * @return true if rule created.
     */
    public abstract boolean record(MDKey keys[], int sizes[]);

    /** Convert group/id/index to MDKeys.
     * @param name group/id/index.
     * @return MDKeys data.
     */
    public abstract MDKey getInternalKeys(BuffRef name);

    /** Get database recording delay.
     * @return database recording period in second.
     */
    public abstract int getRecordingDelay();

}
