package fr.renritia.vasco.roz.utils;

public class StringUtilities {

	public static String toLowerWithLeadingUppercase(String s)
	{
		// An empty or blank string makes charAt(0) throw StringIndexOutOfBoundsException.
		String leadingChar = "" + Character.toUpperCase(s.trim().charAt(0));
		
		// The first character of the trimmed text is upper-cased and the rest lower-cased. For
		// example, "aBC" gives "Abc".
		String result = leadingChar + s.trim().toLowerCase().substring(1);
		
		return result;
	}

	public static String toLeadingUppercase(String s)
	{
		String leadingChar = "" + Character.toUpperCase(s.trim().charAt(0));
		
		String result = leadingChar + s.trim().substring(1);
		
		return result;
	}
	
	
	public static String convertToZName(String zn)
	{
		String zname = zn.trim();
		
		// Escape underscores for Z/LaTeX and drop angle brackets
		zname = zname.replaceAll("_", "\\\\_");
		// After the underscore escape, "my_attr<T>" becomes "my\_attrT".
		zname = zname.replaceAll("<", ""); 
		zname = zname.replaceAll(">", ""); 
		
		return zname;
	}
}
