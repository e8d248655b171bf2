/*
 * Turns a raw length in meters into a value and unit symbol for the selected kind, which is held
 * in _castKind. calcNumericValue fills _finalValue through convertValue and castUnitKind fills
 * _finalUnit. The two combined kinds, YARD_MILE and FOOT_MILE, pick yards or feet, or miles above
 * a threshold; both methods repeat the same test, so the value and the unit agree.
 */
package com.teldefen.tools.metrics;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Length metric; raw values are in meters.
 */
public class Length extends Metric implements Serializable{

	private static final long serialVersionUID = 1L;

	public static final int ALL=-1;
	public static final int METER=0;
	public static final int YARD=1;
	public static final int MILE=2;
	public static final int FEET=3;
	public static final int INCH=4;
	public static final int KNOT=5; //nmi - nautical mile
	public static final int CABLE_LENGTH=6;
	/**
	 * YARD_MILE and FOOT_MILE are display choices only: convertValue has no factor for them and
	 * returns -1.0 if either is passed as a target.
	 */
	public static final int YARD_MILE=7; //will default to this only, unless yards count is above 400, will change to MILE kind then
	public static final int FOOT_MILE=8; //will default to this only, unless foot count is above 1000, will change to MILE kind then

	public static final int TOTAL_COUNT_KIND=8;
	public static final int YARD_MILE_THRESHOLD=400;
	public static final int FOOT_MILE_THRESHOLD=1000;
	//conversion factors
	public static final double METER_TO_YARD=1.093613298;
	public static final double METER_TO_INCH=39.37007874;
	public static final double METER_TO_MILE=0.000621371;
	public static final double METER_TO_FOOT=3.280839895;
	public static final double METER_TO_KNOT=0.000539957;
	public static final double METER_TO_CABLE_LENGTH=0.005399568;
	public static final double YARD_TO_METER=0.9144;
	public static final double INCH_TO_METER=0.0254;
	public static final double MILE_TO_METER=1609.344;
	public static final double FOOT_TO_METER=0.3048;
	public static final double KNOT_TO_METER=1852.0;
	public static final double CABLE_LENGTH_TO_METER=185.2;

	/**
	 * With no kind given, results are shown in meters.
	 */
	public Length(boolean autoRefreshOnScreen) {
		super(autoRefreshOnScreen);
		_castKind=METER;
	}

	public Length(boolean autoRefreshOnScreen,int kind) {
		super(autoRefreshOnScreen);
		_castKind=kind;
	}

	@Override
	protected void initKinds(){
		_kindCount=TOTAL_COUNT_KIND;
		// Matches the 0 returned by getMyMetricKind.
		myMetricType=0;
	}


	@Override
	public String getMetricUnitKindName(int unitKind){
		switch (unitKind){
			case ALL:return "ALL";
			case METER:return "METER";
			case YARD:return "YARD";
			case MILE:return "MILE";
			case FEET:return "FEET";
			case INCH:return "INCH";
			case KNOT:return "KNOT";
			case CABLE_LENGTH:return "CABLE_LENGTH";
			case YARD_MILE:return "YARD_MILE";
			case FOOT_MILE:return "FOOT_MILE";
			default:
				return "??";
		}
	}


	@Override
	public int getMyMetricKind(){
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.teldefen.tools.metrics.Metric#calcNumericValue()
	 */
	@Override
	protected void calcNumericValue() {
		switch(_castKind){
		// For example, 500 m is 546.8 yd, which is over 400, so the result is 0.3107 mi and MILE
		// becomes the kind for rules; 300 m is 328.08 yd, which stays in yards.
		case YARD_MILE:
			if(Math.abs(_rawValue)*METER_TO_YARD>YARD_MILE_THRESHOLD) //must shift to MILE kind
				{_bypassKindForRules=MILE;
				// The combined kind is resolved to a concrete kind before convertValue is called,
				// because convertValue returns -1.0 for YARD_MILE or FOOT_MILE.
				_finalValue=convertValue(_rawValue,METER,MILE);}
			else
				{_bypassKindForRules=YARD;
				_finalValue=convertValue(_rawValue,METER,YARD);}
			break;
		case FOOT_MILE:
			// For example, 400 m is 1312.3 ft, which is over 1000, so the result is 0.2485 mi; 200
			// m stays as 656.17 ft.
			if(Math.abs(_rawValue)*METER_TO_FOOT>FOOT_MILE_THRESHOLD) //must shift to MILE kind
				{_bypassKindForRules=MILE;
				_finalValue=convertValue(_rawValue,METER,MILE);}
			else
				{_bypassKindForRules=FEET;
				_finalValue=convertValue(_rawValue,METER,FEET);}
			break;
		default:
			// A plain kind uses it directly; _bypassKindForRules is not touched on this path.
			_finalValue=convertValue(_rawValue,METER,_castKind);
		}
	}

	/* (non-Javadoc)
	 * @see com.teldefen.tools.metrics.Metric#castUnitKind()
	 */
	@Override
	protected void castUnitKind() {
		switch(_castKind){
		case METER:
			_finalUnit="m";
			break;
		case YARD:
			_finalUnit="yd";
			break;
		case MILE:
			_finalUnit="mi";
			break;
		case FEET:
			_finalUnit="ft";
			break;
		case INCH:
			_finalUnit="in";
			break;
		case KNOT:
			_finalUnit="nmi";
			break;
		case CABLE_LENGTH:
			_finalUnit="Cable Length";
			break;
		case YARD_MILE:
			// This threshold test must match the one in calcNumericValue, or the unit shown would
			// not fit the number.
			if(Math.abs(_rawValue)*METER_TO_YARD>YARD_MILE_THRESHOLD) //must shift to MILE kind
				_finalUnit="mi";
			else
				_finalUnit="yd";
			break;
		case FOOT_MILE:
			if(Math.abs(_rawValue)*METER_TO_FOOT>FOOT_MILE_THRESHOLD) //must shift to MILE kind
				_finalUnit="mi";
			else
				_finalUnit="ft";
			break;
		default:
			_finalUnit="m";
			break;
		}
	}

	/**
	 * Replaces any existing rule list with a new list that holds a single MetricRule. That rule is
	 * built over a fresh MetricRuleRange and gets the positional arguments exactly as written,
	 * including Length.YARD.
	 */
	protected void initDefaultRule(){
		_specificRules=new ArrayList<MetricRule>();
		MetricRuleRange rg=new MetricRuleRange();
		MetricRule def=new MetricRule(rg,-1,false,0.0,false,false,0.0,0.0,false,0.0,Length.YARD,true);
		_specificRules.add(def);
	}



	@Override
	public double convertValue(double value,int kindSource,int kindTarget){
		double sourceMul=0.0,tarMul=0.0;
		//consider Metric means meter
		double tmpValue=value;
		switch (kindSource){
		case METER:sourceMul=1;break;
		case YARD:sourceMul=Length.YARD_TO_METER;break;
		case MILE:sourceMul=Length.MILE_TO_METER;break;
		case FEET:sourceMul=Length.FOOT_TO_METER;break;
		case INCH:sourceMul=Length.INCH_TO_METER;break;
		case KNOT:sourceMul=Length.KNOT_TO_METER;break;
		case CABLE_LENGTH:sourceMul=Length.CABLE_LENGTH_TO_METER;break;
		// An unknown source kind is treated as meters, and so is YARD_MILE or FOOT_MILE.
		default:sourceMul=1; //assume must be meter
		}
		tmpValue=tmpValue*sourceMul;

		switch (kindTarget){
		// ALL leaves the value in meters.
		case ALL:tarMul=1;break;
		case METER:tarMul=1;break;
		case YARD:tarMul=Length.METER_TO_YARD;break;
		case MILE:tarMul=Length.METER_TO_MILE;break;
		case FEET:tarMul=Length.METER_TO_FOOT;break;
		case INCH:tarMul=Length.METER_TO_INCH;break;
		case KNOT:tarMul=Length.METER_TO_KNOT;break;
		case CABLE_LENGTH:tarMul=Length.METER_TO_CABLE_LENGTH;break;
		// An unknown target kind gives -1.0, which a caller cannot tell apart from a real result
		// of -1.
		default: return -1.0;
		}
		tmpValue=tmpValue*tarMul;

		return tmpValue;

	}

}
