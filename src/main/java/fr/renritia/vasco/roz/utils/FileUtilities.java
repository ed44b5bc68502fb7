package fr.renritia.vasco.roz.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * 
 * 		Provides various useful file utilities
 *
 * 		In fact, simply contains useful methods,
 *  	but could be made more "object-based" by defining a FileObject class encompassing all the concerned files
 *          (UML model file, corresponding LOG file, etc.)
 * 
 */

public class FileUtilities 
{
	/**
	 * This default remains when no argument is given and the dialog is cancelled or
	 * getCanonicalPath fails.
	 */
	private String fileName = "DefaultName.uml";
	private File currFile;
	
	public FileUtilities(String name) 
	{
		fileName = name;
		currFile  = new File(fileName);
	}
	
	public FileUtilities (String[] args)
	{
		chooseInputFileName(args);
	}
	
	public String getFileName(){return fileName;}
	
	/**
	 * 
	 * @param args
	 * @return
	 * 
	 * If no command line arguments, launches a dialog box to allow for the selection of the input file
	 */
	public String chooseInputFileName(String[] args)
	{
		// Only the first argument is used; any others are ignored.
		if (args.length >= 1) 
			fileName = args[0];
		else 
		{
			// The frame is never shown; it only parents the dialog and is disposed afterwards.
			JFrame frame = new JFrame("");
					
			JFileChooser fc = new JFileChooser();
			fc.setCurrentDirectory(new File(System.getProperty("user.dir")));
			
			int returnVal = fc.showOpenDialog(frame);
			
			if (returnVal == JFileChooser.APPROVE_OPTION) 
			{
				File file = fc.getSelectedFile();
    
			    try {
					fileName = file.getCanonicalPath();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			frame.dispose();
		}
		
		currFile = new File(fileName);
		
		return fileName;
	}

	/**
	 * 
	 * @return The corresponding "Z" file name
	 */
	public String getZedFileName ()
	{
		return getBaseFileName() + ".zed" ;
	}


	/**
	 * 
	 * @return The base file name (the name of the file up to ".uml")
	 */
	public String getBaseFileName ()
	{
			// For a name without ".uml", "foo" is returned, so every output name derives from
			// "foo" (for example "foo.zed").
			String name = "foo";
			
			// The check is case-sensitive. For example, "model.uml" gives "model", then
			// "model.zed", "model_fxd.uml", "model_log.txt" and "model_ops.uml".
			if (fileName.endsWith(".uml"))
				 name = fileName.substring(0,fileName.length()-4);
			else
				LogUtilities.errprintln("Incorrect input file name (does not end with \".uml\"");
	 
			return name;
	}

	
	/** 
	 * @return The corresponding "fxd" (ouput) file name
	 */
	public String getFxdFileName ()
	{
		return getBaseFileName() + "_fxd.uml" ;
	}
	
	/** 
	 * @return The corresponding "log" (ouput) file name
	 */
	public String getLogFileName()
	{
		return getBaseFileName() + "_log.txt" ;
	}

	/** 
	 * @return The corresponding "ops" (ouput) file name
	 */
	public String getOpsFileName()
	{
		return getBaseFileName() + "_ops.uml" ;
	}

	/** 
	 * @return A print writer for the Z output file
	 */
	public PrintWriter openZedPrintWriter() 
	{
		File zedfile = new File(getZedFileName());
	
		FileWriter zedfw = null;
		
		try {
			// FileWriter truncates an existing file of the same name.
			zedfw = new FileWriter(zedfile);

		} catch (IOException e) {
			throw new IllegalArgumentException("Could not create file " + zedfile, e);
		}
		
		PrintWriter zedpw = new PrintWriter(zedfw);
		
		return zedpw;
	}
	
	/** 
	 * @return A print writer for the log output file
	 */
	public PrintWriter openLogPrintWriter() 
	{
		File logfile = new File(getLogFileName());
	
		FileWriter logfw = null;
		
		try {
			logfw = new FileWriter(logfile);

		} catch (IOException e) {
			throw new IllegalArgumentException("Could not create file " + logfile, e);
		}
		
		PrintWriter logpw = new PrintWriter(logfw);
		
		return logpw;
	}
}
