/*
 * Checks how RoZ.main handles inputs it cannot translate as given. Some models are rejected
 * outright, and others are repaired and written out as a _fxd.uml copy next to the .zed text. It
 * also covers a file that is not UML, a fixed model whose output path is blocked, and a file name
 * without the .uml suffix. Rejections surface as IllegalArgumentException carrying exact messages,
 * which the tests compare.
 */
package fr.renritia.vasco.roz;

import static fr.renritia.vasco.roz.TestModel.assertContains;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import fr.renritia.vasco.roz.main.RoZ;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.eclipse.uml2.uml.Association;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CheckAndFixTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void incorrectModelsStopTheRun() throws Exception {
		// Each model gets its own folder because TestModel always writes to model.uml. Here the
		// association is given only one end.
		TestModel oneEnd = new TestModel(tmp.newFolder(), "M");
		org.eclipse.uml2.uml.Package p = oneEnd.model.createNestedPackage("P");
		org.eclipse.uml2.uml.Class a = p.createOwnedClass("A", false);
		a.createOwnedAttribute("x", p.createOwnedPrimitiveType("X"));
		Association as = (Association) p.createOwnedType("Lone", org.eclipse.uml2.uml.UMLPackage.Literals.ASSOCIATION);
		as.createOwnedEnd("a", a);
		assertIncorrect(oneEnd);

		// A model with no package and no class is rejected as well, unlike the one in the next
		// test.
		TestModel empty = new TestModel(tmp.newFolder(), "Empty");
		assertIncorrect(empty);
	}

	/**
	 * Passes only if run throws IllegalArgumentException with exactly this message. The
	 * AssertionError from fail is not caught, so a completed run fails the test.
	 */
	private static void assertIncorrect(TestModel m) throws Exception {
		try {
			m.run();
			fail("an incorrect model was translated");
		} catch (IllegalArgumentException e) {
			assertEquals("Incorrect input model", e.getMessage());
		}
	}

	@Test
	public void fixesAClassWithoutAttributeAModelWithoutNameAndAModelWithoutPackage() throws Exception {
		// A null model name and a class with no attribute, owned directly by the model. The
		// expected output shows a given set IDBook and an added idBook attribute. The log and the
		// fixed model name TopPackage, and the fixed model carries the name GlobalView.
		TestModel m = new TestModel(tmp.getRoot(), null);
		m.model.createOwnedClass("Book", false);

		String zed = m.run();

		assertContains(zed, "\\begin{zed}\n[IDBook]\n\\end{zed}", "\\begin{schema}{BOOK}\nidBook : IDBook\\\\\n",
				"\\begin{schema}{Init\\_GlobalView}", "\\begin{schema}{Book\\_getIdBook\\_INT}");
		assertContains(m.output("_log.txt"), "The model includes no top level packages! Creating one named TopPackage");
		assertContains(m.output("_fxd.uml"), "name=\"GlobalView\"", "name=\"TopPackage\"");
	}

	@Test
	public void aFileThatIsNotAModelCannotBeLoaded() throws Exception {
		File notAModel = tmp.newFile("notes.uml");
		Files.write(notAModel.toPath(), "just some notes".getBytes("UTF-8"));
		try {
			RoZ.main(new String[] { notAModel.getPath() });
			fail("a file that is not a model was loaded");
		} catch (IllegalArgumentException e) {
			assertEquals("Could not load file " + notAModel.getPath(), e.getMessage());
		}
	}

	@Test
	public void aFixedModelThatCannotBeWrittenStopsTheRun() throws Exception {
		TestModel m = new TestModel(tmp.getRoot(), "M");
		m.model.createNestedPackage("P").createOwnedClass("Book", false);
		// A directory already occupies the path where model_fxd.uml would be saved, so saving it
		// fails. The test still expects model.zed to hold the BOOK schema afterwards.
		File fxd = tmp.newFolder("model_fxd.uml");
		try {
			m.run();
			fail("the fixed model was not written, and the run went on");
		} catch (IllegalArgumentException e) {
			assertEquals("Could not save file " + fxd.getPath(), e.getMessage());
		}
		assertContains(m.output(".zed"), "\\begin{schema}{BOOK}");
	}

	@Test
	public void aNameNotEndingInUmlIsReported() throws Exception {
		File xmi = tmp.newFile("model.xmi");
		// The original stream is kept so the finally block can restore it for later tests.
		PrintStream err = System.err;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setErr(new PrintStream(console, true, "UTF-8"));
		RoZ.logpw = null; // as at the start of a program, whatever ran before in this JVM
		try {
			// Any runtime exception other than NullPointerException is accepted here. Only the
			// console message checked below matters.
			RoZ.main(new String[] { xmi.getPath() });
		} catch (RuntimeException e) {
			// EMF has no resource factory for the .xmi extension: the run may stop here.
			assertFalse(e instanceof NullPointerException);
		} finally {
			System.setErr(err);
		}
		// The suffix check reports to System.err, which is redirected above.
		assertContains(console.toString("UTF-8"), "Incorrect input file name (does not end with \".uml\"");
	}
}
