/*
 * Applies the RoZ constraint profile to a small library model. The tests check where stereotyped
 * constraints end up in the Z text: class and extension invariants, association and package
 * invariants, axiomatic definitions, abbreviations, an operation's scope and postcondition, and
 * Jaza replace and supplement dependencies. library() rebuilds the shared fields in a fresh folder
 * each time it is called, so a test calling it twice starts the second run from a new model.
 */
package fr.renritia.vasco.roz;

import static fr.renritia.vasco.roz.TestModel.assertContains;
import static org.junit.Assert.assertFalse;

import fr.renritia.vasco.roz.main.RoZ;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Type;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConstraintProfileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set by library(), which must run before m.rule is used with a stereotype, because rule looks
	 * the stereotype up in m.profile.
	 */
	private TestModel m;
	private org.eclipse.uml2.uml.Package p;
	private PrimitiveType name;
	private org.eclipse.uml2.uml.Class book;

	private void library() throws Exception {
		// withProfile copies the profile next to model.uml and applies it, so the saved model can
		// refer to it.
		m = new TestModel(tmp.newFolder(), "Library").withProfile();
		p = m.model.createNestedPackage("Lending");
		name = p.createOwnedPrimitiveType("Name");
		book = p.createOwnedClass("Book", false);
		book.createOwnedAttribute("title", name);
	}

	@Test
	public void invariantsLandInTheirSchemasAndTMakesAnAttributePartial() throws Exception {
		library();
		// RoZIntensionInv and RoZInvariant on a class both become predicates of the BOOK schema,
		// in creation order. RoZExtensionInv goes to BookExt instead.
		m.rule(book, "short", "RoZIntensionInv", "\\# title < 80");
		m.rule(book, "named", "RoZInvariant", "title \\neq blank");
		m.rule(book, "few", "RoZExtensionInv", "\\# Book < 1000");
		org.eclipse.uml2.uml.Class member = p.createOwnedClass("Member", false);
		Property due = member.createOwnedAttribute("due", name);
		// With stereotype T, the MEMBER schema gets a comment line saying the partiality is not
		// fully translated, and due is still declared as Name.
		due.applyStereotype(m.profile.getOwnedStereotype("T"));
		Association loans = TestModel.associate(p, "Loans", "borrower", member, 0, 1, "loans", book, 0, -1);
		m.rule(loans, "max", "RoZInvariant", "\\forall m : \\dom loans @ \\# (loans~m) \\leq 3");
		// A package rule lands in the Lending schema, after the BookExt, MemberExt and Loans
		// inclusions.
		m.rule(p, "open", "RoZInvariant", "Book \\neq \\emptyset");

		String zed = m.run();

		assertContains(zed, "\\begin{schema}{BOOK}\ntitle : Name\\\\\n\\where\n\\# title < 80\\\\\ntitle \\neq blank\\\\\n",
				"\\begin{schema}{BookExt}\nBook : \\finset BOOK\\\\\n\\where\n\\# Book < 1000\\\\\n",
				"\\forall m : \\dom loans @ \\# (loans~m) \\leq 3\\\\\n\\end{schema}",
				"\\begin{schema}{Lending}\nBookExt\\\\\nMemberExt\\\\\nLoans\\\\\n\\where\nBook \\neq \\emptyset\\\\\n",
				"\\begin{schema}{MEMBER}\n% The partiality of attribute due is not fully translated by the current version of RoZ!\\\\\ndue : Name\\\\\n");
	}

	@Test
	public void packageConstraintsDeclareConstantsAndTypes() throws Exception {
		library();
		m.rule(p, "limit", "RoZAxDef", "limit : \\nat \\where limit > 3");
		m.rule(p, "sizes", "RoZDefinition", "Size == 0 \\upto 10");
		// Because Name is constrained by this abbreviation, it is defined as "Name == \seq CHAR"
		// and no given set [Name] is emitted.
		m.rule(p, "names", "RoZDefinition", "Name == \\seq CHAR").getConstrainedElements().add(name);

		String zed = m.run();

		assertContains(zed, "\\begin{axdef}\nlimit : \\nat\\\\\n\\where\nlimit > 3\\\\\n\\end{axdef}",
				"\\begin{zed}\nSize == 0 \\upto 10\n\\end{zed}", "\\begin{zed}\nName == \\seq CHAR\n\\end{zed}");
		assertFalse(zed.contains("[Name]"));
	}

	@Test
	public void stereotypedScopeAndPostconditionTranslateAnOperation() throws Exception {
		library();
		BasicEList<String> names = new BasicEList<String>();
		names.add("t");
		BasicEList<Type> types = new BasicEList<Type>();
		types.add(name);
		Operation rename = book.createOwnedOperation("rename", names, types);
		// Scope "Intension Operation" yields a Book_rename_INT schema over \Delta BOOK, with
		// parameter t as the input t?.
		m.rule(rename, "scope", "RoZScope", "Intension Operation");
		m.rule(rename, "post", "RoZPostcondition", "title' = t?");

		assertContains(m.run(), "\\begin{schema}{Book\\_rename\\_INT}\n\\Delta BOOK\\\\\nt? : Name\\\\\n\\where\ntitle' = t?\\\\\n",
				"Book\\_rename \\defs (ChangeBook \\land Book\\_rename\\_INT \\land SubstituteBookInRels )");
	}

	/**
	 * c2 replaces c1 and c4 supplements c3, each through a stereotyped dependency from the newer
	 * constraint to the older one.
	 */
	private void jazaDependencies() throws Exception {
		library();
		Constraint replaced = m.rule(book, "c1", "RoZInvariant", "a > 0");
		Constraint replacing = m.rule(book, "c2", "RoZInvariant", "a > 1");
		Constraint supplemented = m.rule(book, "c3", "RoZInvariant", "a < 9");
		Constraint supplement = m.rule(book, "c4", "RoZInvariant", "a \\neq 5");
		replacing.createDependency(replaced).applyStereotype(m.profile.getOwnedStereotype("JazaReplaces"));
		supplement.createDependency(supplemented).applyStereotype(m.profile.getOwnedStereotype("JazaSupplements"));
	}

	@Test
	public void jazaDependenciesReplaceAndSupplementConstraintsOnlyInJazaMode() throws Exception {
		jazaDependencies();
		String zed = m.run();
		// In the default Jaza mode the replaced c1 is dropped, and the other three stay in order.
		assertContains(zed, "\\where\na > 1\\\\\na < 9\\\\\na \\neq 5\\\\\n\\end{schema}");
		assertFalse(zed.contains("a > 0"));

		jazaDependencies();
		// A static flag, so it is set back to true in finally to keep it from leaking into later
		// tests in the same JVM.
		RoZ.jazaMode = false;
		try {
			zed = m.run();
		} finally {
			RoZ.jazaMode = true;
		}
		assertContains(zed, "\\where\na > 0\\\\\na > 1\\\\\na < 9\\\\\na \\neq 5\\\\\n\\end{schema}");
	}
}
