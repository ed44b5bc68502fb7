package fr.renritia.vasco.roz.uml;

import fr.renritia.vasco.roz.utils.StringUtilities;

import org.eclipse.uml2.uml.NamedElement;

/**
 * Toutes les informations en rapport avec une NamedElement.
 */
public class NamedElementHelper {
	
	public static String getZName(NamedElement _ne){
		// The name is trimmed before conversion, and a null name throws here.
		return StringUtilities.convertToZName(_ne.getName().trim());
	}

}
