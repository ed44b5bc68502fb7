/*
 * Turns UML primitive types and enumerations into RoZ specifications. A primitive type becomes a Z
 * given set unless constraints attached to it supply the text instead, and an enumeration becomes
 * a Z free type listing its literals.
 */
package fr.renritia.vasco.roz.genRules;

import fr.renritia.vasco.roz.main.RoZ;
import fr.renritia.vasco.roz.uml.ConstraintHelper;
import fr.renritia.vasco.roz.uml.NamedElementHelper;
import fr.renritia.vasco.roz.uml.translateUmlModel;
import fr.renritia.vasco.roz.utils.LogUtilities;
import fr.renritia.vasco.roz.zlang.RoZDecl;
import fr.renritia.vasco.roz.zlang.RoZSpec;

import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Enumeration;
import org.eclipse.uml2.uml.EnumerationLiteral;
import org.eclipse.uml2.uml.PrimitiveType;

/**
 * Class TypeGen
 * Translates UML primitive types and enumerations into the equivalent RoZ Specification.
 */

public class TypeGen {
	
	public TypeGen() {
	}
	public static RoZSpec translateType(PrimitiveType ptype) {
		if (RoZ.verbose) LogUtilities.println("---- Translating "+ptype.getName());
		RoZDecl decl=new RoZDecl();
		decl.addDecl("["+NamedElementHelper.getZName(ptype)+"]");
		RoZSpec res=ConstraintHelper.getOwnedStereotypedConstraintsText(ptype, "RoZ");
		// Constraints owned by the type were already gathered above, so only those owned elsewhere
		// that name this type as constrained are added here.
		for (Constraint c:translateUmlModel.allConstraints) {
			if (!c.getOwner().equals(ptype)) {
					if (c.getConstrainedElements().contains(ptype)) {
					    RoZSpec res2=ConstraintHelper.computeCompleteRoZConstraint(c);
					    if (res2!=null) res.addZSpec(res2);
					    else LogUtilities.errprintln("Warning : problem with constraint "+c+" (probably lacking a stereotype); constraint is ignored!");
					}	    	  
					
				}
		}
		// The bare given-set declaration is returned only when no constraint text was found;
		// otherwise the constraints alone form the result.
		if (res==null || res.size()==0) {
			res=new RoZSpec();
			res.addSpecElt(decl);
		}
		return res;	
	}
	public static RoZSpec translateType(Enumeration etype) {
			if (RoZ.verbose) LogUtilities.println("---- Translating "+etype.getName());
			RoZSpec res=new RoZSpec();
			RoZDecl decl=new RoZDecl();
			String declTxt=NamedElementHelper.getZName(etype)+"::=";
			// With literal Z names A and B, declTxt grows to "E::=A | B | " and the trim leaves
			// "E::=A | B"; with no literals the trim removes "::=" instead.
			for (Element e:etype.getOwnedElements()) {
				if (e instanceof EnumerationLiteral) {
					EnumerationLiteral el=(EnumerationLiteral)e;
					declTxt+=NamedElementHelper.getZName(el)+" | ";
				}
			}
			// drop the trailing " | "
			declTxt=declTxt.substring(0, declTxt.length()-3);
			decl.addDecl(declTxt);
			res.addSpecElt(decl);
			return res;	
	}
}
