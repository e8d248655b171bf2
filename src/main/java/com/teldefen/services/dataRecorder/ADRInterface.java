package com.teldefen.services.dataRecorder;

/** Advanced DataRecorder Interface.
 */
interface ADRInterface
{
    /**
     * Implemented by the advanced recorder so its stored rules can be pushed back into the data
     * recorder.
     */
    public void reload();
}
