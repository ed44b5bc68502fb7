package fr.renritia.vasco.roz.uml;

import org.eclipse.uml2.uml.Stereotype;

public class StereotypeHelper {
	/**
	 * Retrieves a stereotype declared in translateUmlModel.allStereotypes
	 * @param name
	 * @return
	 */
	public static Stereotype retrieveStereotypeByName(String name) {
		Stereotype result=null;
		for (Stereotype stereo : translateUmlModel.allStereotypes){
			// The loop does not stop at a match, so the last stereotype with that name wins. The
			// result is null if none matches.
			if (stereo.getName().equals( name ) ) result=stereo;
		}
		return result;
	}
}
