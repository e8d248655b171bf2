/*
 * Holds one shared set of date and time formatters, built for the JVM default locale when the enum
 * constant is first initialized, and exposed as public fields that callers read directly. setLocal
 * rebuilds all seven for another locale.
 */
package com.teldefen.tools.metrics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public enum DateFormatGetter{
	INSTANCE;

	public DateFormat dateShort=DateFormat.getDateInstance(DateFormat.SHORT,Locale.getDefault());
	public DateFormat dateMedium=DateFormat.getDateInstance(DateFormat.MEDIUM,Locale.getDefault());
	public DateFormat dateLong=DateFormat.getDateInstance(DateFormat.LONG,Locale.getDefault());
	public DateFormat dateFull=DateFormat.getDateInstance(DateFormat.FULL,Locale.getDefault());
	public DateFormat dateTwelveWithAMPM=new SimpleDateFormat("hh:mm a",Locale.getDefault()); //time format as 11:18pm
	public DateFormat dateTwelve=new SimpleDateFormat("hh:mm",Locale.getDefault()); //time format as 11:18
	public DateFormat dateTwentyFour=new SimpleDateFormat("HH:mm",Locale.getDefault()); //time format as 23:18

	/**
	 * Each field gets a new instance instead of being changed in place, so a caller that kept a
	 * reference to an older formatter keeps formatting in the old locale.
	 */
	public void setLocal(Locale local){
		dateShort=DateFormat.getDateInstance(DateFormat.SHORT,local);
		dateMedium=DateFormat.getDateInstance(DateFormat.MEDIUM,local);
		dateLong=DateFormat.getDateInstance(DateFormat.LONG,local);
		dateFull=DateFormat.getDateInstance(DateFormat.FULL,local);
		dateTwelveWithAMPM=new SimpleDateFormat("hh:mm a",local); //time format as 11:18pm
		dateTwelve=new SimpleDateFormat("hh:mm",local); //time format as 11:18
		dateTwentyFour=new SimpleDateFormat("HH:mm",local); //time format as 23:18
	}
}
