/*
 * Adds Z-annotated link, unlink and get operations for both ends of a UML association, but only
 * when the mode is RoZClassic. assocGenOp first calls the setter generator, which runs
 * oneAssocSettersGen once per direction. It then calls assocGetterGen once per direction, swapping
 * the domain and range values read from AssociationHelper. Each operation is built by
 * OpGen.createOperation, which stores the scope and postcondition text composed here as
 * constraints on it.
 */
package fr.renritia.vasco.roz.opGenRules;

import fr.renritia.vasco.roz.genRules.RoZClassic;
import fr.renritia.vasco.roz.genRules.RoZMode;
import fr.renritia.vasco.roz.main.RoZ;
import fr.renritia.vasco.roz.uml.AssociationHelper;
import fr.renritia.vasco.roz.uml.ClassHelper;
import fr.renritia.vasco.roz.uml.CollectionTypeHelper;
import fr.renritia.vasco.roz.utils.LogUtilities;
import fr.renritia.vasco.roz.utils.StringUtilities;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Type;

public class AssocOpGen {

	// role is a general term used to mean either a role, an association end
	// or a qualifier

	public static void assocGenOp(Association assoc, RoZMode rmode, Model root) {
		if (RoZ.verbose)
			LogUtilities.println("---- Adding base operations to association "
					+ assoc.getName());
		// Any other RoZMode leaves the association without generated operations; only the log line
		// may be printed.
		if (rmode instanceof RoZClassic) {
			assocSettersGen(assoc, (RoZClassic) rmode);
			// The domain class gets a getter for the range role, and the next call gives the range
			// class a getter for the domain role.
			assocGetterGen(assoc, AssociationHelper.domTypeClass(assoc),
					AssociationHelper.ranRole(assoc),
					AssociationHelper.ranTypeClass(assoc),
					AssociationHelper.ranUpper(assoc), (RoZClassic) rmode, root);
			assocGetterGen(assoc, AssociationHelper.ranTypeClass(assoc),
					AssociationHelper.domRole(assoc),
					AssociationHelper.domTypeClass(assoc),
					AssociationHelper.domUpper(assoc), (RoZClassic) rmode, root);
		}
	}

	private static void assocSettersGen(Association a, RoZClassic rmode) {
		// The first call puts link and unlink for the range role on the domain class; the second,
		// with the arguments swapped, does the reverse.
		oneAssocSettersGen(a, AssociationHelper.domTypeClass(a),
				AssociationHelper.ranRole(a),
				AssociationHelper.ranTypeClass(a),
				AssociationHelper.ranUpper(a), AssociationHelper.domUpper(a),
				AssociationHelper.domRole(a), rmode);
		oneAssocSettersGen(a, AssociationHelper.ranTypeClass(a),
				AssociationHelper.domRole(a),
				AssociationHelper.domTypeClass(a),
				AssociationHelper.domUpper(a), AssociationHelper.ranUpper(a),
				AssociationHelper.ranRole(a), rmode);
	}

	private static void oneAssocSettersGen(Association a,
			org.eclipse.uml2.uml.Class cl, String roleName,
			org.eclipse.uml2.uml.Class roleClass, String roleUpper,
			String invroleUpper, String invroleName, RoZClassic rmode) {
		String opName = "link" + StringUtilities.toLeadingUppercase(roleName);
		String opName2 = "unlink" + StringUtilities.toLeadingUppercase(roleName);
		BasicEList<String> ownedParameterNames = new BasicEList<String>();
		// roleName must have at least one character, since its first character becomes the
		// parameter name; for example, role "owner" gives parameter "o".
		String paramName = roleName.substring(0, 1);
		ownedParameterNames.add(paramName);
		BasicEList<Type> ownedParameterTypes = new BasicEList<Type>();
		ownedParameterTypes.add(roleClass);
		// Only the association is changed (Delta), while both class extension schemas are left
		// unchanged (Xi).
		String scopeTxt = "\\Delta " + AssociationHelper.aName(a) + "\\\\ \\Xi "
				+ AssociationHelper.domExtSch(a) + "\\\\ \\Xi "
				+ AssociationHelper.ranExtSch(a);
		String postCondTxt = paramName + "? \\in "
				+ ClassHelper.getExtensionSetZName(roleClass) + " \\\\ "
				+ "this? \\in " + ClassHelper.getExtensionSetZName(cl) + " \\\\ ";
		// Bounds are compared as exact strings. A role with upper bound "1" is overridden with
		// this? mapped to p?. A set-valued role whose inverse is "*" adds p? to this?'s current
		// set, or starts the set {p?} if this? has no entry yet. In every other case the pair is
		// recorded on the inverse role as p? mapped to this?.
		if (roleUpper.equals("1"))
			postCondTxt += roleName + "' = " + roleName + " \\oplus \\{ this? \\mapsto "
					+ paramName + "?\\}";
		else if (invroleUpper.equals("*"))
			postCondTxt += roleName + "' = " + roleName + " \\oplus \\{ this? \\mapsto "
					+ "(\\IF this? \\in \\dom " + roleName + " \\THEN \\{"
					+ paramName + "?\\} \\cup " + roleName
					+ "(this?) \\ELSE \\{" + paramName + "?\\} ) \\}";
		else
			postCondTxt += invroleName + "' = " + invroleName
					+ " \\oplus \\{  " + paramName + "? \\mapsto this?\\}";

		// Unlinking requires this? to have an entry in the role. In the set case, a set equal to
		// {p?} loses the whole entry, while a set {p?, q?} is overridden with {q?}.
		String postCondTxt2 = "this? \\in \\dom " + roleName + " \\\\ ";
		if (roleUpper.equals("1"))
			postCondTxt2 += roleName + "' = " + roleName
					+ " \\setminus \\{ this? \\mapsto " + paramName + "?\\}";
		else if (invroleUpper.equals("*"))
			postCondTxt2 += roleName + "' = \\IF " + roleName
					+ "(this?) = \\{" + paramName
					+ "? \\} \\THEN " + roleName
					+ " \\setminus \\{ this? \\mapsto \\{ " + paramName
					+ "?\\} \\} \\ELSE " + roleName
					+ " \\oplus \\{ this? \\mapsto (" + roleName
					+ "(this?) \\setminus  \\{" + paramName + "?\\}) \\} ";
		else
			postCondTxt2 += invroleName + "' = " + invroleName
					+ " \\setminus \\{ " + paramName + "? \\mapsto this?\\}";

		OpGen.createOperation(cl, opName, ownedParameterNames,
				ownedParameterTypes, null, scopeTxt, postCondTxt);
		// Both operations are given the same parameter lists and the same scope text.
		OpGen.createOperation(cl, opName2, ownedParameterNames,
				ownedParameterTypes, null, scopeTxt, postCondTxt2);

	}

	private static void assocGetterGen(Association assoc,
			org.eclipse.uml2.uml.Class cl, String roleName,
			org.eclipse.uml2.uml.Class roleType, String roleUpper,
			RoZClassic rmode, Model root) {
		String opName = "get" + StringUtilities.toLeadingUppercase(roleName);
		BasicEList<String> ownedParameterNames = new BasicEList<String>();
		BasicEList<Type> ownedParameterTypes = new BasicEList<Type>();
		Type type = roleType;
		// Only an upper bound of exactly "*" wraps the result in a collection type; any other
		// bound returns the role class itself.
		if (roleUpper.equals("*"))
			type = CollectionTypeHelper.createCollectionType(type);
		// The getter leaves the whole model unchanged (Xi on the model's name) and returns the
		// image of this? under the role.
		String scopeTxt = "\\Xi " + root.getName();
		String postCondTxt = "result! = " + roleName + "(this?)";
		OpGen.createOperation(cl, opName, ownedParameterNames,
				ownedParameterTypes, type, scopeTxt, postCondTxt);
	}

}
