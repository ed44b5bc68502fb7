package fr.renritia.vasco.roz.genRules;

import fr.renritia.vasco.roz.main.RoZ;
import fr.renritia.vasco.roz.uml.ClassHelper;
import fr.renritia.vasco.roz.uml.ConstraintHelper;
import fr.renritia.vasco.roz.uml.NamedElementHelper;
import fr.renritia.vasco.roz.uml.PropertyHelper;
import fr.renritia.vasco.roz.utils.LogUtilities;
import fr.renritia.vasco.roz.zlang.RoZAssertion;
import fr.renritia.vasco.roz.zlang.RoZSchema;
import fr.renritia.vasco.roz.zlang.RoZSpec;

import org.eclipse.uml2.uml.Property;

public class ClassGen {

	// Selects translation mode according to RoZMode instance.
	public static RoZSpec translateClass(org.eclipse.uml2.uml.Class cl, RoZMode rmode) {
		// Any mode other than RoZClassic or RoZIdOriented yields null.
		RoZSpec result = null;

		if (rmode instanceof RoZClassic) result = translateClass(cl, (RoZClassic) rmode);
		else
			if (rmode instanceof RoZIdOriented) result = translateClass(cl, (RoZIdOriented) rmode);

		return result;
	}

	/**
	 * Translates an UML class to a classic (non-id-oriented) RoZ specification.
	 * 
	 * @param cl UML class to be translated.
	 * @param rmode instance of RoZClassic.
	 * @return RoZ Specification.
	 */
	public static RoZSpec translateClass(org.eclipse.uml2.uml.Class cl, RoZClassic rmode) {
		//----------------------------------------------------
		// 1. Triggers element translation process.
		//----------------------------------------------------

		if (RoZ.verbose) {
			LogUtilities.println("---- Translating " + cl.getName());
		}

		//----------------------------------------------------
		// 2. Creates the specification result.
		//----------------------------------------------------
		RoZSpec res = new RoZSpec();

		//----------------------------------------------------
		// 3. Begins the translation of the UML class:
		//    We now translate the UML class into:
		//       - a schema class (xxClass)
		//       - a schema for its extension (xxExtension).
		//----------------------------------------------------
		RoZSchema intensionSchema = translateClassIntension(cl);
		// The extension schema declares a finite set of the intension schema, so the intension is
		// added first.
		res.addSpecElt(intensionSchema);
		RoZSchema extensionSchema = translateClassExtension(cl);
		res.addSpecElt(extensionSchema);

		return res;
	}

	private static RoZSchema translateClassExtension(org.eclipse.uml2.uml.Class cl) {
		RoZSchema extensionSchema = new RoZSchema(ClassHelper.getExtensionSchZName(cl));
		// For extension set S and intension schema C this declares "S : \finset C".
		extensionSchema.addDecl(ClassHelper.getExtensionSetZName(cl) + " : \\finset " + ClassHelper.getIntensionSchZName(cl));

		for (RoZAssertion asrt: ConstraintHelper.getOwnedStereotypedConstraintsText(cl, "RoZExtensionInv").getAssertions()) {
			extensionSchema.addPred(asrt);
		}
		return extensionSchema;
	}

	private static RoZSchema translateClassIntension(org.eclipse.uml2.uml.Class cl) {
		RoZSchema intensionSchema = new RoZSchema(ClassHelper.getIntensionSchZName(cl));
		
		// Classic transformation rule: a class is defined by all its attributes.
		for (Property e : cl.getAllAttributes()) {
			// getAllAttributes includes inherited attributes. The classic property rule is always
			// used here, so in id-oriented mode the class schema also holds plain attribute
			// declarations.
			RoZSchema rzs = translatePropertyOfClass(e, new RoZClassic());
			intensionSchema.unfoldAndInclude(rzs);
		}

		//----------------------------------------------------
		// Manages invariants, if any
		//----------------------------------------------------
		for (RoZAssertion asrt: ConstraintHelper.getOwnedStereotypedConstraintsText(cl, "RoZIntensionInv").getAssertions()) {
			// RoZIntensionInv constraints go in before RoZInvariant ones, and both land in the
			// intension schema.
			intensionSchema.addPred(asrt);
		}

		for (RoZAssertion asrt: ConstraintHelper.getOwnedStereotypedConstraintsText(cl, "RoZInvariant").getAssertions()) {
			intensionSchema.addPred(asrt);
		}
		return intensionSchema;
	}

	public static RoZSchema translatePropertyOfClass(Property pr, RoZClassic rmode) {
		// Generates property schema
		RoZSchema result = new RoZSchema(NamedElementHelper.getZName(pr) + "Attr");
		
		String attrDecl = NamedElementHelper.getZName(pr) + " : ";

		// Upper "*" declares a finite set, and any lower bound other than "0" adds a non-empty
		// predicate. A 1..* attribute tags of type T gives "tags : \finset T" and "tags \neq
		// \emptyset". A 0..1 attribute gets only a Z comment and is declared as a plain value.
		if (PropertyHelper.getUpper(pr).equals("*")) {// 0..* or *
			attrDecl = attrDecl + "\\finset ";
			if (!PropertyHelper.getLower(pr).equals("0")) {// 1..* or *
				result.addPred(NamedElementHelper.getZName(pr)+" \\neq \\emptyset");
			}
		}
		else // [0/1]..[0/1]
			if (PropertyHelper.getLower(pr).equals("0")) { // 0.. [0/1]
				result.addDecl("% The partiality of attribute " + NamedElementHelper.getZName(pr) + " is not fully translated by the current version of RoZ!");
			}

		// Without a type Z name no declaration is added, so the schema keeps only its predicates.
		if (PropertyHelper.getTypeZName(pr) != null) {
			attrDecl = attrDecl + PropertyHelper.getTypeZName(pr);
			result.addDecl(attrDecl);
		}
		return result;
	}


	/** 
	 * Translates an UML class to an id-oriented RoZ specification.
	 * 
	 * @param cl UML class to be translated.
	 * @param rmode instance of RoZIdOriented.
	 * @return RoZ Specification.
	 */
	public static RoZSpec translateClass(org.eclipse.uml2.uml.Class cl, RoZIdOriented rmode) {
		//----------------------------------------------------
		// 1. Triggers element translation process.
		//----------------------------------------------------

		if (RoZ.verbose)
			LogUtilities.println("---- Translating "+cl.getName());

		//----------------------------------------------------
		// 2. Creates the specification result.
		//----------------------------------------------------
		RoZSpec res = new RoZSpec();

		//----------------------------------------------------
		// 3. Fills the specification with its different elements:
		//    - xxFcts is the set of functions for each attribute
		//      (or id)
		//    - xxClass is the Intension defining the object
		//    - xxExtension is the Extension defining the set of
		//      objects.
		//    - The predicates related to the fact that an object
		//      can be recomposed from its values in the xxFcts
		//      schema.
		//----------------------------------------------------

		// Creates the xxFcts schema.
		RoZSchema functionsSchema = new RoZSchema(ClassHelper.getIntensionSchZName(cl)+"Fcts");
		// The id set holds the ROZIDs in use. Each attribute then becomes a function keyed by
		// those ids.
		functionsSchema.addDecl(ClassHelper.getIdSetZName(cl)+" : \\finset ROZID");
		for (Property e : cl.getAllAttributes()) {
			RoZSchema rzs = translatePropertyOfClass(e, cl, rmode);
			functionsSchema.unfoldAndInclude(rzs);
		}

		// Adds it to the specification result.
		res.addSpecElt(functionsSchema);

		// Creates the xxClass schema.
		RoZSchema intensionSchema = translateClassIntension(cl);
		// Adds it the ROZID identifier.
		intensionSchema.addDecl("rozid : ROZID");
		// Adds it to the specification result.
		res.addSpecElt(intensionSchema);

		// Creates the xxExtension schema; distinct objects have distinct rozids.
		RoZSchema extensionSchema = translateClassExtension(cl);
		extensionSchema.addPred("\\forall x,y : "+ClassHelper.getExtensionSetZName(cl) + " | x \\neq y @ x.rozid \\neq y.rozid");
		// Adds it to the specification result.
		res.addSpecElt(extensionSchema);

		//----------------------------------------------------
		// 4. Create the predicates linking extension and functions.
		//----------------------------------------------------

		RoZSchema fusionSchema = new RoZSchema(ClassHelper.getIntensionSchZName(cl) + "Fus");
		// Fus includes the Fcts and Extension schemas by name, so both sets of declarations are in
		// scope for the predicates below.
		fusionSchema.addDecl(ClassHelper.getIntensionSchZName(cl) + "Fcts");
		fusionSchema.addDecl(ClassHelper.getExtensionSchZName(cl));

		// The extension is rebuilt as one binding per id. For extension set S, id set I, attribute
		// a (1..1) and attribute b (0..1, type T), each binding is "rozid == rid , a == Sa(rid) ,
		// b == (\IF rid \in \dom Sb \THEN Sb(rid) \ELSE undefT )". Function names must match those
		// built in translatePropertyOfClass.
		String pred = ClassHelper.getExtensionSetZName(cl) + " = \\{ rid : "+ClassHelper.getIdSetZName(cl)+" @ \\lblot rozid == rid ";

		for (Property pr : cl.getAllAttributes()) {
			String fname = ClassHelper.getExtensionSetZName(cl)+NamedElementHelper.getZName(pr);
			String undef = null;
			String value = fname + "(rid)";

			if (PropertyHelper.getLower(pr).equals("0")) {
				value = "(\\IF rid \\in \\dom "+fname+" \\THEN "+fname+"(rid) \\ELSE";

				if (PropertyHelper.getUpper(pr).equals("1")) {
					// An optional single-valued attribute falls back to undef plus its type Z
					// name. An optional set-valued one falls back to the empty set.
					value = value+" undef"+PropertyHelper.getTypeZName(pr)+" )";
				}
				else
					value = value+" \\emptyset )";
			}
			pred = pred + " , " + NamedElementHelper.getZName(pr) + " == "+ value;
		}

		pred = pred + "\\rblot \\}";

		// The id set must be exactly the rozids of the extension objects.
		fusionSchema.addPred(ClassHelper.getIdSetZName(cl)+" = \\{ x : " + ClassHelper.getExtensionSetZName(cl) + " @ x.rozid \\}");
		fusionSchema.addPred(pred);

		res.addSpecElt(fusionSchema);

		return res;
	}

	/**
	 * Each attribute becomes a partial function from ROZID, named after the extension set of the
	 * class cl being translated, which may inherit the attribute, plus the attribute name. Upper
	 * "*" maps to \finset_1, so an empty value is expressed by absence from the domain. Lower "0"
	 * allows the domain to be a subset of the id set, while other lower bounds require the whole
	 * id set.
	 */
	public static RoZSchema translatePropertyOfClass(Property pr, org.eclipse.uml2.uml.Class cl, RoZIdOriented rmode) {
		RoZSchema result = new RoZSchema(NamedElementHelper.getZName(pr)+"Attr");

		String attrDecl = ClassHelper.getExtensionSetZName(cl) + NamedElementHelper.getZName(pr) + " : ROZID \\pfun ";

		if (PropertyHelper.getUpper(pr).equals("*")) {
			attrDecl = attrDecl + "\\finset_1 ";
		}

		if (PropertyHelper.getLower(pr).equals("0")) {// 0.. 1 or *
			result.addPred("\\dom "+ClassHelper.getExtensionSetZName(cl)+NamedElementHelper.getZName(pr) + " \\subseteq " + ClassHelper.getIdSetZName(cl));
		}
		else // 1..1 or *
			result.addPred("\\dom "+ClassHelper.getExtensionSetZName(cl)+NamedElementHelper.getZName(pr) + " = " + ClassHelper.getIdSetZName(cl));

		if (PropertyHelper.getTypeZName(pr) != null) {
			attrDecl = attrDecl + PropertyHelper.getTypeZName(pr);
			result.addDecl(attrDecl);
		}
		return result;
	}


}
