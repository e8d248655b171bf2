/*
 * Maps the four date-format styles to the fixed ints 0 to 3, so a style can be stored as a number
 * and turned back into a constant.
 */
package com.teldefen.tools.metrics;

public enum FormatDate {
	SHORT(0),
	MEDIUM(1),
	LONG(2),
	FULL(3);

	private final int formatValue;

	FormatDate(int formatToAssign){
		this.formatValue=formatToAssign;
	}

	/**
	 * @return the format value
	 */
	public int getFormatDate() {
		return formatValue;
	}

   /**
    * Scans every constant and returns the one whose int matches; for example, 2 gives LONG and 7
    * throws IllegalArgumentException. It coexists with the generated valueOf(String).
    */
   public static FormatDate valueOf(int formatDate) throws IllegalArgumentException
   {
       for (FormatDate value : FormatDate.values())
       {
           int state = value.getFormatDate();

           if (state == formatDate)
               return value;
       }
       throw new IllegalArgumentException("FormatDate.valueOf: " +
              formatDate + " is not a valid formatDate");
   }
}
