/*
 * Validates and repairs UML classes before translation. checkClass logs a fatal error and returns
 * false when the class's Z name is empty. checkAndFixClass changes the model so that no class is
 * left without an attribute.
 */
package fr.renritia.vasco.roz.checkRules;

import fr.renritia.vasco.roz.uml.NamedElementHelper;
import fr.renritia.vasco.roz.utils.LogUtilities;

import org.eclipse.uml2.uml.PrimitiveType;

public class ClassCheck {
	
	public static boolean checkClass(org.eclipse.uml2.uml.Class cl) {
		boolean res = true;
		String className = NamedElementHelper.getZName(cl);
		
		// Class should have a nonempty name
		if (className.length() == 0) {
			LogUtilities.errprintln("Fatal error: classes must have a name!");
			res = false;
		}
		
		return res;
	}
	
	// Gives a class without attributes an identifier attribute of its own primitive type.
	public static boolean checkAndFixClass(org.eclipse.uml2.uml.Class cl) {
		if (cl.getOwnedAttributes().size() == 0) {
			LogUtilities.errprintln("Warning: class " + cl.getName() + " has no attribute, adding one!");
			org.eclipse.uml2.uml.Package p = cl.getPackage();
			// The new type is created in the class's own package; for a Z name N this makes type
			// IDN and attribute idN.
			PrimitiveType type = p.createOwnedPrimitiveType("ID"+NamedElementHelper.getZName(cl));
			cl.createOwnedAttribute("id"+NamedElementHelper.getZName(cl), type);
		}
		
		// Always returns true, because a class with no attributes is repaired here rather than
		// rejected.
		return true;
	}

}
