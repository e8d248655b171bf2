package com.teldefen.tools.metrics;

/**
 * The extended TimeRule for the {@link TimePreciseMoment}
 * @see TimePreciseMoment
 *
 */
public class TimePreciseMomentRule extends TimeRule {
	/**
	 * Passed to TimePreciseMoment.getStringValue() when this rule is the active one.
	 */
	private TimePreciseMoment.PreciseMomentFormat format;
	
	/**
	 * Constructor for the most detailed TimeRule
	 * @param isRangeMinusInf
	 * @param isRangeMinusInluded
	 * @param rangeMinusValue
	 * @param isRangePlusInf
	 * @param isRangePlusInluded
	 * @param rangePlusValue
	 * @param isForcedValue
	 * @param valueForcedValue
	 * @param isDoMinValue
	 * @param minlValue
	 * @param isDoMaxValue
	 * @param maxlValue
	 * @param isDoStep
	 * @param stepValue
	 * @param PMFormat
	 */
	public TimePreciseMomentRule(boolean isRangeMinusInf, boolean isRangeMinusInluded, double rangeMinusValue,
			boolean isRangePlusInf, boolean isRangePlusInluded, double rangePlusValue, boolean isForcedValue,
			double valueForcedValue, boolean isDoMinValue, double minlValue, boolean isDoMaxValue,
			double maxlValue, boolean isDoStep, double stepValue, TimePreciseMoment.PreciseMomentFormat PMFormat) {
		this.rangeMinusInf = isRangeMinusInf;
		this.rangePlusInf = isRangePlusInf;
		this.rangeMinusInclude = isRangeMinusInluded;
		this.rangePlusInclude = isRangePlusInluded;
		this.rangeMinus = rangeMinusValue;
		this.rangePlus = rangePlusValue;
		this.forceValue = isForcedValue;
		this.valueForced = valueForcedValue;
		
		this.doMinValue = isDoMinValue;
		this.minValue = minlValue;
		this.doMaxValue = isDoMaxValue;
		this.maxValue = maxlValue;
		this.doStep = isDoStep;
		this.step = stepValue;
		
		this.format = PMFormat;
	}

	/**
	 * Short constructor for the TimeRule
	 * @param range
	 * @param PMFormat
	 */
	public TimePreciseMomentRule(MetricRuleRange range, TimePreciseMoment.PreciseMomentFormat PMFormat) {
		// Copies only the range. Forced value, minimum, maximum and step keep the TimeRule
		// defaults: all off, with step 5.
		this.rangeMinusInf = range.rangeMinusInf;
		this.rangePlusInf = range.rangePlusInf;
		this.rangeMinusInclude = range.rangeMinusInclude;
		this.rangePlusInclude = range.rangePlusInclude;
		this.rangeMinus = range.rangeMinus;
		this.rangePlus = range.rangePlus;
		
		this.format = PMFormat;
	}
	/**
	 * Get the date format of a rule.
	 * @return a constant PreciseMomentFormat
	 * @see TimePreciseMoment.PreciseMomentFormat
	 */
	public TimePreciseMoment.PreciseMomentFormat getFormat() {
		return format;
	}

	/**
	 * Set the date format of a rule.
	 * @param format  a constant PreciseMomentFormat
	 * @see TimePreciseMoment.PreciseMomentFormat
	 */
	public void setFormat(TimePreciseMoment.PreciseMomentFormat format) {
		// Takes effect at the next recompute in computeValue(), which this setter does not itself
		// trigger.
		this.format = format;
	}

}
