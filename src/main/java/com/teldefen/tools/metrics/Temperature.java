package com.teldefen.tools.metrics;

import java.io.Serializable;

/**
 * Represents a temperature and its conversions.
 */
public class Temperature extends Metric implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public static final int ALL = -1;
	public static final int KELVIN = 0;
	public static final int CELSIUS = 1;
	public static final int FAHRENHEIT = 2;


	public static final int TOTAL_COUNT_KIND = 2;
	

	//Constants for temperature conversions
	//base unit is : Kelvin

	static public final double KELVIN_MINUS_CELSIUS = 273.15;
	//Kelvin & Fahrenheit
	static public final double FAHR_KEL_A = 459.67;
	static public final double FAHR_KEL_B1 = 9.0/5.0;
	/**
	 * Close to 5/9 and paired with FAHR_KEL_B1: 212 °F gives (212 + 459.67) * 0.5555... which is
	 * about 373.15 K.
	 */
	static public final double FAHR_KEL_B = 0.555555555;

	
	public Temperature(boolean autoRefreshOnScreen) {
		
		//call to the Metric class constructor before all 
		super(autoRefreshOnScreen);
		
		// Without an explicit kind, values are shown in Celsius.
		_castKind = this.CELSIUS;
		
	}
	/** 
	 * Constructor. Use full constructor when you need to use a new Temperature instance so that you can choose the 
	 * base unit kind also you can use it to pre-generate new common rules that can apply to metrics based on 
	 * this kind of units (before the first call to MetricFactory method createInstanceOf ()). 
	 * 
	 * @param autoRefreshOnScreen whether the metric will save its naturalValue to the field finalValue directly  
	 * @param kind the central base unit kind of your Metric
	 */
	public Temperature(boolean autoRefreshOnScreen,int kind) {
		
		//call to the Metric class constructor before all 
		super(autoRefreshOnScreen);
		
		_castKind = kind;
		
	}

	/* (non-Javadoc)
	 * @see com.teldefen.tools.metrics.Metric#initKinds()
	 */
	protected void initKinds() {
		_kindCount = Temperature.TOTAL_COUNT_KIND;
		myMetricType = MetricsFactory.TEMPERATURE;
	}

	/* (non-Javadoc)
	 * @see com.teldefen.tools.metrics.Metric#getMetricUnitKindName(int)
	 */
	public String getMetricUnitKindName(int kind) {
		String tmp = "";
		switch(kind) {
		case Temperature.ALL:
			tmp = "ALL";
			break;
		case Temperature.KELVIN:
			tmp = "KELVIN";
			break;
		case Temperature.CELSIUS:
			tmp = "CELSIUS";
			break;
		case Temperature.FAHRENHEIT:
			tmp = "FAHRENHEIT";
			break;
		default:
			tmp = "??";
			break;
		}
		return tmp;
	}
	/* (non-Javadoc)

	 * @see com.teldefen.tools.metrics.Metric#getMyMetricKind()
	 */
	public int getMyMetricKind() {

		return MetricsFactory.TEMPERATURE;
	}

	/* (non-Javadoc)
	 * @see com.teldefen.tools.metrics.Metric#calcNumericValue()
	 */
	protected void calcNumericValue() {
		// _rawValue is always in Kelvin.
		_finalValue = convertValue(_rawValue, Temperature.KELVIN,_castKind);
		
	}

	/* (non-Javadoc)
	 * @see com.teldefen.tools.metrics.Metric#castUnitKind()
	 */
	protected void castUnitKind() {
		//Warning, don't forget to handle the switch
		//to set the correct unit when you add a new unit kind
		
		switch(_castKind) {
		case Temperature.KELVIN:
			_finalUnit = "K";
			break;
		case Temperature.CELSIUS:
			_finalUnit = "\u00B0C";
			break;
		case Temperature.FAHRENHEIT:
			_finalUnit = "\u00B0F";
			break;
		default:
			// Unknown kinds are labelled as Celsius.
			_finalUnit = "\u00B0C";
			break;
		}
		
	}

	/* (non-Javadoc)
	 * @see com.teldefen.tools.metrics.Metric#convertValue(double, int, int)
	 */
	public double convertValue(double value, int kindSource, int kindTarget) {
		// Converts through Kelvin. Example: 300 K gives 26.85 °C, or 300 * 1.8 - 459.67 = 80.33
		// °F.
		double tmpValue = value;
		
		//convert to Kelvin base
		switch (kindSource) {
		case KELVIN:
			tmpValue = value;
			break;
		case CELSIUS:
			tmpValue += Temperature.KELVIN_MINUS_CELSIUS;
			break;
		case FAHRENHEIT:
			tmpValue = ((tmpValue+Temperature.FAHR_KEL_A)*Temperature.FAHR_KEL_B);
			break;
		default:
			// An unknown source kind is taken as Kelvin.
			tmpValue = value;
			break;
		}
		
		//from kelvin
		switch (kindTarget) {
		// ALL falls through to KELVIN, so the Kelvin value is returned unchanged.
		case ALL:

		case KELVIN:
			break;
		case CELSIUS:
			tmpValue -= Temperature.KELVIN_MINUS_CELSIUS;
			break;
		case FAHRENHEIT:
			tmpValue = (tmpValue*Temperature.FAHR_KEL_B1)-Temperature.FAHR_KEL_A;
			break;
		default:
			// An unknown target kind yields -1, which is also a valid temperature.
			return -1;
		}

		return tmpValue;
	}

	
}
