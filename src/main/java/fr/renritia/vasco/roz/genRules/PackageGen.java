package fr.renritia.vasco.roz.genRules;

import fr.renritia.vasco.roz.main.RoZ;
import fr.renritia.vasco.roz.uml.ClassHelper;
import fr.renritia.vasco.roz.uml.ConstraintHelper;
import fr.renritia.vasco.roz.uml.NamedElementHelper;
import fr.renritia.vasco.roz.uml.PackageHelper;
import fr.renritia.vasco.roz.utils.LogUtilities;
import fr.renritia.vasco.roz.zlang.RoZAssertion;
import fr.renritia.vasco.roz.zlang.RoZSchema;
import fr.renritia.vasco.roz.zlang.RoZSpec;

import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Element;

/**
 * Class PackageGen
 * Translates a UML model element (UML Package) into a RoZ specification.
 */
public class PackageGen {
	
	/**
	 * 
	 * Translates a UML package into a RoZSpec object representing
	 * the equivalent Z specification.
	 * The result is empty if the package schema gets no declaration.
	 * @param p a UML package
	 * @return The RoZ specification equivalent to the UML package in input
	 */
	public static RoZSpec translatePackage(org.eclipse.uml2.uml.Package p) {
		if (RoZ.verbose) LogUtilities.println("---- Translating "+p.getName());
		RoZSpec res=new RoZSpec();
		// The schema is added before it is filled. The decls and preds added below therefore
		// appear in res.
		RoZSchema sch=new RoZSchema(NamedElementHelper.getZName(p));
		res.addSpecElt(sch);
		for (Element e:p.getOwnedElements()) {
			if (e instanceof org.eclipse.uml2.uml.Package) {
				// A nested package is declared only if hasOneClass holds for it.
				if (PackageHelper.hasOneClass((org.eclipse.uml2.uml.Package) e))
					sch.addDecl(NamedElementHelper.getZName((org.eclipse.uml2.uml.Package)e));
			}
			else {
				// Classes contribute their extension schema and associations their name. Other
				// owned elements are ignored.
				if (e instanceof org.eclipse.uml2.uml.Class) sch.addDecl(ClassHelper.getExtensionSchZName((org.eclipse.uml2.uml.Class) e));
				else if (e instanceof Association) sch.addDecl(NamedElementHelper.getZName((Association)e));
			}	
		}
		RoZSpec invs=ConstraintHelper.getOwnedStereotypedConstraintsText(p,"RoZInvariant");
		for (RoZAssertion asrt:invs.getAssertions())
			sch.addPred(asrt);
		// With no declaration the whole spec is dropped, including any RoZInvariant predicates
		// already added.
		if (sch.getDecls().size()==0)
			res=new RoZSpec();
		return(res);
	}

}
