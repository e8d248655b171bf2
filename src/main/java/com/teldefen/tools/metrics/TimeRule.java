package com.teldefen.tools.metrics;

/**
 * As {@link MetricRule} for the {@link Metric} class, the rule for each Metric class, simply extends this one.
 * @see	MetricRule
 */
public abstract class TimeRule {

	/**
	 * Determine if the minus range is infinite : this is by default to true.
	 */
	protected boolean rangeMinusInf = true;
	/**
	 * Determine if the plus range is infinite : this is by default to true.
	 */
	protected boolean rangePlusInf = true;
	/**
	 * Determine if the start of the range (named  <code>rangeMinus</code>) is included or excluded of the range.
	 * <br>[-----xx-
	 * <br>]-----xx-
	 */
	protected boolean rangeMinusInclude = false;
	/**
	 * Determine if the end of the range (named {@code rangePlus}) is included or excluded of the range.
	 * <br>--xx-----]
	 * <br>--xx-----[
	 */
	protected boolean rangePlusInclude = false;
	/**
	 *  the start of the range. 	 
	 */
	protected double rangeMinus = 0;
	/**
	 * the end of the range. 	 
	 */
	protected double rangePlus = 0;
	
	/**
	 * true if the target value is forced to {@code valueForced}.
	 */
	protected boolean forceValue = false;

	/**
	 * The value of the target if the value is forced, useless otherwise.
	 */
	protected double valueForced = 0;
	
	/**
	 * true if the minorate value is apply for this rule.
	 */
	protected boolean doMinValue = false;
	
	/**
	 * minorate value 
	 */
	protected double minValue = 0;
	
	/**
	 * true if the majorate value is apply for this rule
	 */
	protected boolean doMaxValue = false;
	
	/**
	 * majorate value 
	 */
	protected double maxValue = 0;
	
	/**
	 * true if the step value is apply for this rule
	 */
	protected boolean doStep = false;
	
	/**
	 * the step value to apply to the target value. The default value is five.
	 */
	protected double step = 5;
	


	/**
	 * To force the target value in the rule.
	 * @param value The value to force.
	 */
	public void forceValue(double value) {
		// Unlike setValueForced(), this also switches forcing on.
		forceValue = true;
		valueForced = value;
	}
	
	/**
	 * To minorate the value in the rule
	 * @param value the minimum value
	 */
	public void minorateValue(double value) {
		// Also switches doMinValue on, which setMinValue() alone does not do.
		doMinValue = true;
		minValue = value;
	}
	
	/**
	 * To majorate the value in the rule
	 * @param value the maximum value
	 */
	public void majorateValue(double value) {
		// Also switches doMaxValue on, which setMaxValue() alone does not do.
		doMaxValue = true;
		maxValue = value;
	}
	
	/**
	 * To step the value in the rule
	 * @param value the step
	 */
	public void setStep(double value) {
		// Also switches doStep on. The default step of 5 applies only once doStep is set.
		doStep = true;
		step = value;
	}
	
	/**
	 * Know if the {@code forceValue} is on or off.
	 * @return true if the {@code forceValue} is on, false otherwise.
	 */
	public boolean isForceValue() {
		return forceValue;
	}
	
	/**
	 *  To set the value of the {@code forceValue} field.
	 * @param forceValue true if {@code forceValue} is on, false otherwise.
	 */
	public void setForceValue(boolean forceValue) {
		// Toggles the flag only; valueForced keeps its last value.
		this.forceValue = forceValue;
	}
	
	/**
	 * Get the value of the forced value.
	 * @return the value of forced value.
	 */
	public double getValueForced() {
		return valueForced;
	}
	
	/**
	 * To set the value intended to be forced.
	 * @param valueForced the value to force.
	 */
	public void setValueForced(double valueForced) {
		this.valueForced = valueForced;
	}

	public boolean isDoMinValue() {
		return doMinValue;
	}

	public void setDoMinValue(boolean doMinValue) {
		this.doMinValue = doMinValue;
	}

	public double getMinValue() {
		return minValue;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	public boolean isDoMaxValue() {
		return doMaxValue;
	}

	public void setDoMaxValue(boolean doMaxValue) {
		this.doMaxValue = doMaxValue;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	public boolean isDoStep() {
		return doStep;
	}

	public void setDoStep(boolean doStep) {
		this.doStep = doStep;
	}

	public double getStep() {
		return step;
	}

	/**
	 * @return the rangeMinusInf
	 */
	public boolean isRangeMinusInf() {
		return rangeMinusInf;
	}

	/**
	 * @param rangeMinusInf the rangeMinusInf to set
	 */
	public void setRangeMinusInf(boolean rangeMinusInf) {
		// While true, rule matching ignores rangeMinus and rangeMinusInclude. Both sides default
		// to infinite, so a fresh rule matches every value.
		this.rangeMinusInf = rangeMinusInf;
	}

	/**
	 * @return the rangePlusInf
	 */
	public boolean isRangePlusInf() {
		return rangePlusInf;
	}

	/**
	 * @param rangePlusInf the rangePlusInf to set
	 */
	public void setRangePlusInf(boolean rangePlusInf) {
		this.rangePlusInf = rangePlusInf;
	}

	/**
	 * @return the rangeMinusInclude
	 */
	public boolean isRangeMinusInclude() {
		return rangeMinusInclude;
	}

	/**
	 * @param rangeMinusInclude the rangeMinusInclude to set
	 */
	public void setRangeMinusInclude(boolean rangeMinusInclude) {
		// Decides whether a value equal to rangeMinus matches. With rangeMinus 2, included matches
		// 2, while excluded needs more than 2.
		this.rangeMinusInclude = rangeMinusInclude;
	}

	/**
	 * @return the rangePlusInclude
	 */
	public boolean isRangePlusInclude() {
		return rangePlusInclude;
	}

	/**
	 * @param rangePlusInclude the rangePlusInclude to set
	 */
	public void setRangePlusInclude(boolean rangePlusInclude) {
		// With rangePlus 7, included matches 7, while excluded needs less than 7.
		this.rangePlusInclude = rangePlusInclude;
	}

	/**
	 * @return the rangeMinus
	 */
	public double getRangeMinus() {
		return rangeMinus;
	}

	/**
	 * @param rangeMinus the rangeMinus to set
	 */
	public void setRangeMinus(double rangeMinus) {
		this.rangeMinus = rangeMinus;
	}

	/**
	 * @return the rangePlus
	 */
	public double getRangePlus() {
		return rangePlus;
	}

	/**
	 * @param rangePlus the rangePlus to set
	 */
	public void setRangePlus(double rangePlus) {
		this.rangePlus = rangePlus;
	}

	@Override
	public String toString() {
		// Lists only the range fields and leaves out forcing, limits and step.
		return  "rangeMinus: "+rangeMinus+", "+
				"rangePlus: "+rangePlus+", "+
				"minusIncluded : "+rangeMinusInclude+", "+
				"plusIncluded : "+rangePlusInclude+", "+
				"rangeMinusInf : "+rangeMinusInf+", "+
				"rangePlusInf : "+rangePlusInf;
	}
	

}
