/*
 * Holds one scaling rule: a value range with open, closed or infinite ends, plus a base-ten
 * exponent to apply. The range fields and applyingToKind are inherited and set directly by each
 * constructor, either from separate arguments or copied from a MetricRuleRange. Once built, only
 * the exponent can be read back here.
 */
package com.teldefen.tools.metrics;

import java.io.Serializable;

public class MetricRuleMultiplier extends AbstractMetricRule implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int  MULTIPLIER_KILO     = 3;
    public static final int  MULTIPLIER_DECA     = 1;
    public static final int  MULTIPLIER_DECI     = -1;
    public static final int  MULTIPLIER_CENTI    = -2;
    public static final int  MULTIPLIER_MILLI    = -3;
    /**
     * MULTIPLIER_NULL, 0, is also the field's default, and 10^0 = 1, so an unset multiplier leaves
     * values unscaled.
     */
    public static final int  MULTIPLIER_NULL     = 0;
    protected int   multiplier           = MULTIPLIER_NULL;    // 10^3 = Kilo ; 10^-3 = milli ...

    public MetricRuleMultiplier(boolean isRangeMinusInf, boolean isRangePlusInf,
                    boolean isRangeMinusInluded, boolean isRangePlusInluded,
                    double rangeMinusValue, double rangePlusValue,
                    int multiplierValue) {
        super();

        rangeMinusInf        = isRangeMinusInf;
        rangePlusInf         = isRangePlusInf;
        rangeMinusInclude    = isRangeMinusInluded;
        rangePlusInclude     = isRangePlusInluded;
        rangeMinus           = rangeMinusValue;
        rangePlus            = rangePlusValue;
        // Both constructors without a kind argument fix applyingToKind to -1; only the
        // three-argument range constructor takes the caller's kind.
        applyingToKind       = -1;
        multiplier           = multiplierValue;
    }

    public MetricRuleMultiplier(
            MetricRuleRange range, int multiplierValue) {
        super();

        // Reads MetricRuleRange's protected fields through same-package access and copies the
        // primitives, so later setMin or setMax calls on that range leave this rule unchanged; a
        // null range throws NullPointerException.
        rangeMinusInf        = range.rangeMinusInf;
        rangePlusInf         = range.rangePlusInf;
        rangeMinusInclude    = range.rangeMinusInclude;
        rangePlusInclude     = range.rangePlusInclude;
        rangeMinus           = range.rangeMinus;
        rangePlus            = range.rangePlus;
        applyingToKind       = -1;
        multiplier           = multiplierValue;
    }

    public MetricRuleMultiplier(
            MetricRuleRange range, int multiplierValue,
            int applyToKindValue) {
        super();

        rangeMinusInf        = range.rangeMinusInf;
        rangePlusInf         = range.rangePlusInf;
        rangeMinusInclude    = range.rangeMinusInclude;
        rangePlusInclude     = range.rangePlusInclude;
        rangeMinus           = range.rangeMinus;
        rangePlus            = range.rangePlus;
        applyingToKind       = applyToKindValue;
        multiplier           = multiplierValue;
    }

    /**
     * Returns the exponent, such as 3 or -2, not the factor 10^exponent.
     */
    public int getMultiplier() {
        return multiplier;
    }

}//end of class
