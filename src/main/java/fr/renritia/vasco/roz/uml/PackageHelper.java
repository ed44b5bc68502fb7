package fr.renritia.vasco.roz.uml;

import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Package;

/**
 * Les packages sont en general la promesse d'avoir quelque chose en Z
 * Mais dans le cas ou on a un package derriere lequel il n'y a
 * ni une classe ... on pourrait s'abstenir de creer un schema !
 */

public class PackageHelper{
	
	/**
	 * @param _pack le package à étudier
	 * @return Vrai si derrière le package se cache au moins une classe
	 */
	
	public static boolean hasOneClass(Package _pack){
		boolean res =false;
		// A directly owned class returns true at once. Nested packages are searched recursively,
		// and other owned elements are ignored.
		for (Element e : _pack.getOwnedElements()){
			if (e instanceof org.eclipse.uml2.uml.Class) return true;
			else if (e instanceof org.eclipse.uml2.uml.Package) 
				res = res || hasOneClass((Package)e);
		}
		
		return res;
	}
	
	

}
