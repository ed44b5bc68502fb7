package fr.renritia.vasco.roz.uml;

import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Stereotype;

/**
 *
 * Tout ce qui concerne les attributs et les informations ocl associées à une classe
 *
 */
public class PropertyHelper {
	
	/**
	 * @param pr la property a etudier
	 * @return le nom Z de cette property
	 */
	public static String getPropertyZName(Property pr){
		if(pr.getName()==null)		return null;
		return NamedElementHelper.getZName(pr);
	}
	
	/**
	 * @return le nom du type (correspondant à une classe)
	 */
	
	public static String getTypeZName(Property pr){
		if(pr.getType()==null)		return null;
		return NamedElementHelper.getZName(pr.getType());
	}
	
	public static boolean hasTemporalityStereotype(Property e){
		boolean res = false;
		for(Stereotype s:e.getAppliedStereotypes()){
			// This is an exact match on "T", unlike the prefix tests used for RoZ stereotypes.
			if(s.getName().equals("T")){
				res=true;
			}
		}
		return res ;
	}
	
	/**
	 * la borne min
	 * @param e _ Property a etudier
	 */
	public static String getLower(Property e){
		String LowerMult =  "1" ;
		// A T-stereotyped property always gets lower bound "0". Otherwise any nonzero lower bound,
		// e.g. 3, maps to "1".
		if (hasTemporalityStereotype(e) || e.getLower()==0) {
			LowerMult = "0";
		}
		return LowerMult;
	}
	
	/**
	 * la borne max
	 * @param e _ Property a etudier
	 */
	public static String getUpper(Property e){
		String UpperMult =  "1" ;
		// Only an upper bound of exactly 1 stays "1". Unbounded (-1) and values such as 5 both
		// give "*".
		if(e.getUpper() != 1) {
			UpperMult = "*";
		}
		return UpperMult;
	}
}
