package com.teldefen.tools.metrics;

import java.io.Serializable;

/**
 * This class handle a Volume data or value. The units including in this package are : <br>
 * <ul>
 * <li>{@link #CUBIC_METER}</li>
 * <li>{@link #LITER}</li>
 * <li>{@link #US_LIQUID_GALLON}</li>
 * <li>{@link #US_DRY_GALLON}</li>
 * <li>{@link #IMPERIAL_GALLON}</li>
 * <li>{@link #US_LIQUID_PINT}</li>
 * <li>{@link #US_DRY_PINT}</li>
 * <li>{@link #IMPERIAL_PINT}</li>
 * </ul>
 * <BR>
 * 
 */
public  class Volume extends Metric implements Serializable {
	/**
	 * Kept fixed so serialized instances stay readable as long as the fields do not change.
	 */
	private static final long serialVersionUID = 1L;

	
	/**
	 * Value to pass to an {@code Volume} class to specify that all the units are in use.
	 * @see #getMetricUnitKindName(int)
	 */
	public static final int ALL = -1;
	/**
	 * The workable symbol is 'm³' <br>
	 * The value of the international system.<br>
	 * 1 m³ == 1 m³<br>
	 */
	public static final int CUBIC_METER = 0;
	/**
	 * The workable symbol is 'l' <br>
	 * 1 l == 0.001 m³ <br>
	 */
	public static final int LITER = 1;
	/**
	 * The workable symbol is 'gal' <br>
	 * US liquid gallon: <br>
	 * 1 gal = 0.003785411784 m³
	 */
	public static final int US_LIQUID_GALLON = 2;
	/**
	 * The workable symbol is 'gal' <br>
	 * US dry gallon: <br>
	 * 1 gal = 0.00440488377086 m³
	 */
	public static final int US_DRY_GALLON = 3;
	/**
	 * The workable symbol is 'gal' <br>
	 * Imperial gallon: <br>
	 * 1 gal = 0.00454609 m³
	 */
	public static final int IMPERIAL_GALLON = 4;
	/**
	 * The workable symbol is 'pt' <br>
	 * US liquid pint: <br>
	 * 1 pt = 0.000473176473 m³
	 */
	public static final int US_LIQUID_PINT = 5;
	/**
	 * The workable symbol is 'pt' <br>
	 * US dry pint: <br>
	 * 1 pt = 0.0005506104713575 m³
	 */
	public static final int US_DRY_PINT = 6;
	/**
	 * The workable symbol is 'pt' <br>
	 * Imperial pint: <br>
	 * 1 pt = 0.00056826125 m³
	 */
	public static final int IMPERIAL_PINT = 7;

	/**
	 * The total count of the volume unit in this class (7).
	 *@see #ALL
	 */
	public static final int TOTAL_COUNT_KIND = 7;
	
	/**
	 * A m³ to liter decimal. <br>
	 * 1 m<SUP>3</SUP> = 1000 l
	 */
	public static final double M3_TO_LITER = 1000.0 ;	
	/**
	 * A m³ to U.S Liquid Gallon decimal. <br>
	 * 1 m³= 264.172 052 358 US Liquid Gallons
	 */
	public static final double M3_TO_USLIQUIDGALLON = 264.172052358 ;
	/**
	 * A m³ to U.S Dry Gallon decimal. <br>
	 * 1 m³= 227.020746067 US Dry Gallons
	 */
	public static final double M3_TO_USDRYGALLON = 227.020746067;	
	/**
	 * A m³ to Imperial Gallon decimal. <br>
	 * 1 m³= 219.969248299 Imperial Gallons
	 */
	public static final double M3_TO_IMPERIALGALLON = 219.969248299;	
	/**
	 * A m³ to US liquid Pint decimal. <br>
	 * 1 m³= 2113.376418865 US liquid Pint
	 */
	public static final double M3_TO_USLIQUIDPINT = 2113.376418865;	
	/**
	 * A m³ to Dry Pint decimal. <br>
	 * 1 m³= 1816.165968538 US Dry Pint
	 */
	public static final double M3_TO_USDRYPINT = 1816.165968538;	
	/**
	 * A m³ to Imperial Pint decimal. <br>
	 * 1 m³= 1759.753986393 Imperial Pint
	 */
	public static final double M3_TO_IMPERIALPINT = 1759.753986393;	
	
	/**
	 * A liter to m³ decimal. <br>
	 * 1 l = 0.001 m<SUP>3</SUP>
	 */
	public static final double LITER_TO_M3 = 0.001;	
	/**
	 * A US Liquid Gallon to m³ decimal. <br>
	 * 1 US Liquid Gallon = 0.003785411784 m<SUP>3</SUP>
	 */
	public static final double USLIQUIDGALLON_TO_M3 = 0.003785411784;
	/**
	 * A US Dry Gallon to m³ decimal. <br>
	 * 1 US Dry Gallon = 0.00440488377086 m<SUP>3</SUP>
	 */
	public static final double USDRYGALLON_TO_M3 = 0.00440488377086;
	/**
	 * A Imperial Gallon to m³ decimal. <br>
	 * 1 Imperial Gallon = 0.00454609 m<SUP>3</SUP>
	 */
	public static final double IMPERIALGALLON_TO_M3 = 0.00454609;	
	/**
	 * A US Liquid Pint to m³ decimal. <br>
	 * 1 US Liquid Pint = 0.000473176473 m<SUP>3</SUP>
	 */
	public static final double USLIQUIDPINT_TO_M3 = 0.000473176473;
	/**
	 * A US Dry Pint to m³ decimal. <br>
	 * 1 US Dry Pint = 0.0005506104713575 m<SUP>3</SUP>
	 */
	public static final double USDRYPINT_TO_M3 = 0.0005506104713575;
	/**
	 * A Imperial Pint to m³ decimal. <br>
	 * 1 Imperial Pint = 0.00056826125 m<SUP>3</SUP>
	 */
	public static final double IMPERIALPINT_TO_M3 = 0.00056826125;	

	/**
	 * Default constructor of {@code Volume}, define the units of {@code Volume} by default at {@link Volume#LITER} <br>
	 * @param autoRefreshOnScreen   {@code true} if you want to activate the auto refresh on screen update
	 */
	public Volume(boolean autoRefreshOnScreen) {
		super(autoRefreshOnScreen);
		// Values are held in cubic meters and displayed in liters by default.
		_castKind = LITER;
	}

	/**
	 * Constructor specifying directly the kind of {@code Volume}.
	 * @param autoRefreshOnScreen {@code true} if you want to activate the auto refresh on screen update
	 * @param kind the unit kind to display
	 */
	public Volume(boolean autoRefreshOnScreen, int kind) {
		super(autoRefreshOnScreen);
		// kind is not checked. An unknown kind gets the m³ label from castUnitKind(), while
		// convertValue() returns -1.0 for it.
		_castKind = kind;
	}

	@Override
	protected void initKinds() {
		_kindCount = TOTAL_COUNT_KIND; //total count kind without ALL
		// Must agree with getMyMetricKind(), which also returns 4.
		myMetricType = 4;
	}
	
	/**
	 * @see Metric#getMetricUnitKindName(int)
	 */
	@Override
	public String getMetricUnitKindName(int unitKind) {
		switch (unitKind) {
		case ALL : return "ALL";
		case CUBIC_METER : return "CUBIC_METER";
		case LITER : return "LITER";
		case US_LIQUID_GALLON : return "US_LIQUID_GALLON";
		case US_DRY_GALLON : return "US_DRY_GALLON";
		case IMPERIAL_GALLON : return "IMPERIAL_GALLON";
		case US_LIQUID_PINT : return "US_LIQUID_PINT";
		case US_DRY_PINT : return "US_DRY_PINT";
		case IMPERIAL_PINT : return "IMPERIAL_PINT";
		default : return "??"; 
		}
	}

	@Override
	public int getMyMetricKind() {
		return 4;
	}
	
	@Override
	protected void calcNumericValue() {
		// _rawValue is taken as cubic meters, so 0.002 shown in liters becomes 2.
		_finalValue = convertValue(_rawValue,CUBIC_METER, _castKind);
	}

	/**
	 *  @see Metric#castUnitKind()
	 */
	@Override
	protected void castUnitKind() {
		// Several kinds share a label: three gallons print gal and three pints print pt, so the
		// label alone does not tell them apart.
		switch (_castKind) {
		case CUBIC_METER: _finalUnit = "m\u00B3"; break;
		case LITER: _finalUnit = "l"; break;
		case US_LIQUID_GALLON: _finalUnit = "gal"; break;
		case US_DRY_GALLON: _finalUnit = "gal"; break;
		case IMPERIAL_GALLON: _finalUnit = "gal"; break;
		case US_LIQUID_PINT: _finalUnit = "pt"; break;
		case US_DRY_PINT: _finalUnit = "pt"; break;
		case IMPERIAL_PINT: _finalUnit = "pt"; break;
		default: _finalUnit = "m\u00B3"; break;
		}//end switch
	}
	
	/**
	 * @see Metric#convertValue(double, int, int)
	 */
	@Override
	public double convertValue(double value, int kindSource, int kindTarget) {
		
		// Converts through cubic meters as value × source-to-m³ × m³-to-target. 1 US liquid gallon
		// to liters is 1 × 0.003785411784 × 1000 = 3.785411784.
		double tmpValue = value;
		double sourceMul = 0;
		double tarMul = 0;
		
		switch (kindSource) {
		case CUBIC_METER: sourceMul = 1.0; break;
		case LITER: sourceMul = LITER_TO_M3; break;
		case US_LIQUID_GALLON: sourceMul = USLIQUIDGALLON_TO_M3; break;
		case US_DRY_GALLON: sourceMul = USDRYGALLON_TO_M3; break;
		case IMPERIAL_GALLON: sourceMul = IMPERIALGALLON_TO_M3; break;
		case US_LIQUID_PINT: sourceMul = USLIQUIDPINT_TO_M3; break;
		case US_DRY_PINT: sourceMul = USDRYPINT_TO_M3; break;
		case IMPERIAL_PINT: sourceMul = IMPERIALPINT_TO_M3; break;
		// An unknown source, ALL included, is taken as cubic meters.
		default: sourceMul =  1.0; break;
		}//end switch
		
		// Each X_TO_M3 constant is the reciprocal of its M3_TO_X partner (0.00454609 ×
		// 219.969248299 ≈ 1), so a round trip returns the input up to rounding.
		tmpValue *= sourceMul;
		
		switch (kindTarget) {
		// ALL as a target leaves the value in cubic meters.
		case ALL: tarMul = 1.0; break;
		case CUBIC_METER: tarMul = 1.0; break;
		case LITER: tarMul = M3_TO_LITER; break;
		case US_LIQUID_GALLON: tarMul = M3_TO_USLIQUIDGALLON; break;
		case US_DRY_GALLON: tarMul = M3_TO_USDRYGALLON; break;
		case IMPERIAL_GALLON: tarMul = M3_TO_IMPERIALGALLON;break;
		case US_LIQUID_PINT: tarMul = M3_TO_USLIQUIDPINT;break;
		case US_DRY_PINT: tarMul = M3_TO_USDRYPINT;break;
		case IMPERIAL_PINT: tarMul = M3_TO_IMPERIALPINT;break;
		// An unknown target returns -1.0 without converting.
		default: return -1.0;
		}//end switch
		
		tmpValue *= tarMul;
		
		return tmpValue;
	}

}
