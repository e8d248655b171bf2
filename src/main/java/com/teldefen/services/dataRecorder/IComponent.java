package com.teldefen.services.dataRecorder;

/** Data recorder component interface.
 *
 * <p>Topology must configure this dataRecorder using
 * prvDataRecorder and prvAdvancedDataRecorder.</p>
 */
public interface IComponent
{
    /**
     * Data recorder accessor.
     * @param compile_time_name Data recorder name.
     * @return The current data recorder implementation.
     */
    public DataRecorder prvDataRecorder(String compile_time_name);

    /**
     * Advanced data recorder accessor.
     * @param compile_time_name Advanced data recorder name.
     * @return The current advanced recorder implementation.
     */
    public AdvancedDataRecorder prvAdvancedDataRecorder(String compile_time_name);

    /**
     * Has the same signature as prvDataRecorder and returns a DataRecorder for the given name.
     */
    public DataRecorder prvNEDataRecorder(String compile_time_name);

    /**
     * Has the same signature as prvAdvancedDataRecorder and returns an AdvancedDataRecorder for
     * the given name.
     */
    public AdvancedDataRecorder prvNEAdvancedDataRecorder(String compile_time_name);
}
