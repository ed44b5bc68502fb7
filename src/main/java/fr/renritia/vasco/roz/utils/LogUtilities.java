package fr.renritia.vasco.roz.utils;

import fr.renritia.vasco.roz.main.RoZ;

/**
 * 
 * Contains a very small number of useful functions to appropriately display messages on the standard output, but
 * above all to write into the RoZ output file.
 * 
 */

public class LogUtilities 
{
	
	/** 
	 * @param s : String to print in the log file.
	 */
	public static void println(String s)
	{
		// println and warnprintln write through RoZ.logpw, so it must be open before they are called.
		RoZ.logpw.println(s);
	}
	
	/** 
	 * @param s : Error String to print in the log file as well as on the standard error output.
	 */
	public static void errprintln(String s)
	{
		// The "ERROR: " prefix goes only to the log file; the console gets the bare message. Before
		// RoZ.logpw is open (a file name checked while the output names are built), only the console
		// gets it.
		if (RoZ.logpw != null) RoZ.logpw.println("ERROR: " + s);
		
		System.err.println(s);
		
		// Errors and warnings build up here until resetOutMsgs is called; plain println does not
		// add to it.
		outMsgs += s + "\n"; 
	}
	
	private static String outMsgs="";
	
	public static String getOutMsgs(){return outMsgs;};
	
	public static void resetOutMsgs(){outMsgs = "";};

	/** 
	 * @param s : Warning String to print in the log file as well as on the standard output.
	 */
	public static void warnprintln(String s)
	{
		RoZ.logpw.println("Warning: " + s);
		
		System.out.println(s);
		
		outMsgs += s + "\n"; 
	}
}
