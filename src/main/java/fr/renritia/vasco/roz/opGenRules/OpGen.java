/*
 * Drives the generation of base operations and builds each generated UML operation.
 * GenerateBasicOperations walks the class and association lists held in translateUmlModel, so
 * those lists must be filled before it runs. createOperation is the single place where the other
 * generators turn a name, parameters and Z texts into a UML operation.
 */
package fr.renritia.vasco.roz.opGenRules;

import fr.renritia.vasco.roz.genRules.RoZMode;
import fr.renritia.vasco.roz.uml.ConstraintHelper;
import fr.renritia.vasco.roz.uml.translateUmlModel;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Type;

public class OpGen {

	// Elementary operations generator
	public static void GenerateBasicOperations(RoZMode rmode, Model root) {
		// Every class is processed before any association.
		for (org.eclipse.uml2.uml.Class e : translateUmlModel.allClasses) {
			ClassOpGen.classGenOp(e, rmode);
		}
		for (Association a : translateUmlModel.allAssociations) {
			AssocOpGen.assocGenOp(a, rmode, root);
		}
	}

	public static Operation createOperation(org.eclipse.uml2.uml.Class cl,
			String opName, BasicEList<String> ownedParameterNames, BasicEList<Type> ownedParameterTypes, Type returnType,
			String scopeTxt, String postCondTxt) {
		Operation op = null;
		// A null return type yields an operation with no result, as for constructors, setters and
		// link operations.
		if (returnType != null)
			op = cl.createOwnedOperation(opName, ownedParameterNames,
					ownedParameterTypes, returnType);
		else
			op = cl.createOwnedOperation(opName, ownedParameterNames, ownedParameterTypes);
		// Each operation gets the same marker comment. It also gets two constraints named after
		// it: opName_RoZScope holding scopeTxt and opName_RoZPostcondition holding postCondTxt.
		Comment com = op.createOwnedComment();
		com.setBody("RoZ generated!");
		Constraint scope = op.createOwnedRule(opName + "_RoZScope");
		ConstraintHelper.setConstraintTxt(scope, scopeTxt);
		Constraint postCond = op.createOwnedRule(opName
				+ "_RoZPostcondition");
		ConstraintHelper.setConstraintTxt(postCond, postCondTxt);
		return op;
	}

}
