package com.teldefen.tools.metrics;

import java.io.Serializable;

/**
 * Range settings that rule constructors copy. Both sides start infinite, so a new instance covers
 * every value.
 */
public class MetricRuleRange implements Serializable {
	private static final long serialVersionUID = 1L;
	protected boolean   rangeMinusInf        = true;             // Infinity start range ([-inf; rangePlus] )
    protected boolean   rangePlusInf         = true;             // Infinity end range ([rangeMinus; +inf] )
    protected boolean   rangeMinusInclude    = false;            // rangeMinus is included in range ([rangeMinus, ..])
    protected boolean   rangePlusInclude     = false;            // rangePlus is included in range (..., rangePlus])
    protected double    rangeMinus           = 0;                // Low bound value
    protected double    rangePlus            = 0;                // High bound value

    /**
     * Default constructor to define infinite range
     */
    public MetricRuleRange() {
        super();
    }

    /**
     * Define low range value
     */
    public void setMin(double value, boolean valueIncluded) {
        // Setting a bound also clears that side's infinite flag. Nothing checks that rangeMinus <=
        // rangePlus.
        rangeMinus        = value;
        rangeMinusInclude = valueIncluded;
        rangeMinusInf     = false;
    }
    /**
     * Define high range value
     */
    public void setMax(double value, boolean valueIncluded) {
        rangePlus        = value;
        rangePlusInclude = valueIncluded;
        rangePlusInf     = false;
    }

}//end of class
