/*
 * Integer codes identify target device and platform families, grouped by tens, and the mutable
 * static fields below record the build's current target and version strings.
 */
package com.teldefen.tools.cpn;

public class MdiVersion 
{
	public static final int C4	= 0;
	public static final int C4B	= 1;
	public static final int C4C	= 2;
	public static final int C4D	= 3;
	public static final int C4E	= 4;
	public static final int MP4	= 10;
	public static final int MP4B	= 11;
	public static final int MP5	= 12;
	public static final int MP6	= 13;
	public static final int MP7	= 14;
	public static final int M4	= 20;
	public static final int SDP4	= 30;
	public static final int SDP4B	= 31;
	public static final int SD4	= 32;
	public static final int SDP5	= 33;
	public static final int SDP6	= 34;
	public static final int SDP7	= 35;
	public static final int H4	= 40;
	public static final int OBD	= 50;
	public static final int USBKEY = 60;
	public static final int PC	= 90;
	public static final int WIN	= 91;
	public static final int MAC	= 92;
	public static final int Simu	= 93;

	public static String targetName = "Simu";
	public static int targetCode = Simu;
	/**
	 * Computed once at class initialization as targetCode below PC (90); with Simu (93) it is
	 * false, and later changes to targetCode do not update it.
	 */
	public static boolean isOnDevice = (targetCode < PC);
	public static String mdiVerVersion = "3.2.5";
	public static String mdiVerRevision = "2";
}
