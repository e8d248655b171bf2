package com.teldefen.tools.metrics;

import java.io.Serializable;

/**
 * Rule for values inside a range: an optional forced value, lower and upper bounds, a step, and
 * how many decimal digits to display. Each constructor sets the range fields and applyingToKind
 * after super().
 */
public class MetricRule extends AbstractMetricRule implements Serializable {
	private static final long serialVersionUID = 1L;
	protected boolean   forceValue           = false;    // If we want to force value if range applies ; no changes to other parameters
    protected double    valueForced          = 0;        // The value to be forced
    protected boolean   doMinValue           = false;    // We want to bound inf value ?
    protected double    minValue             = 0;        // The threshold to set
    protected boolean   doMaxValue           = false;    // We want to bound sup value ?
    protected double    maxValue             = 0;        // The threshold to set
    protected boolean   doStep               = false;    // We want to force to a value step
    protected double    step                 = 5;        // The step value to force
    protected int       decimalDigit         = 5;        // Number of decimal digit after comma to display
    protected boolean   forceDecimalDigit    = false;    // Force to have this number of decimal digit after comma, event if there are only 0

    /**
     * Constructor
     */
    public MetricRule(boolean isRangeMinusInf, boolean isRangePlusInf,
                    boolean isRangeMinusInluded, boolean isRangePlusInluded,
                    double rangeMinusValue, double rangePlusValue,
                    int applyingToKindValue,
                    boolean isForcedValue, double valueForcedValue,
                    boolean isDoMinValue, boolean isDoMaxValue,
                    double minlValue, double maxlValue,
                    boolean isDoStep, double stepValue,
                    int numberOfDecimalDigitValue, boolean isForceNumberOfDecimalDigit
                    ) {
        // All settings are stored as given. Nothing checks that minValue <= maxValue or that the
        // range bounds are in order.
        super();

        rangeMinusInf        = isRangeMinusInf;
        rangePlusInf         = isRangePlusInf;
        rangeMinusInclude    = isRangeMinusInluded;
        rangePlusInclude     = isRangePlusInluded;
        rangeMinus           = rangeMinusValue;
        rangePlus            = rangePlusValue;
        applyingToKind       = applyingToKindValue;

        forceValue           = isForcedValue;
        valueForced          = valueForcedValue;
        doMinValue           = isDoMinValue;
        minValue             = minlValue;
        doMaxValue           = isDoMaxValue;
        maxValue             = maxlValue;
        
        doStep               = isDoStep;
        step                 = stepValue;
    
        decimalDigit         = numberOfDecimalDigitValue;
        forceDecimalDigit    = isForceNumberOfDecimalDigit;

    }

    public MetricRule(MetricRuleRange range,
                        int applyingToKindValue,
                        boolean isForcedValue, double valueForcedValue,
                        boolean isDoMinValue, boolean isDoMaxValue,
                        double minlValue, double maxlValue,
                        boolean isDoStep, double stepValue,
                        int numberOfDecimalDigitValue, boolean isForceNumberOfDecimalDigit
            ) {
        super();

        // The range fields are primitives and are copied, so later setMin or setMax calls on range
        // do not change this rule. range must not be null.
        rangeMinusInf        = range.rangeMinusInf;
        rangePlusInf         = range.rangePlusInf;
        rangeMinusInclude    = range.rangeMinusInclude;
        rangePlusInclude     = range.rangePlusInclude;
        rangeMinus           = range.rangeMinus;
        rangePlus            = range.rangePlus;
        applyingToKind       = applyingToKindValue;

        forceValue           = isForcedValue;
        valueForced          = valueForcedValue;
        doMinValue           = isDoMinValue;
        minValue             = minlValue;
        doMaxValue           = isDoMaxValue;
        maxValue             = maxlValue;
        
        doStep               = isDoStep;
        step                 = stepValue;
        
        decimalDigit         = numberOfDecimalDigitValue;
        forceDecimalDigit    = isForceNumberOfDecimalDigit;

    }

    /**
     * Only the range and kind are set here. Forcing, bounds and step stay off, step keeps 5, and
     * decimalDigit keeps 5 without forcing.
     */
    public MetricRule(MetricRuleRange range, int applyingToKindValue) {
        super();

        rangeMinusInf        = range.rangeMinusInf;
        rangePlusInf         = range.rangePlusInf;
        rangeMinusInclude    = range.rangeMinusInclude;
        rangePlusInclude     = range.rangePlusInclude;
        rangeMinus           = range.rangeMinus;
        rangePlus            = range.rangePlus;
        applyingToKind       = applyingToKindValue;
    }

    /**
     * These helpers also switch the matching flag on. The plain setters further down change only
     * one field each.
     */
    public void forceValue(double value) {
        forceValue  = true;
        valueForced = value;
    }
    public void minorateValue(double value) {
        doMinValue = true;
        minValue   = value;
    }
    public void majorateValue(double value) {
        doMaxValue = true;
        maxValue   = value;
    }
    /**
     * A step of 0 is still enabled, and toString reports it as "(no step)".
     */
    public void setStep(double value) {
        doStep = true;
        step   = value;
    }
    
    /**
     * Sets both the digit count and the force flag. setDecimalDigit(int) changes only the count.
     */
    public void setDecimalDigit(int nbDigitAfterComa, boolean forceIt) {
        decimalDigit         = nbDigitAfterComa;
        forceDecimalDigit    = forceIt;
    }

    /**
     * To string simple implementation
     */
    public String toString() {
        return toString("");
    }
    /**
     * To string implementation
     * @param prefix Default: print Number corresponding to applyingToKind
     */
    public String toString(String prefix) {
        StringBuilder tmpStr = new StringBuilder();
        // prefix must not be null. An empty prefix prints "For unit" and the kind number instead.
        if (prefix.isEmpty()) {
            tmpStr.append("For unit "); tmpStr.append(applyingToKind);
        } else {
            tmpStr.append(prefix);
        }
        tmpStr.append(" in range=");
        // The interval uses outward brackets for excluded ends. For example, setMin(0, true) with
        // setMax(10, false) prints "[0.0; 10.0[". The include flag is not printed for an infinite
        // side.
        if (rangeMinusInf)
            tmpStr.append("]-inf; ");
        else {
            if (rangeMinusInclude)
                tmpStr.append("[");
            else
                tmpStr.append("]");
            tmpStr.append(rangeMinus); tmpStr.append("; ");
        }
        if (rangePlusInf)
            tmpStr.append("+inf[");
        else {
            tmpStr.append(rangePlus);
            if (rangePlusInclude)
                tmpStr.append("]");
            else
                tmpStr.append("[");
        }
        if (forceValue)
            {tmpStr.append(" value is forced to ");tmpStr.append(valueForced);}
        else
            tmpStr.append(" value is not forced");
        // Each disabled side prints "noBound". With only a max of 100, this gives "[noBound ;
        // 100.0]".
        if (doMinValue)
            {tmpStr.append(" bounded in [");tmpStr.append(minValue);tmpStr.append("; ");}
        else
            tmpStr.append(" bounded in [noBound ; ");
        if (doMaxValue)
            {tmpStr.append(maxValue);tmpStr.append("] ");}
        else
            tmpStr.append("noBound] ");
        if (doStep) {
            tmpStr.append("with step="); tmpStr.append(step); tmpStr.append(" ");
            // The step value is printed before the zero marker, so a zero step reads "with
            // step=0.0  (no step)".
            if (step == 0)
                tmpStr.append(" (no step) ");                     
        }
        else
            tmpStr.append("without step ");
        tmpStr.append("and "); tmpStr.append(decimalDigit); tmpStr.append(" decimal digits");
        if (forceDecimalDigit)
            tmpStr.append(" (Forced)");
        
        return tmpStr.toString();
    }
    
    /**
     * @return the forceValue
     */
    public boolean isForceValue() {
        return forceValue;
    }
    /**
     * @param forceValue the forceValue to set
     */
    public void setForceValue(boolean forceValue) {
        this.forceValue = forceValue;
    }
    /**
     * @return the valueForced
     */
    public double getValueForced() {
        return valueForced;
    }
    /**
     * @param valueForced the valueForced to set
     */
    public void setValueForced(double valueForced) {
        this.valueForced = valueForced;
    }
    /**
     * @return the doMinValue
     */
    public boolean isDoMinValue() {
        return doMinValue;
    }
    /**
     * @param doMinValue the doMinValue to set
     */
    public void setDoMinValue(boolean doMinValue) {
        this.doMinValue = doMinValue;
    }
    /**
     * @return the minValue
     */
    public double getMinValue() {
        return minValue;
    }
    /**
     * @param minValue the minValue to set
     */
    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }
    /**
     * @return the doMaxValue
     */
    public boolean isDoMaxValue() {
        return doMaxValue;
    }
    /**
     * @param doMaxValue the doMaxValue to set
     */
    public void setDoMaxValue(boolean doMaxValue) {
        this.doMaxValue = doMaxValue;
    }
    /**
     * @return the maxValue
     */
    public double getMaxValue() {
        return maxValue;
    }
    /**
     * @param maxValue the maxValue to set
     */
    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }
    /**
     * @return the doStep
     */
    public boolean isDoStep() {
        return doStep;
    }
    /**
     * @param doStep the doStep to set
     */
    public void setDoStep(boolean doStep) {
        // Enabling the step keeps the current step value, which is 5 unless it was set.
        this.doStep = doStep;
    }

    /**
     * @return the decimalDigit
     */
    public int getDecimalDigit() {
        return decimalDigit;
    }
    /**
     * @param decimalDigit the decimalDigit to set
     */
    public void setDecimalDigit(int decimalDigit) {
        this.decimalDigit = decimalDigit;
    }
    /**
     * @return the forceDecimalDigit
     */
    public boolean isForceDecimalDigit() {
        return forceDecimalDigit;
    }
    /**
     * @param forceDecimalDigit the forceDecimalDigit to set
     */
    public void setForceDecimalDigit(boolean forceDecimalDigit) {
        this.forceDecimalDigit = forceDecimalDigit;
    }
    public double getStep() {
        return step;
    }
}//end of class
