package fr.renritia.vasco.roz.genRules;

import fr.renritia.vasco.roz.main.RoZ;
import fr.renritia.vasco.roz.uml.ConstraintHelper;
import fr.renritia.vasco.roz.utils.LogUtilities;
import fr.renritia.vasco.roz.zlang.RoZSpec;

import org.eclipse.uml2.uml.Constraint;

/**
 * Class ConstantGen
 * Translates a UML model element (Constant) into the equivalent RoZ Specification.
 */
public class ConstantGen {
	
	public ConstantGen() {
	}

	/**
	 * Translates a UML constraint considered as a constant declaration,
	 * ie if it is of kind RoZDefinition or RoZAxDef, is owned by a package and constrains no element,
	 * into a RoZSpec object representing the equivalent Z specification.
	 * @param UMLconstraint a UML constraint
	 * @return The RoZ specification equivalent to the UML constraint in input
	 */
	public static RoZSpec translateConstantDecl(Constraint UMLconstraint) {
		// Returns an empty spec unless the constraint is of kind RoZDefinition or RoZAxDef, is
		// owned by a package and constrains no element.
		if (RoZ.verbose) LogUtilities.println("---- Translating "+UMLconstraint.getName());
		RoZSpec res=new RoZSpec();
		String RoZKind=ConstraintHelper.kindOfRoZConstraint(UMLconstraint);
		if ((RoZKind.equals("RoZDefinition") || RoZKind.equals("RoZAxDef"))&& UMLconstraint.getOwner() instanceof org.eclipse.uml2.uml.Package) {
			// A constraint attached to any element is left out here, even if it has the right kind
			// and a package owner.
			if (UMLconstraint.getConstrainedElements().size()==0)
					res.addZSpec(ConstraintHelper.computeCompleteRoZConstraint(UMLconstraint));
		}			
		return res;
	}
}
