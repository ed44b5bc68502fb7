package fr.renritia.vasco.roz.emf;

import fr.renritia.vasco.roz.utils.LogUtilities;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.uml2.uml.resources.util.UMLResourcesUtil;

/**
 * Wraps one resource set, which every load and lookup shares. saveModelToXMI builds its own set
 * instead.
 */
public class EMFHelper {

	// Utility functions

	ResourceSet resourceSet = null;

	public EList<EObject> loadRessourcefromXMI(EPackage ePackage,
			String xmiFileName) {
		// Get the URI of the model file.
		URI fileURI = URI.createFileURI(new File(xmiFileName)
				.getAbsolutePath());
		// Demand load the resource for this file.
		Resource resource = null;
		try {
			// Passing true demand-loads the file. A read failure surfaces as WrappedException,
			// which is rethrown as IllegalArgumentException naming the file.
			resource = resourceSet.getResource(fileURI, true);
		} catch (WrappedException e) {
			LogUtilities.errprintln("ERROR : Problem reading input file.");
			throw new IllegalArgumentException("Could not load file "
					+ xmiFileName, e);

		}
		try {
			// The demand load above has already loaded the resource, so this call does not read
			// the file again.
			resource.load(Collections.EMPTY_MAP);

		} catch (IOException ioe) {
			// Load errors are ignored; the contents are returned as they are.
		}
		// Load errors are swallowed, so this may return partial contents and never null.
		return resource.getContents();
	}

	public ResourceSet getResourceSet() {
		return resourceSet;
	}

	public EMFHelper() {
		resourceSet = new ResourceSetImpl();
		// Registers the UML packages and resource factories so UML files load outside a running
		// Eclipse.
		UMLResourcesUtil.init(resourceSet);
	}

	@SuppressWarnings("unused")
	private void addPlatform(Map uriMap) {
		URI location = URI
				.createURI("jar:file:/C:/Program Files/EclipseKepler/plugins/org.eclipse.uml2.uml.resources_4.1.0.v20130902-0826.jar!/");
		uriMap.put(
				URI.createPlatformPluginURI("/org.eclipse.uml2.uml.resources/",
						true), location);

		location = URI
				.createURI("jar:file:/C:/Program Files/EclipseKepler/plugins/org.eclipse.uml2.uml_4.1.1.v20130902-0826.jar!/");
		uriMap.put(
				URI.createPlatformPluginURI("/org.eclipse.uml2.uml/", true),
				location);
	}

	/**
	 * Saves the root to a XMI file based on the meta model
	 * 
	 * @param ePackage
	 *            the meta model on which, the model is based
	 * @param eList
	 *            the list of object contained in each root
	 * @param xmiFileName
	 *            the name of the XMI output file
	 */
	public static void saveModelToXMI(EPackage ePackage, EList<EObject> eList,
			String xmiFileName) {
		// Create a resource set
		ResourceSet resourceSet = new ResourceSetImpl();
		// Register the default resource factory -- only needed for stand-alone!
		XMIResourceFactoryImpl xmiFactory = new XMIResourceFactoryImpl();
		// The "*" key binds the XMI factory to every file extension, so the output name needs no
		// particular suffix.
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
				.put("*", xmiFactory);
		// Get the URI
		URI fileURI = URI.createFileURI(new File(xmiFileName)
				.getAbsolutePath());

		// Create the resource, add it to root and save it.
		Resource resource = resourceSet.createResource(fileURI);
		resourceSet.getPackageRegistry().put(ePackage.getName(), ePackage);
		resource.getContents().addAll(eList);
		try {
			resource.save(Collections.EMPTY_MAP);
		} catch (IOException exception) {
			LogUtilities.errprintln("ERROR : Problem writing output file.");
			throw new IllegalArgumentException("Could not save file "
					+ xmiFileName, exception);
		}
	}

	/**
	 * Return the qualified name of an object. If the object doesnt have a
	 * qualified name, it builds one using the object name and its parent
	 * qualified name.
	 * 
	 * @param o
	 *            an EObject
	 * @return assigned or assembled qualified name
	 */
	public static String GetQualifiedName(EObject o) {
		String s;
		// If there is a qualifiedName, use either that or the normal name
		EStructuralFeature sf = o.eClass().getEStructuralFeature("qualifiedName");
		// A non-null qualifiedName feature wins. Otherwise the name is built from this object's
		// name and its container's qualified name.
		if (sf != null && o.eGet(sf) != null)
			return o.eGet(sf).toString();

		// If there is a name, let's use current object name and its father's
		// name.
		sf = o.eClass().getEStructuralFeature("name");
		if (sf != null) {
			if (o.eGet(sf) == null)
				return null;
			if (o.eContainer() == null)
				return o.eGet(sf).toString();
			// Gives null if any ancestor lacks both features or has a null name. With no
			// qualifiedName feature, package P holding element C gives "P::C".
			s = GetQualifiedName(o.eContainer());
			if (s != null)
				return s + "::" + o.eGet(sf).toString();
		}

		return null;
	}

	/**
	 * Never returns null. Unnamed levels fall back to GetForcedName, so an object named Book of
	 * runtime class X inside an unnamed parent gives "<parent forced name>::X@Book".
	 */
	public static String GetForcedQualifiedName(EObject o) {
		String s;
		s = GetQualifiedName(o);
		if (s == null) {
			// We add the object name to its parent's qualified name
			// In case father's name is also null, we get its father's, recursively
			s = GetForcedName(o);
			if (o.eContainer() != null)
				s = GetForcedQualifiedName(o.eContainer()) + "::" + s;
		}
		return s;
	}

	// Returns null in case the property "name" is not found
	public static String GetName(EObject o) {
		EStructuralFeature sf = o.eClass().getEStructuralFeature("name");
		if (sf == null)
			return null;
		if (o.eGet(sf) == null)
			return null;

		// The result is prefixed with the runtime class simple name. For class X and name Book
		// this gives "X@Book", not the bare name.
		return o.getClass().getSimpleName() + '@' + o.eGet(sf).toString();

	}

	// builds a name using class name and hashcode
	public static String GetForcedName(EObject o) {
		String s = GetName(o);
		if (s != null) // Name exists. index not need
			return s;
		// We go with name@hashCode
		return o.getClass().getSimpleName() + '@' + o.hashCode();
	}

	public static EObject getObjectInSameResourceSet(String uri, EObject o) {
		// o must sit in a resource that belongs to a resource set, or this throws
		// NullPointerException. Passing false means only already-loaded resources are searched.
		return o.eResource().getResourceSet().getEObject(URI.createURI(uri), false);
	}

	public static String getURIFragment(EObject o) {
		return o.eResource().getURIFragment(o);
	}

	public static URI getURI(EObject o) {
		return EcoreUtil.getURI(o);
	}

	public EObject getObject(URI uri) {
		// Passing false means nothing is loaded. An object is found only if its resource is
		// already in the set.
		return resourceSet.getEObject(uri, false);
	}

	public EObject getObject(String s) {
		URI uri = URI.createURI(s);
		return resourceSet.getEObject(uri, false);
	}

	public static Object eGet(EObject o, String featurename) {
		// Returns null both for an unknown feature and for a null value, so callers cannot tell
		// the two apart.
		EStructuralFeature sf = o.eClass().getEStructuralFeature(featurename);
		if (sf != null) {
			return o.eGet(sf);
		}
		return null;
	}

}
