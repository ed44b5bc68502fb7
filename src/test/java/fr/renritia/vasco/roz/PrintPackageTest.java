/*
 * Builds a package with a multi-valued attribute, an association owning both ends, a self
 * association with class-owned ends and a nested package. It then prints the package directly with
 * RoZUMLHelper.printPackage, without saving the model or running RoZ.main, and checks the printed
 * Z text and the association summaries.
 */
package fr.renritia.vasco.roz;

import static fr.renritia.vasco.roz.TestModel.assertContains;

import fr.renritia.vasco.roz.uml.RoZUMLHelper;

import org.eclipse.uml2.uml.AggregationKind;
import org.eclipse.uml2.uml.PrimitiveType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PrintPackageTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void printsTheClassAndAssociationSchemasOfAPackage() throws Exception {
		org.eclipse.uml2.uml.Package p = new TestModel(tmp.getRoot(), "Library").model.createNestedPackage("Lending");
		PrimitiveType name = p.createOwnedPrimitiveType("Name");
		org.eclipse.uml2.uml.Class book = p.createOwnedClass("Book", false);
		// Bounds 1..* yield "authors : \finset Name" plus the predicate "authors \neq \emptyset".
		book.createOwnedAttribute("authors", name, 1, -1);
		org.eclipse.uml2.uml.Class member = p.createOwnedClass("Member", false);
		member.createOwnedAttribute("name", name);
		TestModel.associate(p, "Loans", "borrower", member, 0, 1, "loans", book, 0, -1);
		// Navigable ends owned by the class, not by the association.
		org.eclipse.uml2.uml.Class copy = p.createOwnedClass("Copy", false);
		copy.createAssociation(true, AggregationKind.NONE_LITERAL, "original", 0, 1, copy,
				true, AggregationKind.NONE_LITERAL, "copies", 0, -1).setName("Copies");
		// The nested package is printed after the marker "package inclus!" and its own "%Archive"
		// header.
		p.createNestedPackage("Archive").createOwnedClass("Shelf", false);

		// TestModel serves only to hold the model in a resource; nothing is written to disk.
		String text = RoZUMLHelper.printPackage(p);

		assertContains(text, "%Lending\n", "\n[ Name ]\n",
				"\\begin{schema}{BOOK}\nauthors : \\finset Name\\\\\n\\where\nauthors \\neq \\emptyset\\\\\n\\end{schema}\n\n"
				+ "\\begin{schema}{BookExt}\nBook : \\finset BOOK\\\\\n\\end{schema}\n",
				"association[ Loans ]\n\t borrower : Member 0...1\n\t loans : Book 0...-1\n",
				"\\begin{schema}{Loans}\nMemberExt;BookExt\\\\\nborrower : Book \\pfun  Member\\\\\nloans : Member \\pfun  \\finset Book\\\\\n",
				"borrower = \\bigcup \\{ x : \\dom loans  @ \\{y : loans(x) @ y \\mapsto x  \\} \\}",
				"association[ Copies ]\n\t original : Copy 0...1\n\t copies : Copy 0...-1\n",
				"\\begin{schema}{Copies}\nCopyExt;CopyExt\\\\\noriginal : Copy \\pfun  Copy\\\\\ncopies : Copy \\pfun  \\finset Copy\\\\\n",
				"package inclus!%Archive\n\\begin{schema}{SHELF}");
	}
}
