/*
 * Adds Z-annotated constructors, destructors, and per-attribute setters and getters to a UML
 * class, but only in RoZClassic mode. classGenOp runs constructorGen, then destructorGen, then
 * propertyOfClassGenOp for each attribute from getAllAttributes, which in UML2 includes inherited
 * attributes. Each generator builds a scope text and a postcondition over the class extension set
 * and its role relations, then passes them to OpGen.createOperation. The WithLinks variants walk
 * ClassHelper.getImagesOfClass and add one clause per role reached from the class.
 */
package fr.renritia.vasco.roz.opGenRules;

import fr.renritia.vasco.roz.genRules.RoZClassic;
import fr.renritia.vasco.roz.genRules.RoZMode;
import fr.renritia.vasco.roz.main.RoZ;
import fr.renritia.vasco.roz.uml.AssociationHelper;
import fr.renritia.vasco.roz.uml.ClassHelper;
import fr.renritia.vasco.roz.uml.CollectionTypeHelper;
import fr.renritia.vasco.roz.uml.NamedElementHelper;
import fr.renritia.vasco.roz.uml.PropertyHelper;
import fr.renritia.vasco.roz.utils.LogUtilities;
import fr.renritia.vasco.roz.utils.StringUtilities;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Type;

public class ClassOpGen {

	public static void classGenOp(org.eclipse.uml2.uml.Class umlClass, RoZMode rmode) {
		if (RoZ.verbose) {
			LogUtilities.println("---- Adding base operations to  "
					+ umlClass.getName());
		}
		// Any other mode leaves the class without generated operations.
		if (rmode instanceof RoZClassic) {
			constructorGen(umlClass, (RoZClassic) rmode);
			destructorGen(umlClass, (RoZClassic) rmode);
			for (Property e : umlClass.getAllAttributes()){
				propertyOfClassGenOp(e, umlClass, (RoZClassic) rmode);
			}
		}
	}

	// Generates the "new" and "newWithLinks" constructor operations
	private static void constructorGen(org.eclipse.uml2.uml.Class umlClass, RoZClassic rmode) {
		// The constructor does not consider the roles (and then the associations) defined through
		// the constructed object
		String opName = "new";
		BasicEList<String> ownedParameterNames = new BasicEList<String>();
		// The one parameter of "new" is the class's Z name in lower case, typed by the class
		// itself.
		String paramName = ClassHelper.getClassZName(umlClass).toLowerCase();
		ownedParameterNames.add(paramName);
		BasicEList<Type> ownedParameterTypes = new BasicEList<Type>();
		ownedParameterTypes.add(umlClass);
		String scopeTxt = "Constructor operation";
		String postCondTxt = ClassHelper.getExtensionSetZName(umlClass) + "' = "
				+ ClassHelper.getExtensionSetZName(umlClass) + " \\cup \\{ "+paramName+"? \\}";
		OpGen.createOperation(umlClass, opName, ownedParameterNames,
				ownedParameterTypes, null, scopeTxt, postCondTxt);
		// This constructor also considers the roles defined through
		// the constructed object whose lower bound is "1"

		String opName2 = "newWithLinks";
		String scopeTxt2 = "\\Delta " + ClassHelper.getExtensionSchZName(umlClass);
		// newWithLinks starts from the postcondition of "new" and appends to the same parameter
		// lists. Its parameters are therefore the new object followed by one parameter per
		// selected role.
		String postCondTxt2 = postCondTxt;
		EList<Property> prList = ClassHelper.getImagesOfClass(umlClass);
		for (Property pr : prList) {
			// Only roles whose lower bound is the exact string "1" add a parameter and clauses;
			// all other roles are skipped here.
			if (PropertyHelper.getLower(pr).equals("1")) {
				String paramName2 = pr.getName();
				ownedParameterNames.add(paramName2);
				ownedParameterTypes.add(pr.getType());
				Association a=pr.getAssociation();
				scopeTxt2 += "\\\\ \\Delta " + AssociationHelper.aName(a);
				// A role typed by another class also adds a Xi on that class's extension schema.
				// The casts require every role type to be a UML Class.
				if (!pr.getType().equals(umlClass))
					scopeTxt2 += "\\\\ \\Xi " + ClassHelper.getExtensionSchZName((org.eclipse.uml2.uml.Class)pr.getType());
				postCondTxt2 += "\\\\ " + paramName2+ "? \\in "+ ClassHelper.getExtensionSetZName((org.eclipse.uml2.uml.Class)pr.getType());
				String role = NamedElementHelper.getZName(pr);
				// A single-valued role maps the new object straight to the argument; a
				// multi-valued role maps it to a singleton set. For example, "r ∪ {p? ↦ q?}"
				// versus "r ∪ {p? ↦ {q?}}".
				if (PropertyHelper.getUpper(pr).equals("1"))
					postCondTxt2 += "\\\\ " + role + "' =" + role + "\\cup \\{"+paramName+"? \\mapsto "+paramName2+ "? \\}";
				else
					postCondTxt2 += "\\\\ " + role + "' =" + role + "\\cup \\{"+paramName+"? \\mapsto \\{" +paramName2+ "?\\} \\}";
			}
		}
		Operation o=OpGen.createOperation(umlClass, opName2, ownedParameterNames,
				ownedParameterTypes, null, scopeTxt2, postCondTxt2);
		// Of the operations built here, only newWithLinks is marked static.
		o.setIsStatic(true);
	}

	
	// Generates the "delete" and "delWithLinks" destructor operations
	private static void destructorGen(org.eclipse.uml2.uml.Class umlClass, RoZClassic rmode) {
		// The destructor does not consider the roles (and then the associations) defined through
		// the object
		String opName = "delete";
		BasicEList<String> ownedParameterNames = new BasicEList<String>();
		BasicEList<Type> ownedParameterTypes = new BasicEList<Type>();
		String scopeTxt = "Extension Write Operation";
		String postCondTxt = ClassHelper.getExtensionSetZName(umlClass) + "' = "
				+ ClassHelper.getExtensionSetZName(umlClass) + " \\setminus \\{ this? \\}";
		// "delete" takes no parameters and removes the receiver this? from the extension set.
		OpGen.createOperation(umlClass, opName, ownedParameterNames,
				ownedParameterTypes, null, scopeTxt, postCondTxt);

		String opName2 = "delWithLinks";
		String scopeTxt2 = "\\Delta " + ClassHelper.getExtensionSchZName(umlClass);
		String postCondTxt2 = postCondTxt;

		EList<Property> prList = ClassHelper.getImagesOfClass(umlClass);
		// Unlike newWithLinks, this loop visits every role whatever its lower bound, and each role
		// adds a Delta on its association.
		for (Property pr : prList) {
			Association a=pr.getAssociation();
			scopeTxt2 += "\\\\ \\Delta " + AssociationHelper.aName(a);
			Boolean reflexive=true;
					
			if (!pr.getType().equals(umlClass)){
				reflexive=false;
				scopeTxt2 += "\\\\ \\Xi " + ClassHelper.getExtensionSchZName((org.eclipse.uml2.uml.Class)pr.getType());
			}
			String role = NamedElementHelper.getZName(pr);
			// For a role to another class, only pairs starting at this? are dropped. A reflexive
			// single-valued role also drops pairs ending at this?. A reflexive set-valued role
			// removes this? from every image set. For example, a? ↦ {this?, b?} becomes a? ↦ {b?},
			// while a? ↦ {this?} is dropped entirely.
			if (!reflexive){
				postCondTxt2 += "\\\\ " + role + "' =\\{ m : " + role + " | first(m) \\neq this? \\}";
			}
			else if (PropertyHelper.getUpper(pr).equals("1")){
				postCondTxt2 += "\\\\ " + role + "' =\\{ m : " + role + " | first(m) \\neq this? \\land second(m) \\neq this? \\}";
			}  else{
				postCondTxt2 += "\\\\ " + role + "' =\\{ m : " + role +
						" | first(m) \\neq this? \\land this? \\notin second(m) \\} \\cup \\{ m : " +
						role +
						" | first(m) \\neq this? \\land this? \\in second(m) \\land \\#(second(m)) > 1 @ "+
						"first(m) \\mapsto ( " + role + "(first(m)) \\setminus \\{this?\\} ) \\}";
			}
		}
		OpGen.createOperation(umlClass, opName2, ownedParameterNames,
				ownedParameterTypes, null, scopeTxt2, postCondTxt2);
	}

	// Generates the setter and getter operations of a property of the class
	private static void propertyOfClassGenOp(Property pr, org.eclipse.uml2.uml.Class umlClass, RoZClassic rmode) {
		String opName = "set"+StringUtilities.toLeadingUppercase(pr.getName());
		BasicEList<String> ownedParameterNames = new BasicEList<String>();
		// The setter's parameter is the property name in lower case. Its type is a collection when
		// the upper bound is "*".
		ownedParameterNames.add(pr.getName().toLowerCase());
		BasicEList<Type> ownedParameterTypes = new BasicEList<Type>();
		Type type = pr.getType();
		if (PropertyHelper.getUpper(pr).equals("*")) {
			type = CollectionTypeHelper.createCollectionType(type);
		}
		ownedParameterTypes.add(type);
		String scopeTxt = "Intension Operation";
		String postCondTxt = PropertyHelper.getPropertyZName(pr) + "' = "
				+ PropertyHelper.getPropertyZName(pr).toLowerCase()+"?";
		EList<Property> otherAttributes = umlClass.getAllAttributes();
		// Every other attribute, inherited ones included, is stated to keep its value, so the
		// postcondition covers the class's full attribute state.
		for (Property p : otherAttributes) {
			// the other attributes keep their value
			if (!p.equals(pr)) {
		  		// These prints run on every pass, whether or not RoZ.verbose is set.
		  		LogUtilities.println(">>>" + PropertyHelper.getPropertyZName(p) + "<<<");
		  			postCondTxt += "\\\\ " + PropertyHelper.getPropertyZName(p) + "' = "
							+ PropertyHelper.getPropertyZName(p);
		  		LogUtilities.println(">>>###" +postCondTxt);
			}
		}
		OpGen.createOperation(umlClass, opName, ownedParameterNames, ownedParameterTypes,
				null, scopeTxt, postCondTxt);

		opName = "get"+StringUtilities.toLeadingUppercase(pr.getName());
		// The getter gets fresh empty lists because it takes no parameters; its result is the
		// attribute's Z name.
		BasicEList<String> parameterNames = new BasicEList<String>();
		BasicEList<Type> parameterTypes = new BasicEList<Type>();
		type = pr.getType();
		if (PropertyHelper.getUpper(pr).equals("*")) {
			type = CollectionTypeHelper.createCollectionType(type);
		}
		scopeTxt = "Intension Read Operation";
		postCondTxt = "result! = "+ PropertyHelper.getPropertyZName(pr);
		OpGen.createOperation(umlClass, opName, parameterNames, parameterTypes,
				type, scopeTxt, postCondTxt);

	}

}
