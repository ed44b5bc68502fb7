/*
 * Translates a class with a required and an optional attribute, plus a subclass, in the
 * "RoZIdOriented" mode. It checks that instances are identified by the ROZID given set, and that
 * each attribute becomes a partial function from ids. It also checks that no operations appear in
 * the Z text or in the fixed model.
 */
package fr.renritia.vasco.roz;

import static fr.renritia.vasco.roz.TestModel.assertContains;
import static org.junit.Assert.assertFalse;

import fr.renritia.vasco.roz.main.RoZ;

import org.eclipse.uml2.uml.PrimitiveType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IdOrientedTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void translatesClassesAroundIdsWithoutGeneratingOperations() throws Exception {
		TestModel m = new TestModel(tmp.getRoot(), "Club");
		org.eclipse.uml2.uml.Package p = m.model.createNestedPackage("People");
		PrimitiveType name = p.createOwnedPrimitiveType("Name");
		org.eclipse.uml2.uml.Class person = p.createOwnedClass("Person", false);
		person.createOwnedAttribute("name", name);
		// Lower bound 0 yields "\dom Personnick \subseteq PersonIds" and a nick value that falls
		// back to undefName outside that domain.
		person.createOwnedAttribute("nick", name, 0, 1);
		p.createOwnedClass("Member", false).createGeneralization(person);
		String zed;
		// rozMode is static. It is restored to "RoZClassic" in finally so other tests keep the
		// classic translation.
		RoZ.rozMode = "RoZIdOriented";
		try {
			zed = m.run();
		} finally {
			RoZ.rozMode = "RoZClassic";
		}
		assertContains(zed, "\\begin{zed}\n[ROZID]\n\\end{zed}",
				"\\begin{schema}{PERSONFcts}\nPersonIds : \\finset ROZID\\\\\nPersonname : ROZID \\pfun Name\\\\\n",
				"\\dom Personname = PersonIds\\\\\n\\dom Personnick \\subseteq PersonIds\\\\\n",
				"rozid : ROZID\\\\\n", "x \\neq y @ x.rozid \\neq y.rozid",
				"\\begin{schema}{PERSONFus}\nPERSONFcts\\\\\nPersonExt\\\\\n\\where\nPersonIds = \\{ x : Person @ x.rozid \\}\\\\\n",
				"nick == (\\IF rid \\in \\dom Personnick \\THEN Personnick(rid) \\ELSE undefName )",
				// Inherited attributes are functions of the subclass's own ids.
				"\\begin{schema}{MEMBERFcts}\nMemberIds : \\finset ROZID\\\\\nMemberidMember : ROZID \\pfun IDMember\\\\\n"
				+ "Membername : ROZID \\pfun Name\\\\\n", "name == Membername(rid)");
		// Unlike the classic mode, no Person_new operation is generated, and the fixed model holds
		// no ownedOperation.
		assertFalse(zed.contains("Person\\_new"));
		assertFalse(m.output("_fxd.uml").contains("ownedOperation"));
	}
}
