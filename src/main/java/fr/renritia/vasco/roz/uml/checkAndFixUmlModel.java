package fr.renritia.vasco.roz.uml;

import fr.renritia.vasco.roz.checkRules.AssociationCheck;
import fr.renritia.vasco.roz.checkRules.ClassCheck;
import fr.renritia.vasco.roz.checkRules.ModelCheck;
import fr.renritia.vasco.roz.checkRules.PackageCheck;
import fr.renritia.vasco.roz.main.RoZ;
import fr.renritia.vasco.roz.utils.LogUtilities;

import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Model;

/**
 * Check model correctness w.r.t RoZ rules
 *
 */
public class checkAndFixUmlModel {
    /**
     * Performs model correction checks
     *
     * @param root
     * @return whether all checks passed
     */
    public static boolean check(Model root) {
		boolean result = true;
		
        if (RoZ.verbose) LogUtilities.println("--- Starting checks");
        /**
         * Check model
         */
        result = result && (ModelCheck.checkModel(root));

        // allOwnedElements walks the whole containment tree, so elements of nested packages are
        // checked too.
        for (Element e : root.allOwnedElements()) {
            if (e instanceof org.eclipse.uml2.uml.Class) {
                result = result && ClassCheck.checkClass( (org.eclipse.uml2.uml.Class)e );
            } else if (e instanceof Association) {
            	result = result && AssociationCheck.checkAssociation( (Association)e);
            } else if (e instanceof org.eclipse.uml2.uml.Package) {
                result = result && PackageCheck.checkPackage( (org.eclipse.uml2.uml.Package)e);
            }
        }
        if (RoZ.verbose) LogUtilities.println("--- End of checks"); 
        return result;
    }

    /**
     * Performs model corrections in some trivial cases
     *
     * @param root
     * @return whether all class checks and fixes succeeded
     */
    public static boolean checkAndFix(Model root) {
        boolean result =true;
        if (RoZ.verbose) LogUtilities.println("--- Starting checks");
        // The model name is set before the class fixes run. Its result is ignored because it is
        // always true.
        checkAndFixModelName(root);
        
        // process classes
        for (Element e: root.allOwnedElements()){
            if(e instanceof org.eclipse.uml2.uml.Class){
                // After the first failed class, the remaining classes are neither checked nor
                // fixed, because of short-circuiting.
                result = result && ClassCheck.checkAndFixClass( (org.eclipse.uml2.uml.Class)e );
            }
        }
        if (RoZ.verbose) LogUtilities.println("--- End of checks");
        
        return result;
    }

    /**
     * Gives the model a default name if it has none
     *
     * @param root
     * @return always true
     */
    public static boolean checkAndFixModelName(Model root) {
        boolean result =true;      

        // check model name
        String name = root.getName();
        // Only a null or empty name is replaced; a whitespace-only name is kept.
        if (name == null || name.equals("")){
            root.setName("GlobalView");
        }    
        return result;
    }



}
