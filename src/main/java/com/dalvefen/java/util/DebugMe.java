package com.dalvefen.java.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JOptionPane;

/**
 * A class that enables debugging stuff in an easy way.
 */
public class DebugMe {

	/**
	 * Every output method is silent until debugging is switched on.
	 */
	private static boolean debug = false;	
	private static boolean msgdialog = false;
	
	/**
	 * Prints the given text to the console.
	 * @param txt The given text.
	 */
	public static void text(String txt){
		if(debug){
			System.out.println(txt);
		}
	}
	
	
	/**
	 * Prints the toString value from Object object to the console.
	 * @param object The given object.
	 */
	public static void print(Object object){
		if(debug){
			System.out.println(object);
		}
	}
	
	/**
	 * Converts a GregorianCalendar to String.
	 * @param gc date
	 * @return Date in String.
	 */
	public static String dateToString(GregorianCalendar gc){
		// A fixed text instead of an exception, so this is usable in debug output.
		if(gc == null){ return "date = null";}
		StringBuilder datestring= new StringBuilder();
		// MONTH is zero-based and HOUR is 12-hour, with no padding: 3:05 PM on the first of
		// January prints as year-0-1/3:5:0.
		datestring.append("")
		.append(gc.get(Calendar.YEAR))
		.append("-")
		.append(gc.get(Calendar.MONTH))
		.append("-")
		.append(gc.get(Calendar.DAY_OF_MONTH))
		.append("/")
		.append(gc.get(Calendar.HOUR))
		.append(":")
		.append(gc.get(Calendar.MINUTE))
		.append(":")
		.append(gc.get(Calendar.SECOND));	
		return datestring.toString();
	}
	
	/**
	 * Shows a message dialog on the screen
	 * 
	 * @param msg The Message you want the user to see!
	 */
	public static void pane(String msg){
		if(debug){
			// The dialog is modal, so the caller blocks until the user closes it.
			JOptionPane.showMessageDialog(null, msg);
		}
		
	}
	
	public static void debugOn() {
		debug = true;
	}
	
	public static void debugOff() {
		debug = false;
	}
	
	public static void debug(boolean d) {
		debug = d;
	}


}
