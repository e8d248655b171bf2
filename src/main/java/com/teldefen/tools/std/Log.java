/*
 * Prints each message to standard output with an HH:mm:ss time; warnings and errors add a label
 * and yellow or red ANSI codes ended by a reset.
 */
package com.teldefen.tools.std;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Log{
    
    public static void print(String msg){
        affMsg(msg,"    ","");
    }
    
    public static void warn(String msg){
        affMsg(msg,"    \033[33mWARN:","\033[0m");
    }
    
    public static void error(String msg){
        affMsg(msg,"    \033[31mERROR:","\033[0m");
    }     
    
    /**
     * If formatting the time throws, the line is printed without it.
     */
    private static void affMsg(String msg, String prefix, String suffix){
        try{
            System.out.println(prefix+new SimpleDateFormat("HH:mm:ss ").format(new Date())+msg+suffix);
        }catch(java.lang.Exception pe){
            System.out.println(prefix+" "+msg+suffix);
        }
    }
}
