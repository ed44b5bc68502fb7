package fr.renritia.vasco.roz.uml;

import fr.renritia.vasco.roz.utils.StringUtilities;

import org.eclipse.uml2.uml.Enumeration;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.Type;

public class TypeHelper {

	public static String getZType(Type t) {
		// Types that are not primitive, enumeration or class types yield null.
		String res=null;
		// trivial types translation
		if ( t instanceof PrimitiveType){
			res = ConvertToZType(t.getName());
		}// enumerated-type declares a set
		else if ( t instanceof Enumeration ){
			res = ConvertToZType(t.getName());
		}// get the schema name corresponding to this class
		else if ( t instanceof org.eclipse.uml2.uml.Class ) {//CLassHelper to get schZ Name
			res = ClassHelper.getIntensionSchZName( (org.eclipse.uml2.uml.Class)t );
		}
		return res;
	}
	
	public static String ConvertToZType(String typeName) {
		String res = typeName;
		// A "_set" or "_Set" suffix becomes a finite-set prefix, e.g. "Book_set" gives "\finset
		// Book" before name conversion.
		if (res.endsWith("_set")) res = "\\finset "+res.substring(0, res.lastIndexOf("_set"));
		else if (res.endsWith("_Set")) res = "\\finset "+res.substring(0, res.lastIndexOf("_Set"));
		if (res.endsWith("_set") || res.endsWith("_Set")) return ConvertToZType(res);

		/*
		 * convert name of type and remove invalid chars
		 */
		res = StringUtilities.convertToZName(res);
		return res; 
	}


}
