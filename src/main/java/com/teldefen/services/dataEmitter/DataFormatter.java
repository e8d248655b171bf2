package com.teldefen.services.dataEmitter;

import com.teldefen.tools.std.BuffRef;

/**
 * Called in this order for each batch: format per record, finalizeFormat once, then synchronize on
 * success or restore on failure. Custom classes are loaded by name and need a no-argument
 * constructor.
 */
public interface DataFormatter
{
	/**
	 * Format PDM data into buffer
	 * @param  inputData  : Data from pdm
	 * @param  formatData : The buffer containing the formated data
	 * @return success (DONE && SEND_LAST_DATA), error (FAILED || INVALID_DATA), retry later (RETRY_LATER)
	 */
	public FormatStatus format(BuffRef inputData, BuffRef formatData, boolean newConnexion);
	/**
	 * On successful data emission
	 */
	public void synchronize();
	/**
	 * On failed data emission
	 */
	public void restore();

	/**
	 * Format the buffer (Authentication, etc)
	 * @param buff : The buffer containing the formated data
	 */
	public void finalizeFormat(BuffRef buff);

    /**
     * Failed data emission
     */
	public void reportBadField(int index);

	/**
	 * Fields identificator of formatted fields (for deleting wrong data)
	 */
	public int[] getFieldId();
}
