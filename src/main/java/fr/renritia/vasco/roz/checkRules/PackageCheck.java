/*
 * Logs a warning for a package that owns no elements at any depth. The result is true in every
 * case, so an empty package never fails the check.
 */
package fr.renritia.vasco.roz.checkRules;

import fr.renritia.vasco.roz.utils.LogUtilities;

public class PackageCheck {
	
	public static boolean checkPackage(org.eclipse.uml2.uml.Package pack) {
		boolean res = true;
		
		// Package should not be empty
		if (pack.allOwnedElements().size() == 0) {
			LogUtilities.errprintln("Warning: the package " + pack.getName() + " is empty!");
			res = true;
		}
		
		return res;
	}

}
