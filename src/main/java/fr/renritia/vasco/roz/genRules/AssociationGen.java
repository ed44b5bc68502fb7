/*
 * Translates a UML association into one Z schema, returned as a single-element RoZSpec. The schema
 * includes both end classes' extension schemas and declares each role as a partial function
 * between the end types. Multiplicity strings from AssociationHelper decide three things: whether
 * a role yields one value or a finite set, whether its domain must cover an extension set, and
 * which reciprocity predicates tie the two roles together. RoZInvariant-stereotyped constraints
 * owned by the association are appended last.
 */
package fr.renritia.vasco.roz.genRules;

import fr.renritia.vasco.roz.main.RoZ;
import fr.renritia.vasco.roz.uml.AssociationHelper;
import fr.renritia.vasco.roz.uml.ConstraintHelper;
import fr.renritia.vasco.roz.utils.LogUtilities;
import fr.renritia.vasco.roz.zlang.RoZAssertion;
import fr.renritia.vasco.roz.zlang.RoZSchema;
import fr.renritia.vasco.roz.zlang.RoZSpec;

import org.eclipse.uml2.uml.Association;

public class AssociationGen {

    public static RoZSpec translateAssociation(Association a) {
        if (RoZ.verbose) {
            LogUtilities.println("---- Translating " + a.getName());
        }

        String domRole = AssociationHelper.domRole(a);
        String domType = AssociationHelper.domType(a);
        String domLower = AssociationHelper.domLower(a);
        // Upper bounds are compared only with "1" and "*", and lower bounds only with "0". An
        // upper bound such as "3" gives a single-valued declaration and no reciprocity predicate.
        String domUpper = AssociationHelper.domUpper(a);

        String ranRole = AssociationHelper.ranRole(a);
        String ranType = AssociationHelper.ranType(a);
        String ranLower = AssociationHelper.ranLower(a);
        String ranUpper = AssociationHelper.ranUpper(a);

        RoZSchema assocSchema = new RoZSchema(AssociationHelper.aName(a));

        assocSchema.addDecl(AssociationHelper.domExtSch(a) + " ; " + AssociationHelper.ranExtSch(a)); //attention here, I am not sure of the order (domtoran or rantodom)

        // Mandatory Fields
        assocSchema.addDecl(domRole + " : "
        		+ ranType 
        		+ " \\pfun "
        		+ (domUpper.equals("*") ? " \\finset " : " ")
        		+ domType);

        // Mirrors the domain role: it maps domType values to ranType, or to finite sets of ranType
        // when ranUpper is "*".
        assocSchema.addDecl(ranRole + " : "
        		+ domType 
        		+ " \\pfun "
        		+ (ranUpper.equals("*") ? " \\finset " : " ")
        		+ ranType);

        // A lower bound of "0" allows a partial domain (\subseteq); any other lower bound forces
        // equality with the extension set.
        assocSchema.addPred("\\dom " + domRole + (domLower.equals("0")?" \\subseteq ":" = ") + AssociationHelper.ranExtSet(a));
        // When domUpper is "*" the range is a set of sets, so it is flattened first; for example,
        // ranLower "1" yields "\bigcup (\ran r) = " followed by the domain extension set.
        assocSchema.addPred((domUpper.equals("*")? "\\bigcup (" : "(")
        		+ "\\ran " + domRole + ")" + (ranLower.equals("0")?" \\subseteq ":" = ") + AssociationHelper.domExtSet(a));

        // Reciprocity
        if (domUpper.equals("1") && ranUpper.equals("1")) {
            // Both ends single-valued: each role is stated as the inverse of the other.
            assocSchema.addPred(domRole + " = \\{ x : \\ran " + ranRole + " ; y : \\dom " + ranRole + " | y \\mapsto x \\in " + ranRole + " @ x \\mapsto y \\}");
            assocSchema.addPred(ranRole + " = \\{ x : \\ran " + domRole + " ; y : \\dom " + domRole + " | y \\mapsto x \\in " + domRole + " @ x \\mapsto y \\}");
        }
        if (domUpper.equals("*") && ranUpper.equals("*")) {
            // Both ends set-valued: each role maps x to the set of all y whose image under the
            // other role contains x.
            assocSchema.addPred(domRole + " = \\{ x : \\bigcup(\\ran " + ranRole + " ) @ x \\mapsto \\{y : \\dom " + ranRole + " | x \\in " + ranRole + "(y) \\} \\}");
            assocSchema.addPred(ranRole + " = \\{ x : \\bigcup(\\ran " + domRole + " ) @ x \\mapsto \\{y : \\dom " + domRole + " | x \\in " + domRole + "(y) \\} \\}");
        }
        if (domUpper.equals("1") && ranUpper.equals("*")) {
            // Mixed case: the set-valued role groups the preimages of the single-valued role. The
            // single-valued role is rebuilt by uniting the pairs y \mapsto x.
            assocSchema.addPred(ranRole + " = \\{ x : \\ran " + domRole + "  @ x \\mapsto \\{y : \\dom " + domRole + " | x = " + domRole + "(y) \\} \\}");
            assocSchema.addPred(domRole + " = \\bigcup \\{ x : \\dom " + ranRole + "  @ \\{y : " + ranRole + "(x) @ y \\mapsto x  \\} \\}");
        }
        if (domUpper.equals("*") && ranUpper.equals("1")) {
            assocSchema.addPred(domRole + " = \\{ x : \\ran " + ranRole + "  @ x \\mapsto \\{y : \\dom " + ranRole + " | x = " + ranRole + "(y) \\} \\}");
            assocSchema.addPred(ranRole + " = \\bigcup \\{ x : \\dom " + domRole + "  @ \\{y : " + domRole + "(x) @ y \\mapsto x  \\} \\}");
        }

        // Add constraints, if any
        for (RoZAssertion asrt : ConstraintHelper.getOwnedStereotypedConstraintsText(a, "RoZInvariant").getAssertions()) {
            assocSchema.addPred(asrt);
        }

        RoZSpec res = new RoZSpec();
        res.addSpecElt(assocSchema);
        return res;
    }

}
