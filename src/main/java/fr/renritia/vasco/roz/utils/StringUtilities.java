package fr.renritia.vasco.roz.utils;

public class StringUtilities {

	public static String toLowerWithLeadingUppercase(String s)
	{
		// An empty or blank string makes charAt(0) throw StringIndexOutOfBoundsException.
		String leadingChar = "" + Character.toUpperCase(s.trim().charAt(0));
		
		// Only the first occurrence of the first lowercased character is replaced. For example,
		// "aBC" gives "Abc".
		String result = s.toLowerCase().replaceFirst(s.toLowerCase().charAt(0)+"",leadingChar);
		
		return result;
	}

	public static String toLeadingUppercase(String s)
	{
		String leadingChar = "" + Character.toUpperCase(s.trim().charAt(0));
		
		String result = s.replaceFirst(s.charAt(0)+"",leadingChar);
		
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
