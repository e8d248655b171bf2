/*
 * Two public static arrays for module paths and names, initially empty.
 */
package com.teldefen.tools.cpn;

class ModuleList
{
	public static String[] modulespath = new String[0];
	public static String[] modulesname = new String[0];
}
