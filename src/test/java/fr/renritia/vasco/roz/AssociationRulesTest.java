/*
 * Builds one package with classes A and B, which share the primitive type Id, and a
 * self-associated class Node. It links A and B by four associations, one for each pairing of a
 * single-valued and a multi-valued end. It then translates the model through TestModel.run and
 * checks the generated Z text in three places: each association's schema declarations and
 * predicates, the link operations' updates, and the extra inputs of newWithLinks.
 */
package fr.renritia.vasco.roz;

import static fr.renritia.vasco.roz.TestModel.assertContains;
import static fr.renritia.vasco.roz.TestModel.associate;

import org.eclipse.uml2.uml.AggregationKind;
import org.eclipse.uml2.uml.PrimitiveType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AssociationRulesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void translatesEachPairOfMultiplicities() throws Exception {
		TestModel m = new TestModel(tmp.getRoot(), "Links");
		org.eclipse.uml2.uml.Package p = m.model.createNestedPackage("P");
		PrimitiveType id = p.createOwnedPrimitiveType("Id");
		org.eclipse.uml2.uml.Class a = p.createOwnedClass("A", false);
		a.createOwnedAttribute("ida", id);
		org.eclipse.uml2.uml.Class b = p.createOwnedClass("B", false);
		b.createOwnedAttribute("idb", id);
		// The arguments are role, end type, lower bound and upper bound for each end, with -1
		// standing for "*". Lower bound 1 on pa yields "\dom pa = B", while lower bound 0 on qa
		// (next line) yields "\dom qa \subseteq B".
		associate(p, "OneOne", "pa", a, 1, 1, "pb", b, 0, 1);
		associate(p, "ManyMany", "qa", a, 0, -1, "qb", b, 1, -1);
		associate(p, "OneMany", "ra", a, 1, 1, "rb", b, 0, -1);
		associate(p, "ManyOne", "sa", a, 0, -1, "sb", b, 0, 1);
		// Navigable ends owned by the class, not by the association.
		org.eclipse.uml2.uml.Class node = p.createOwnedClass("Node", false);
		// Both ends have type Node, so the Tree schema is expected to include NodeExt twice and to
		// use the NODE type on both sides of each function.
		node.createAssociation(true, AggregationKind.NONE_LITERAL, "parent", 0, 1, node,
				true, AggregationKind.NONE_LITERAL, "children", 0, -1).setName("Tree");

		// Saves model.uml into the temporary folder, runs RoZ.main on it and reads back model.zed.
		String zed = m.run();

		// An end with upper bound 1 becomes a partial function into its class. Each role of the
		// pair is defined as the inverse of the other.
		assertContains(zed, "\\begin{schema}{OneOne}\nAExt ; BExt\\\\\npa : B \\pfun  A\\\\\npb : A \\pfun  B\\\\\n\\where\n"
				+ "\\dom pa = B\\\\\n(\\ran pa) \\subseteq A\\\\\n"
				+ "pa = \\{ x : \\ran pb ; y : \\dom pb | y \\mapsto x \\in pb @ x \\mapsto y \\}\\\\\n"
				+ "pb = \\{ x : \\ran pa ; y : \\dom pa | y \\mapsto x \\in pa @ x \\mapsto y \\}\\\\\n");
		// Upper bound -1 on both ends turns both roles into functions to finite sets. qb's lower
		// bound 1 gives "\bigcup (\ran qa) = A", where sa's lower bound 0 (in ManyOne) gives only
		// \subseteq.
		assertContains(zed, "\\begin{schema}{ManyMany}\nAExt ; BExt\\\\\nqa : B \\pfun  \\finset A\\\\\nqb : A \\pfun  \\finset B\\\\\n\\where\n"
				+ "\\dom qa \\subseteq B\\\\\n\\bigcup (\\ran qa) = A\\\\\n"
				+ "qa = \\{ x : \\bigcup(\\ran qb ) @ x \\mapsto \\{y : \\dom qb | x \\in qb(y) \\} \\}\\\\\n"
				+ "qb = \\{ x : \\bigcup(\\ran qa ) @ x \\mapsto \\{y : \\dom qa | x \\in qa(y) \\} \\}\\\\\n");
		assertContains(zed, "\\begin{schema}{OneMany}\nAExt ; BExt\\\\\nra : B \\pfun  A\\\\\nrb : A \\pfun  \\finset B\\\\\n\\where\n"
				+ "\\dom ra = B\\\\\n(\\ran ra) \\subseteq A\\\\\n"
				+ "rb = \\{ x : \\ran ra  @ x \\mapsto \\{y : \\dom ra | x = ra(y) \\} \\}\\\\\n"
				+ "ra = \\bigcup \\{ x : \\dom rb  @ \\{y : rb(x) @ y \\mapsto x  \\} \\}\\\\\n");
		assertContains(zed, "\\begin{schema}{ManyOne}\nAExt ; BExt\\\\\nsa : B \\pfun  \\finset A\\\\\nsb : A \\pfun  B\\\\\n\\where\n"
				+ "\\dom sa \\subseteq B\\\\\n\\bigcup (\\ran sa) \\subseteq A\\\\\n"
				+ "sa = \\{ x : \\ran sb  @ x \\mapsto \\{y : \\dom sb | x = sb(y) \\} \\}\\\\\n"
				+ "sb = \\bigcup \\{ x : \\dom sa  @ \\{y : sa(x) @ y \\mapsto x  \\} \\}\\\\\n");
		// The second string only checks that a link operation schema is generated for the
		// class-owned parent end.
		assertContains(zed, "\\begin{schema}{Tree}\nNodeExt ; NodeExt\\\\\nparent : NODE \\pfun  NODE\\\\\n"
				+ "children : NODE \\pfun  \\finset NODE\\\\\n", "\\begin{schema}{Node\\_linkParent}");
		// Links: a single-valued role is overridden, a role whose inverse is "*" gains a member,
		// otherwise the inverse role is updated.
		assertContains(zed, "pb' = pb \\oplus \\{ this? \\mapsto p?\\}",
				"qb' = qb \\oplus \\{ this? \\mapsto (\\IF this? \\in \\dom qb \\THEN \\{q?\\} \\cup qb(this?) \\ELSE \\{q?\\} ) \\}",
				"ra' = ra \\oplus \\{  r? \\mapsto this?\\}");
		// newWithLinks links each role of lower bound 1: to one object, or to a set of one.
		assertContains(zed, "pa? : A\\\\\nra? : A\\\\\n", "pa' =pa\\cup \\{b? \\mapsto pa? \\}",
				"qb' =qb\\cup \\{a? \\mapsto \\{qb?\\} \\}");
	}
}
