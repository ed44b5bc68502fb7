/*
 * Rejects a model that owns no elements at any depth by logging a fatal error and returning false;
 * otherwise returns true.
 */
package fr.renritia.vasco.roz.checkRules;

import fr.renritia.vasco.roz.utils.LogUtilities;

import org.eclipse.uml2.uml.Model;

public class ModelCheck {
	
	public static boolean checkModel(Model model) {
		boolean res = true;
		
		if (model.allOwnedElements().size() == 0) {
			LogUtilities.errprintln("Fatal error: the model must have elements!");
			res = false;
		}
		
		return res;
	}

}
