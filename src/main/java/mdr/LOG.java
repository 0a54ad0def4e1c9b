/*
 * Prints messages to standard error only while isLog is true.
 */
package mdr;

public class LOG {
	public static boolean isLog = false;

	public static void log(String msg) {
		if (isLog)	{
			System.err.println(msg);
		}
	}
}
