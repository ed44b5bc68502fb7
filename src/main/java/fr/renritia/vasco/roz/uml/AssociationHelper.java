package fr.renritia.vasco.roz.uml;

import fr.renritia.vasco.roz.utils.LogUtilities;
import fr.renritia.vasco.roz.utils.StringUtilities;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Property;

/**
 *
 * Toutes les informations en rapport avec une Association en UML == une relation en Z
 */
public class AssociationHelper {

	/**
	 * a nom de l'association (si il existe)
	 */
	public static String aName(Association a){
		return NamedElementHelper.getZName(a);
	}
	
	/**
	 * le nom du role joue par la premiere classe
	 */
	public static String domRole(Association a){
		// Index 0 of the member ends is treated as the domain end and index 1 as the range end
		// everywhere in this class.
		return NamedElementHelper.getZName( a.getMemberEnds().get(0) );
	}
	
	public static Class domTypeClass(Association a){
		EList<Property> elist = a.getMemberEnds();
		Property domEnd = elist.get(0);
		// The end's type is cast to Class, so an end typed by a data type or interface throws
		// ClassCastException.
		return (Class)domEnd.getType();
	}

	/**
	 * le nom de la premiere classe en Z "intensionnel"
	 */
	public static String domType(Association a){
		return ClassHelper.getIntensionSchZName(domTypeClass(a));
	}

	/**
	 * la multiplicité min de la premiere classe
	 */
	public static String domLower(Association a){
		return PropertyHelper.getLower(a.getMemberEnds().get(0));
	}
	
	/**
	 * la multiplicité max de la premiere classe
	 */
	public static String domUpper(Association a){
		return PropertyHelper.getUpper(a.getMemberEnds().get(0));
	}
	
	/**
	 * le nom du role de la seconde classe
	 */
	public static String ranRole(Association a){
		return NamedElementHelper.getZName( a.getMemberEnds().get(1) );
	}
	
	
	public static Class ranTypeClass(Association a){
		EList<Property> elist = a.getMemberEnds();
		// Only this method checks the end count: anything other than exactly two member ends is
		// logged and gives null instead of a class.
		if(elist.size() !=2){
			LogUtilities.errprintln("ERROR: Association "+a.getName()+" should have two association ends, but has "+elist.size()+". Check your model to correct this problem!");
			return null;
		}
		Property ranEnd = elist.get(1);
		return (Class)ranEnd.getType();
	}

	/**
	 * le nom de la seconde classe en Z "intensionnel"
	 */
	public static String ranType(Association a){
		return ClassHelper.getIntensionSchZName(ranTypeClass(a));
	}
	
	/**
	 * la multiplicité min de la seconde classe
	 */
	public static String ranLower(Association a){
		return PropertyHelper.getLower(a.getMemberEnds().get(1));
	}
	
	
	/**
	 * la multiplicité max de la seconde classe
	 */
	public static String ranUpper(Association a){
		return PropertyHelper.getUpper(a.getMemberEnds().get(1));
	}
	
	
	/**
	 * le nom de l'ensemble contenant les instances de la premiere classe
	 */
	public static String domExtSet(Association a){
		// This is built from the upper-cased intension name, not from the class name as written,
		// before the case rule of StringUtilities is applied.
		return StringUtilities.toLowerWithLeadingUppercase(domType(a));
	}
	
	
	/**
	 * le nom de l'ensemble contenant les instances de la seconde classe
	 */	
	public static String ranExtSet(Association a){
		return StringUtilities.toLowerWithLeadingUppercase(ranType(a));
	}
	
	/**
	 * le nom du schema d'extension de la premiere classe
	 */
	public static String domExtSch(Association a){
		// The extension schema name is the extension set name with "Ext" appended.
		return domExtSet(a)+"Ext";
	}
	
	/**
	 * le nom du schema d'extension de la seconde classe
	 */
	public static String ranExtSch(Association a){
		return ranExtSet(a)+"Ext";
	}
}
