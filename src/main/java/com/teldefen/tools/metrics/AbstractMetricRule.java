package com.teldefen.tools.metrics;

import java.io.Serializable;

/**
 * Range bounds shared by metric rules. The defaults describe an unbounded range: both Inf flags
 * set, both Include flags clear, both bounds 0.0, and applyingToKind 0.
 */
public abstract class AbstractMetricRule implements Serializable{

	/**
	 * With the UID kept at 1, older serialized rules still load after fields change. Fields
	 * missing from the stream get Java defaults (false, 0), not the initializers below.
	 */
	private static final long serialVersionUID = 1L;
	protected 	boolean	rangeMinusInf=true;
	protected 	boolean	rangePlusInf=true;
	protected 	boolean	rangeMinusInclude=false;
	protected 	boolean	rangePlusInclude=false;
	protected 	double	rangeMinus=0.0;
	protected 	double	rangePlus=0.0;
	protected 	int 	applyingToKind=0;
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
	/**
	 * @return the applyingToKind
	 */
	public int getApplyingToKind() {
		return applyingToKind;
	}
	/**
	 * @param applyingToKind the applyingToKind to set
	 */
	public void setApplyingToKind(int applyingToKind) {
		this.applyingToKind = applyingToKind;
	}

}
