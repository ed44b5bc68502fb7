package fr.renritia.vasco.roz.checkRules;

import fr.renritia.vasco.roz.utils.LogUtilities;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Property;

public class AssociationCheck {
	
	public static boolean checkAssociation(Association a) {
		boolean res = true;
		
		EList<Property> elist = a.getMemberEnds();
		if (elist.size() != 2) {
			// Only an association with exactly two member ends passes. Any other count is reported as
			// fatal and makes the result false.
			LogUtilities.errprintln("Fatal error: Association " + a.getName() + " should have two association ends, but has " + elist.size() + ". Check your model to correct this problem!");
			res = false;
		}
		
		return res;
	}

}
