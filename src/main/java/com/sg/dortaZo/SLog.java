/*
 * Console logging through static methods: error goes to standard error, info and warn go to
 * standard output, and debug prints nothing.
 */
package com.sg.dortaZo;

public class SLog {

	public static void error(Object message) {
		System.err.println(message);
	}

	/**
	 * Only the message is printed; the throwable is not printed.
	 */
	public static void error(Object message, Throwable t) {
		System.err.println(message);
	}

	public static void error(Class clazz, Object message) {
		System.err.println(message);
	}

	public static void error(Class clazz, Object message, Throwable t) {
		System.err.println(message);
	}

	/**
	 * Produces no output.
	 */
	public static void error(Throwable t) {

	}

	public static void info(Object message) {
		System.out.println(message);
	}

	public static void info(Class clazz, Object message) {

		// Prints the Class's toString form, e.g. "class com.x.Y  :  message".
		System.out.println(clazz+"  :  "+message);
	}

	public static void warn(Object message) {
		System.out.println(message);
	}

	public static void warn(Class clazz, Object message) {
		System.out.println(clazz+"  :  "+message);
	}

	/**
	 * Produces no output, so debug calls cost only their argument evaluation.
	 */
	public static void debug(Object message) {

	}

	public static void debug(Class clazz, Object message) {

	}

}
