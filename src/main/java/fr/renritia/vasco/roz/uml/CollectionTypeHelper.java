package fr.renritia.vasco.roz.uml;

import java.util.ArrayList;

import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.Type;

public class CollectionTypeHelper {
	
	/**
	 * This cache is shared by every caller for the life of the class, and lookups go by name only.
	 */
	static ArrayList<PrimitiveType> typeList=new ArrayList<PrimitiveType>();
	
	
	/**
	 * toutes les iamges d'une classe c
	 * le type T correspondant à c
	 * cree le type d'images T_Set
	 * si appele plusieurs fois avec c joue le role de cible
	 * mais avec des domaines de types differents doit il faire le lien entre les domaines ? 
	 * par exemple a-t-on besoin d'additionner des ages et des dates ?
	 * 
	 * quand les associations lieront des classes il faudra qu'il y ait appel a une fonction
	 * typeName pour donner un nom à un ensemble suivant la classe dont il est issu
	 */
	public static PrimitiveType createCollectionType(Type t){
		
		String name = t.getName();
		if(t instanceof Class){
			// A class is named by its upper-case intension name and any other type by its raw
			// name, giving e.g. "<NAME>_Set".
			name = ClassHelper.getIntensionSchZName((Class)t);
		}
		Package pac = translateUmlModel.topPackage;
		String typeName=name+"_Set";
		PrimitiveType ptype=null;
		
		for(PrimitiveType pt:typeList){
			if (pt.getName().equals(typeName))
				ptype=pt;
		}
		
		// Each name is created once in the top package, and later calls with the same name return
		// the cached type.
		if (ptype==null){
			ptype=pac.createOwnedPrimitiveType(typeName);
			typeList.add(ptype);
		}
		return ptype;
	}
	


}
