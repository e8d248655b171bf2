package com.teldefen.tools.std;

/**
 * Signal class provide signal processing functions like audio filtering.
 *
 */
public class Signal {

	/**
	 * Computes filter coefficients (native implementation).
	 *  
	 * @param type filter type
	 * @param order order of filter
	 * @param freq1 first cutoff frequency
	 * @param freq2 second cutoff frequency
	 * @param window window code
	 * @return filter coefficients
	 */
	public static native double[] filterCoeffs(int type, int order, int freq1,int freq2,int window);
	
}
