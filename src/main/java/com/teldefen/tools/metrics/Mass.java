/*
 * Turns a raw mass in grams into a value and unit symbol for the selected kind, which is held in
 * _castKind. calcNumericValue fills _finalValue by converting from GRAM, and castUnitKind fills
 * _finalUnit. Neither uses a threshold, so the kind is always taken as given.
 */
package com.teldefen.tools.metrics;

import java.io.Serializable;

/**
 * Mass metric; raw values are in grams.
 */
public class Mass extends Metric implements Serializable{

	private static final long serialVersionUID = 1L;

	public static final int ALL=-1;
	public static final int GRAM=0;
	public static final int TONNE=1;
	public static final int POUND=2;
	public static final int SHORT_TON=3;

	public static final int TOTAL_COUNT_KIND=3;

	//conversion factors
	public static final double GRAM_TO_TONNE=0.000001;
	public static final double GRAM_TO_POUND=0.002204623;
	public static final double GRAM_TO_SHORT_TON=1.102311311e-06;
	public static final double TONNE_TO_GRAM=1000000.0;
	public static final double POUND_TO_GRAM=453.59237;
	public static final double SHORT_TON_TO_GRAM=907184.74;

	public Mass(boolean autoRefreshOnScreen) {
		super(autoRefreshOnScreen);
		// With no kind given, results are shown in grams.
		_castKind=GRAM;
	}

	public Mass(boolean autoRefreshOnScreen,int kind) {
		super(autoRefreshOnScreen);
		_castKind=kind;
	}

	@Override
	protected void initKinds(){
		_kindCount=TOTAL_COUNT_KIND;
		// Matches the 1 returned by getMyMetricKind.
		myMetricType=1;
	}


	@Override
	public String getMetricUnitKindName(int unitKind){
		switch (unitKind){
			case ALL:return "ALL";
			case GRAM:return "GRAM";
			case TONNE:return "TONNE";
			case POUND:return "POUND";
			case SHORT_TON:return "SHORT_TON";
			default:
				return "??";
		}
	}


	@Override
	public int getMyMetricKind(){
		return 1;
	}

	/* (non-Javadoc)
	 * @see com.teldefen.tools.metrics.Metric#calcNumericValue()
	 */
	@Override
	protected void calcNumericValue() {
			// For example, with TONNE, 2,500,000 g gives 2.5 t; with POUND, 1000 g gives 2.2046
			// lb.
			_finalValue=convertValue(_rawValue,GRAM,_castKind);
	}

	/* (non-Javadoc)
	 * @see com.teldefen.tools.metrics.Metric#castUnitKind()
	 */
	@Override
	protected void castUnitKind() {
		switch(_castKind){
		case GRAM:
			_finalUnit="g";
			break;
		case TONNE:
			_finalUnit="t";
			break;
		case POUND:
			_finalUnit="lb";
			break;
		case SHORT_TON:
			_finalUnit="ton";
			break;
		default:
			_finalUnit="g";
			break;
		}
	}


	@Override
	public double convertValue(double value,int kindSource,int kindTarget){
		double sourceMul=0.0,tarMul=0.0;
		//consider Metric means gram
		double tmpValue=value;
		switch (kindSource){
		case GRAM:sourceMul=1;break;
		case TONNE:sourceMul=Mass.TONNE_TO_GRAM;break;
		case POUND:sourceMul=Mass.POUND_TO_GRAM;break;
		case SHORT_TON:sourceMul=Mass.SHORT_TON_TO_GRAM;break;
		// An unknown source kind is treated as grams.
		default:sourceMul=1; //assume must be gram
		}
		tmpValue=tmpValue*sourceMul;

		switch (kindTarget){
		case ALL:tarMul=1;break;
		case GRAM:tarMul=1;break;
		case TONNE:tarMul=Mass.GRAM_TO_TONNE;break;
		case POUND:tarMul=Mass.GRAM_TO_POUND;break;
		case SHORT_TON:tarMul=Mass.GRAM_TO_SHORT_TON;break;
		// An unknown target kind gives -1.0; ALL leaves the value in grams.
		default: return -1.0;
		}
		tmpValue=tmpValue*tarMul;

		return tmpValue;

	}

}
