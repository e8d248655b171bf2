/*
 * Maps the three hour-display styles to the fixed ints 0 to 2, so a style can be stored as a
 * number and turned back into a constant.
 */
package com.teldefen.tools.metrics;

public enum FormatHour {
	TWELVE(0),
	TWELVE_AM_PM(1),
	TWENTY_FOUR(2);

	private final int formatValue;

	FormatHour(int formatToAssign){
		this.formatValue=formatToAssign;
	}

	/**
	 * @return the format value
	 */
	public int getFormatHour() {
		return formatValue;
	}

   /**
    * Scans every constant and returns the one whose int matches; for example, 1 gives TWELVE_AM_PM
    * and 3 throws IllegalArgumentException.
    */
   public static FormatHour valueOf(int formatHour) throws IllegalArgumentException
   {
       for (FormatHour value : FormatHour.values())
       {
           int state = value.getFormatHour();

           if (state == formatHour)
               return value;
       }
       throw new IllegalArgumentException("FormatHour.valueOf: " +
              formatHour + " is not a valid formatHour");
   }
}
