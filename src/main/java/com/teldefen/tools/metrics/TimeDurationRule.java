/*
 * Stores a TimeRule's range settings together with a TimeDuration.DurationFormat. Both
 * constructors fill the inherited range fields, the longer one also fills the forced-value,
 * minimum, maximum and step settings, and the format can be read or replaced afterwards.
 */
package com.teldefen.tools.metrics;

public class TimeDurationRule extends TimeRule
{
    /**
     * Assigned by both constructors and by setFormat, which check no argument, so it can hold
     * null.
     */
    private TimeDuration.DurationFormat format;
    
    /**
     * Copies its arguments one to one into the inherited fields, in order: lower bound, upper
     * bound, forced value, minimum, maximum, step, then the format.
     */
    public TimeDurationRule(boolean isRangeMinusInf, boolean isRangeMinusInluded, double rangeMinusValue, boolean isRangePlusInf, boolean isRangePlusInluded, double rangePlusValue, boolean isForcedValue, double valueForcedValue, boolean isDoMinValue, double minlValue, boolean isDoMaxValue, double maxlValue, boolean isDoStep, double stepValue, TimeDuration.DurationFormat DFormat)
    {
        this.rangeMinusInf = isRangeMinusInf;
        this.rangePlusInf = isRangePlusInf;
        this.rangeMinusInclude = isRangeMinusInluded;
        this.rangePlusInclude = isRangePlusInluded;
        this.rangeMinus = rangeMinusValue;
        this.rangePlus= rangePlusValue;
        this.forceValue = isForcedValue;
        this.valueForced = valueForcedValue;
        this.doMinValue = isDoMinValue;
        this.minValue = minlValue;
        this.doMaxValue = isDoMaxValue;
        this.maxValue = maxlValue;
        this.doStep = isDoStep;
        this.step = stepValue;
        this.format = DFormat;
    }
    
    /**
     * Copies only the six range fields from range; the forced-value, minimum, maximum and step
     * fields are not assigned here and keep whatever values TimeRule gives them.
     */
    public TimeDurationRule(MetricRuleRange range,TimeDuration.DurationFormat DFormat)
    {
        this.rangeMinusInf = range.rangeMinusInf;
        this.rangePlusInf = range.rangePlusInf;
        this.rangeMinusInclude = range.rangeMinusInclude;
        this.rangePlusInclude = range.rangePlusInclude;
        this.rangeMinus = range.rangeMinus;
        this.rangePlus= range.rangePlus;
        this.format = DFormat;
    }
    
    public TimeDuration.DurationFormat getFormat()
    {
        return this.format;
    }
    
    public void setFormat(TimeDuration.DurationFormat DFormat)
    {
        this.format = DFormat;
    }
}
