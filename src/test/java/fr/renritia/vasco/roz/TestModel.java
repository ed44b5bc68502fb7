package fr.renritia.vasco.roz;

import fr.renritia.vasco.roz.main.RoZ;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.LiteralString;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.resources.util.UMLResourcesUtil;

/**
 * A model file written in a test folder, run through RoZ.main; the outputs are read beside it.
 */
public class TestModel {

	public final File file;
	public final Model model;
	final Resource resource;
	Profile profile;

	public TestModel(File dir, String modelName) {
		ResourceSet rs = new ResourceSetImpl();
		UMLResourcesUtil.init(rs);
		file = new File(dir, "model.uml");
		resource = rs.createResource(URI.createFileURI(file.getAbsolutePath()));
		model = UMLFactory.eINSTANCE.createModel();
		model.setName(modelName);
		resource.getContents().add(model);
	}

	/** Copies the constraint profile beside the model and applies it. */
	public TestModel withProfile() throws IOException {
		File copy = new File(file.getParentFile(), "RoZConstraintProfile.uml");
		try (InputStream in = RoZ.class.getResourceAsStream("/RoZConstraintProfile.uml")) {
			Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		Resource r = resource.getResourceSet().getResource(URI.createFileURI(copy.getAbsolutePath()), true);
		profile = (Profile) r.getContents().get(0);
		model.applyProfile(profile);
		return this;
	}

	/** A rule of ns holding text, with the stereotype applied unless it is null. */
	public Constraint rule(Namespace ns, String name, String stereotype, String text) {
		Constraint c = ns.createOwnedRule(name);
		LiteralString spec = UMLFactory.eINSTANCE.createLiteralString();
		c.setSpecification(spec);
		spec.setValue(text);
		if (stereotype != null) c.applyStereotype(profile.getOwnedStereotype(stereotype));
		return c;
	}

	/** An association owning both ends; an upper bound of -1 stands for "*". */
	public static Association associate(org.eclipse.uml2.uml.Package p, String name,
			String role0, Type type0, int lower0, int upper0, String role1, Type type1, int lower1, int upper1) {
		Association a = (Association) p.createOwnedType(name, UMLPackage.Literals.ASSOCIATION);
		Property e0 = a.createOwnedEnd(role0, type0);
		e0.setLower(lower0);
		e0.setUpper(upper0);
		Property e1 = a.createOwnedEnd(role1, type1);
		e1.setLower(lower1);
		e1.setUpper(upper1);
		return a;
	}

	public void save() throws IOException {
		resource.save(Collections.EMPTY_MAP);
	}

	/** Saves the model, runs RoZ.main on it and returns the zed text. */
	public String run() throws IOException {
		save();
		RoZ.main(new String[] { file.getPath() });
		return output(".zed");
	}

	/** Fails naming the first part that text lacks. */
	public static void assertContains(String text, String... parts) {
		for (String part : parts)
			if (!text.contains(part)) throw new AssertionError("missing: " + part + "\nin:\n" + text);
	}

	public String output(String suffix) throws IOException {
		return new String(Files.readAllBytes(new File(file.getParentFile(), "model" + suffix).toPath()), "UTF-8");
	}
}
