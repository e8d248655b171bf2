package com.teldefen.tools.metrics;

import java.io.Serializable;

/**
 * Represents a Speed and its convertions.
 */
public class Speed extends Metric implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/** 
	 * Represents all units kind 
	 */
	public static final int ALL = -1;
	/** 
	 * Milliknot 
	 */
	public static final int MILLI_KNOT = 0;
	/** 
	 * Meter per hour 
	 */
	public static final int METER_PER_HOUR = 1;
	/** 
	 * Mile per hour 
	 */
	public static final int MILE_PER_HOUR = 2;
	/** 
	 * Knot 
	 */
	public static final int KNOT = 3;
	
	/** 
	 * Total count of different units kind 
	 */
	public static final int TOTAL_COUNT_KIND = 3;
	

	//Constants for speed conversions
	//base unit is : milli knot

	static public final double MILLIKNOT_TO_MILE_PER_HOUR = 1.150779448024e-3;
	/**
	 * Base unit is the milli knot: 1 mkt is 1.852 m/h, so 1000 mkt (1 kt) is 1852 m/h.
	 */
	static public final double MILLIKNOT_TO_METER_PER_HOUR = 1.852;
	static public final double MILLIKNOT_TO_KNOT = 1.0e-3;

	static public final double KILOMETER_PER_HOUR_TO_MILLIKNOT = 539.956803456;
	static public final double MILE_PER_HOUR_TO_MILLIKNOT = 868.9762419;
	static public final double KNOT_TO_MILLIKNOT = 1.0e3;

	
	/** 
	 * Constructor. Use full constructor when you need to use a new Speed instance so that you can choose the 
	 * base unit kind also you can use it to pre-generate new common rules that can apply to metrics based on 
	 * this kind of units (before the first call to MetricFactory method createInstanceOf ()). 
	 * 
	 * @param autoRefreshOnScreen whether the metric will save its naturalValue to the field finalValue directly  
	 */
	public Speed(boolean autoRefreshOnScreen) {
		
		//call to the Metric class constructor before all 
		super(autoRefreshOnScreen);
		
		// Without an explicit kind, values are shown in metres per hour.
		_castKind = this.METER_PER_HOUR;
		
	}
	/** 
	 * Constructor. Use full constructor when you need to use a new Speed instance so that you can choose the 
	 * base unit kind also you can use it to pre-generate new common rules that can apply to metrics based on 
	 * this kind of units (before the first call to MetricFactory method createInstanceOf ()). 
	 * 
	 * @param autoRefreshOnScreen whether the metric will save its naturalValue to the field finalValue directly  
	 * @param kind the central base unit kind of your Metric
	 */
	public Speed(boolean autoRefreshOnScreen,int kind) {
		
		//call to the Metric class constructor before all 
		super(autoRefreshOnScreen);
		
		_castKind = kind;
		
	}

	/* (non-Javadoc)
	 * @see com.teldefen.tools.metrics.Metric#initKinds()
	 */
	protected void initKinds() {
		_kindCount = Speed.TOTAL_COUNT_KIND;
		myMetricType = MetricsFactory.SPEED;
	}

	/* (non-Javadoc)
	 * @see com.teldefen.tools.metrics.Metric#getMetricUnitKindName(int)
	 */
	public String getMetricUnitKindName(int kind) {
		String tmp = "";
		switch(kind) {
		case Speed.ALL:
			tmp = "ALL";
			break;
		case Speed.MILLI_KNOT:
			tmp = "MILLI_KNOT";
			break;
		case Speed.METER_PER_HOUR:
			tmp = "METER_PER_HOUR";
			break;
		case Speed.MILE_PER_HOUR:
			tmp = "MILE_PER_HOUR";
			break;
		case Speed.KNOT:
			tmp = "KNOT";
			break;
		default:
			tmp = "??";
			break;
		}
		return tmp;
	}

	public int getMyMetricKind() {
	
		return MetricsFactory.SPEED;
	}
	
	
	/* (non-Javadoc)
	 * @see com.teldefen.tools.metrics.Metric#calcNumericValue()
	 */
	protected void calcNumericValue() {
		// _rawValue is always in milli knots.
		_finalValue = convertValue(_rawValue, Speed.MILLI_KNOT,_castKind);
		
	}

	/* (non-Javadoc)
	 * @see com.teldefen.tools.metrics.Metric#castUnitKind()
	 */
	protected void castUnitKind() {
		//Warning, don't forget to handle the switch
		//to set the correct unit when you add a new unit kind
		
		switch(_castKind) {
		case Speed.MILLI_KNOT:
			_finalUnit = "mkt";
			break;
		case Speed.METER_PER_HOUR:
			_finalUnit = "m/h";
			break;
		case Speed.MILE_PER_HOUR:
			_finalUnit = "mph";
			break;
		case Speed.KNOT:
			_finalUnit = "kt";
			break;
		default:
			// Unknown kinds are labelled as knots.
			_finalUnit = "kt";
			break;
		}
		
	}
	
	/* (non-Javadoc)
	 * @see com.teldefen.tools.metrics.Metric#convertValue(double, int, int)
	 */
	public double convertValue(double value, int kindSource, int kindTarget) {
		// Converts in two steps through milli knots. Example: 2 mph gives 2 * 868.976 = 1737.95
		// mkt, then * 1e-3 = 1.738 kt.
		double sourceMul = 0;
		double tarMul = 0;
		double tmpValue = value;
		
		switch (kindSource) {
		case MILLI_KNOT:
			sourceMul = 1;
			break;
		case METER_PER_HOUR:
			// Inverse of MILLIKNOT_TO_METER_PER_HOUR: 1852 m/h * 0.539956803456 = 1000 mkt.
			sourceMul = 0.539956803456;
			break;
		case MILE_PER_HOUR:
			sourceMul = MILE_PER_HOUR_TO_MILLIKNOT;
			break;
		case KNOT:
			sourceMul = KNOT_TO_MILLIKNOT;
			break;
		default:
			// An unknown source kind is taken as milli knots.
			sourceMul = 1;
			break;
		}
		tmpValue *= sourceMul;
		
		switch (kindTarget) {
		case ALL:
			// ALL returns the milli knot value unchanged.
			tarMul = 1;
			break;
		case MILLI_KNOT:
			tarMul = 1;
			break;
		case METER_PER_HOUR:
			tarMul = MILLIKNOT_TO_METER_PER_HOUR;
			break;
		case MILE_PER_HOUR:
			tarMul = MILLIKNOT_TO_MILE_PER_HOUR;
			break;
		case KNOT:
			tarMul = MILLIKNOT_TO_KNOT;
			break;
		default:
			// An unknown target kind yields -1 rather than a converted value.
			return -1;
		}
		tmpValue *= tarMul;
		
		return tmpValue;
	}

	
}
