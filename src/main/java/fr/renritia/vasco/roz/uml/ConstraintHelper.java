package fr.renritia.vasco.roz.uml;

import fr.renritia.vasco.roz.main.RoZ;
import fr.renritia.vasco.roz.zlang.RoZAssertion;
import fr.renritia.vasco.roz.zlang.RoZAxdef;
import fr.renritia.vasco.roz.zlang.RoZDecl;
import fr.renritia.vasco.roz.zlang.RoZSpec;
import fr.renritia.vasco.roz.zlang.RoZSpecElt;

import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.LiteralString;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.UMLFactory;

public class ConstraintHelper {

	
	/**
	 * @param c
	 * @return le nom du stereotype RoZ applique a la contrainte, ou "None" s'il n'y en a pas
	 */
	public static String kindOfRoZConstraint(Constraint c) {
		String res = "None";
		// If several RoZ stereotypes are applied, the last one found wins. "None" means no RoZ
		// stereotype was found.
		for(Stereotype s : c.getAppliedStereotypes()){
			if(s.getName().startsWith("RoZ")){
				res = s.getName();
			}
		}
		return res ;
	}
	
	public static String kindOfJazaDependency(Dependency d) {
		String res = "None";
		for(Stereotype s : d.getAppliedStereotypes()){
			if(s.getName().startsWith("Jaza")){
				res = s.getName();
			}
		}
		return res ;
	}

	public static String getLiteralString(Constraint c){
		// The result is empty when the constraint owns no LiteralString, and with several the last
		// one wins.
		String res="";
		for(Element elt : c.getOwnedElements()){
			if(elt instanceof LiteralString){
				res=((LiteralString) elt).getValue();
			}
		}
		return res ;
	}
	
	
	
	/**
	 * @param ns l'element proprietaire de la contrainte
	 * @param stereotype chaîne de caractères du type RoZClass
	 * @return le RoZSpec à l'intérieur duquel seront placées toutes les contraintes possédées par l'élément ns et 
	 * dont le stereotype commence par "stereotype"
	 */
	public static RoZSpec getOwnedStereotypedConstraintsText(Namespace ns,String stereotype) {
		
		RoZSpec result=new RoZSpec();
		
		for (Constraint c : ns.getOwnedRules()) {
			if (kindOfRoZConstraint(c).startsWith(stereotype)) {
				RoZSpec spec = ConstraintHelper.computeCompleteRoZConstraint(c);
				if(spec!=null) result.addZSpec(spec);
			}
		}
		return result;
	}
	
	
	/**
	 * @param stereotype chaîne de caractères du type RoZScheme
	 * @return le RoZSpec à l'intérieur duquel seront placées toutes les contraintes du modele
	 * dont le stereotype commence par "stereotype"
	 */
	public static RoZSpec getAllStereotypedConstraintsText(String stereotype) {
		
		RoZSpec result=new RoZSpec();
		
		// Only constraints already collected in translateUmlModel.allConstraints are seen.
		for (Constraint c : translateUmlModel.allConstraints) {
			if (kindOfRoZConstraint(c).startsWith(stereotype)) {
				RoZSpec spec = ConstraintHelper.computeCompleteRoZConstraint(c);
				if(spec!=null) result.addZSpec(spec);
			}
		}
		return result;
	}
	
	/**
	 * @param c
	 * @return renvoie ce que devrait etre la contrainte apres avoir pris en compte les dependances entre contraintes
	 * si certaines sont supplementées / redefinies par d'autres
	 */
	public static RoZSpec computeCompleteRoZConstraint(Constraint c){
		
		if (kindOfRoZConstraint(c).equals("None")){
			return null;
		}
		
		RoZSpec spec = new RoZSpec();
		RoZSpecElt result = computeRoZConstraint(c);
		spec.addSpecElt(result);
		
		// In Jaza mode, dependencies rewrite the result. Where c is the supplier, JazaReplaces
		// swaps in the client constraint and JazaSupplements adds it. Where c is the client, the
		// spec is emptied, as its text then reaches the output through the supplier. Dependencies
		// are processed in list order, so a JazaReplaces after a JazaSupplements discards the
		// supplement.
		if(RoZ.jazaMode){
			
			for (Dependency d : translateUmlModel.allDependencies){
				
				// Only the first supplier and first client of each dependency are examined, and
				// the casts throw if they are not constraints.
				if(kindOfJazaDependency(d).startsWith("Jaza") && (Constraint)d.getSuppliers().get(0) == c){
					RoZSpecElt res2 = computeRoZConstraint((Constraint)d.getClients().get(0));
					
						if (kindOfJazaDependency(d).equals("JazaReplaces")) { 
						    spec = new RoZSpec();
						    spec.addSpecElt(res2);
						}
						else if (kindOfJazaDependency(d).equals("JazaSupplements")){
							spec.addSpecElt(res2);
						}
				}
				else if(kindOfJazaDependency(d).startsWith("Jaza") && (Constraint)d.getClients().get(0) == c){
					spec =new RoZSpec();
				}
			}
			return spec;
		} else {
			return spec;
		}
	}
	
	/**
	 * @param c une contrainte
	 * @return le RoZSpecElt qui correspond a cette contrainte
	 * mais ne prend pas en compte les dependances complexes entre contraintes
	 */
	private static RoZSpecElt computeRoZConstraint(Constraint c){
		
		// si pas de sterotype on renvoie null.
		if (kindOfRoZConstraint(c).equals("None")){
			return null;
		}
		
			String constraintTxt = getLiteralString(c);
			RoZSpecElt result;
			// RoZAxDef gives an axiomatic definition and RoZDefinition a declaration. Any other
			// RoZ stereotype gives an assertion of the literal text.
			if(kindOfRoZConstraint(c).equals("RoZAxDef")){
			    result = new RoZAxdef(constraintTxt);
			}
			else if(kindOfRoZConstraint(c).equals("RoZDefinition")){
			    result = new RoZDecl();
			    ((RoZDecl)result).addDecl(constraintTxt);
			} else {
				result = new RoZAssertion(constraintTxt);
			}
			
		return result;
	}
	
	/**
	 * @param c
	 * @param txt
	 * s'assure que la spécification de la contrainte correspond au texte txt
	 */
	public static void setConstraintTxt(Constraint c, String txt) {
		// Each call replaces any previous specification with a new LiteralString.
		LiteralString constraintTxt = UMLFactory.eINSTANCE.createLiteralString();
		c.setSpecification(constraintTxt);
		constraintTxt.setValue(txt);
	}


	
}
