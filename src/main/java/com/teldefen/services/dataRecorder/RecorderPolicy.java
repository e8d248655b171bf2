package com.teldefen.services.dataRecorder;

/** Interface that recorder policy must implements. */
public interface RecorderPolicy
{
    /** Check if the recorder data must be recorded.
     * @param lastTime Last recording time.
     * @param currentTime Up time in milliseconds.
     * @return true if the data must be recorded, false otherwise.
     */
    boolean mustRecord(long lastTime, long currentTime);
}
