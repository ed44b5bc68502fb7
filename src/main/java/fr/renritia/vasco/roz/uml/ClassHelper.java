package fr.renritia.vasco.roz.uml;

import fr.renritia.vasco.roz.utils.StringUtilities;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Property;

/**
 * Toutes les informations en rapport avec une classe en UML == une donnée de base en Z
 */
public class ClassHelper {
	
	/**
	 * @param a la classe
	 * @return le nom "intensionnel" de la classe en Z (tout en majuscules)
	 */
	public static String getIntensionSchZName(Class a) {
		String cname=getClassZName(a);
		// The whole Z name is upper-cased, so two classes whose names differ only by case get the
		// same intension name.
		return cname.toUpperCase();
	}
	
	/**
	 * @param a une classe
	 * @return le nom du schema d'extension de la classe
	 */
	public static String getExtensionSchZName(Class a) {
		return getExtensionSetZName(a) + "Ext";
	}
	/**
	 * @param a une classe
	 * @return le nom de l'ensemble recueillant les objets de a
	 */
	
	public static String getExtensionSetZName(Class a) {
		String cname=getClassZName(a);
		return	StringUtilities.toLowerWithLeadingUppercase(cname);
	}
	
	/**
	 * @param a une classe
	 * @return le nom de l'ensemble d'identifiants recueillant les identifiants des objets de a
	 */
	
	public static String getIdSetZName(Class a) {
		// The identifier set name is the extension set name with "Ids" appended.
		return getExtensionSetZName(a) + "Ids";
	}
	/**
	 * Le nom Z de la donnée de base qui modelise la classe,
	 * issu de l'attribut name de la classe
	 * (pas de conversion en minuscules, en majuscules, ou pas)
	 * @param a la classe pour laquelle on recherche le nom Z
	 * @return le nom Z de la classe
	 */
	
	public static String getClassZName(Class a){
		return NamedElementHelper.getZName(a);
	}
	
	/**
	 * @param a la classe a etudier
	 * @return Cette méthode parcourt les associations de la classe et renvoie,
	 * pour chacune, l'extrémité opposée à celle jouée par la classe concernée.
	 */
	public static EList<Property> getImagesOfClass(Class a) {

		// For each association of a, the end opposite the one typed by a is collected. If a is the
		// range type, end 0 is added, and if a is the domain type, end 1 is added. A reflexive
		// association on a adds both ends.
		BasicEList<Property> prList = new BasicEList<Property>();
		
		EList<Association> assocList = a.getAssociations();
		for (Association assoc : assocList){
			if(AssociationHelper.ranTypeClass(assoc).equals(a))
				prList.add( assoc.getMemberEnds().get(0) );
			if(AssociationHelper.domTypeClass(assoc).equals(a))
				prList.add( assoc.getMemberEnds().get(1) );
		}		
		return prList;
	}

}
