package fr.renritia.vasco.roz.uml;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Operation;

/**
 * Toutes les informations en rapport avec une Opeartion en UML == une operation en Z
 */
public class OperationHelper {
	
	/**
	 * @param o l'operation dont on recherche le nom Z
	 * @return le nom de l'operation
	 */
	
	public static String getOperationZName(Operation o){
		if (o.getName()==null) return null;
		return  NamedElementHelper.getZName(o);
	}
	
	/**
	 * @param op Operation à étudier
	 * @param cl classe dont l'opération fait partie
	 * @return Le nom de l'ensemble d'extension de la classe suivi par \_OPName
	 */
	
	public static String getPrefixedOperationName(Operation op,Class cl){
		if (op.getName()==null) return null;
		// For extension set "X" and operation "op" the result is X\_op: the Java literal yields a
		// single backslash before the underscore.
		return  ClassHelper.getExtensionSetZName(cl) + "\\_" + NamedElementHelper.getZName(op);
	}
	
	
	public static String getOperationConstraint(Operation o,String kindOfConst){
		EList<Constraint> constList = o.getOwnedRules();
		String res = null;
		for (Constraint c: constList){
			// && binds tighter than ||, so a constraint matches if its name ends with "_"+kind or
			// its RoZ stereotype equals kind. The last match wins, and null means none matched.
			if ((c.getName()!=null) && c.getName().endsWith("_"+kindOfConst) || ConstraintHelper.kindOfRoZConstraint(c).equals(kindOfConst)) {
				res=c.getSpecification().stringValue();
			};
		}
		return res;
	}
	
	public static String getOperationRoZScope(Operation o){
		return getOperationConstraint(o,"RoZScope");
	}
	
	public static String getOperationRoZPostcondition(Operation o){
		return getOperationConstraint(o,"RoZPostcondition");
	}
	
	

}
