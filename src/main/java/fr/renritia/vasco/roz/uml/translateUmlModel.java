/*
 * Gathers the elements of an EMF UML model into static lists and then turns them into a Z
 * specification written in LaTeX markup. scanModel must run first: it sets root and topPackage and
 * fills the lists, and generateZspec and the global-view generators only read those static fields.
 * generateZspec appends output in a fixed order: types, an optional ROZID given set, constants,
 * classes, associations, packages, operations, and then the Init, Check and Coverage schemas.
 * Those last three name every class extension set and both role relations of every association.
 */
package fr.renritia.vasco.roz.uml;

import fr.renritia.vasco.roz.genRules.AssociationGen;
import fr.renritia.vasco.roz.genRules.ClassGen;
import fr.renritia.vasco.roz.genRules.ConstantGen;
import fr.renritia.vasco.roz.genRules.OperationGen;
import fr.renritia.vasco.roz.genRules.PackageGen;
import fr.renritia.vasco.roz.genRules.RoZIdOriented;
import fr.renritia.vasco.roz.genRules.RoZMode;
import fr.renritia.vasco.roz.genRules.TypeGen;
import fr.renritia.vasco.roz.main.RoZ;
import fr.renritia.vasco.roz.utils.LogUtilities;
import fr.renritia.vasco.roz.zlang.RoZDecl;
import fr.renritia.vasco.roz.zlang.RoZSchema;
import fr.renritia.vasco.roz.zlang.RoZSpec;

import java.util.ArrayList;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Enumeration;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Stereotype;

public class translateUmlModel {
	
	/**
	 * The model being translated; its name is used in the names of the global schemas and the
	 * state schema they include.
	 */
	public static Model root = null;
	/**
	 * The first package nested directly in root. With two or more, only the first is kept and a
	 * warning is logged.
	 */
	public static org.eclipse.uml2.uml.Package topPackage = null;
	
	/**
	 * Filled by scanModel in the order allOwnedElements returns the elements, and left null until
	 * the first scan.
	 */
	public static ArrayList<org.eclipse.uml2.uml.Class> allClasses = null;
	public static ArrayList<Association> allAssociations = null;
	public static ArrayList<PrimitiveType> allPrimitiveTypes = null;
	public static ArrayList<Enumeration> allEnumerations = null;
	public static ArrayList<Constraint> allConstraints = null;
	public static ArrayList<Dependency> allDependencies = null;
	public static ArrayList<org.eclipse.uml2.uml.Package> allPackages = null;
	public static ArrayList<Stereotype> allStereotypes = null;


	/**
	 * 
	 * @param model
	 * 
	 * Initializes the lists above, after "scanning" through the root model element.
	 * 
	 */
	public static void scanModel(Model model)
	{
		root = model;
		
		EList<org.eclipse.uml2.uml.Package> packList = root.getNestedPackages();
		
		if (packList.size()>1)
		{
			LogUtilities.warnprintln("Warning : The model includes multiple top level packages");
			topPackage = packList.get(0);
		}
		
		else if (packList.size()==1)
		{
			topPackage = packList.get(0);
		}
		
		else
		{
			LogUtilities.warnprintln("Problem : The model includes no top level packages! Creating one named TopPackage...");
			// This adds a real package to the model before the scan, so the scan below finds it
			// and it ends up in allPackages.
			topPackage = root.createNestedPackage("TopPackage");
		}
		
		// Fresh lists on every call, so scanning a second model replaces the previous results
		// instead of adding to them.
		allClasses = new ArrayList<org.eclipse.uml2.uml.Class>();
		allAssociations = new ArrayList<Association>();
		allPrimitiveTypes = new ArrayList<PrimitiveType>();
		allEnumerations = new ArrayList<Enumeration>();
		allConstraints = new ArrayList<Constraint>();
		allDependencies = new ArrayList<Dependency>();
		allPackages  = new ArrayList<org.eclipse.uml2.uml.Package>();
		allStereotypes  = new ArrayList<Stereotype>();
	
		if (RoZ.verbose) LogUtilities.println("--- Scanning Model");
		
		// allOwnedElements is transitive, so elements inside nested packages are collected as
		// well. Each element goes to at most one list, the first whose test matches. An
		// AssociationClass is both a Class and an Association, so it lands only in allClasses.
		for (Element e : model.allOwnedElements()) 
		{ 
			if (e instanceof PrimitiveType) allPrimitiveTypes.add((PrimitiveType) e);
			
			else if (e instanceof Enumeration) allEnumerations.add((Enumeration) e);
			
			else if (e instanceof org.eclipse.uml2.uml.Class) allClasses.add((org.eclipse.uml2.uml.Class) e);
			
			else if (e instanceof Constraint) allConstraints.add((Constraint) e);
			
			else if (e instanceof Association) allAssociations.add((Association) e);
			
			else if (e instanceof Dependency) allDependencies.add((Dependency) e);
			
			else if (e instanceof org.eclipse.uml2.uml.Package)
			{
				allPackages.add((org.eclipse.uml2.uml.Package) e); 
				
				// getAllAppliedProfiles also returns profiles applied to enclosing packages, so
				// the same stereotype can be met many times; the contains check keeps each one
				// once.
				EList<Profile> prlist = ((org.eclipse.uml2.uml.Package) e).getAllAppliedProfiles();
				
				for (Profile prof: prlist)
				{
				    
					EList<Stereotype> stereoList = prof.getOwnedStereotypes();
					
					for(Stereotype stereo : stereoList) 
					{
						if (!allStereotypes.contains(stereo))
						{
							allStereotypes.add(stereo);
							LogUtilities.println("Stereotype added : " + stereo);
						}
							
					}
				}
				
				
				
			}
		}
		
		if (RoZ.verbose) LogUtilities.println("--- End of scan");

		// An empty list means no visited package had a profile with stereotypes applied.
		if (allStereotypes.size() == 0) LogUtilities.warnprintln("Warning : The input model does not include the RoZ Sterotypes.");
		
	}
	
	
	/**
	 * 
	 * @param rmode - the RoZ generation mode (RoZ / oRoZ)
	 * @return the new RoZSpec corresponding to the root umlModel
	 * 
	 * Here, the actual translation from the *previously scanned* uml model is performed.
	 * 
	 */
	public static RoZSpec generateZspec(RoZMode rmode)
	{
		RoZSpec result = new RoZSpec();
		
		if (RoZ.verbose) LogUtilities.println("--- Starting translation");

		for (Enumeration e: allEnumerations)
		{
			result.addZSpec(TypeGen.translateType(e));
		}
	
		for (PrimitiveType e: allPrimitiveTypes)
		{
			result.addZSpec(TypeGen.translateType(e));
		}
		
		// Add unique ROZID element, if the translation is oriented to ids
		if (rmode instanceof RoZIdOriented)
		{
			RoZDecl decl = new RoZDecl();
			decl.addDecl("[ROZID]");
			result.addSpecElt(decl);
		}
		
		for (Constraint e: allConstraints)
		{
			result.addZSpec(ConstantGen.translateConstantDecl(e));
		}
		
		for (org.eclipse.uml2.uml.Class e: allClasses)
		{
			result.addZSpec(ClassGen.translateClass(e, rmode));
		}
		
		for (Association association: allAssociations)
		{
			result.addZSpec(AssociationGen.translateAssociation(association));
		}

		// Packages are translated only after every class and association, starting from the model
		// itself, so the root's own output comes last.
		result.addZSpec(recursivelyTranslatePackage(root));
		
		// Translate the operations of each class.
		for (org.eclipse.uml2.uml.Class e: allClasses)
		{
			result.addZSpec (OperationGen.translateOperationsOfClass(e));
		}
		
		result.addZSpec(generateInitGlobalView());
		result.addZSpec(generateCheckGlobalView());
		result.addZSpec(generateCoverageGlobalView());

		if (RoZ.verbose) LogUtilities.println("--- End of translation");
		
		return result;
	}
	
	/**
	 * 
	 * @param p
	 * @return a RoZSpec
	 * 
	 * A helper function for generateZSpec that recursively go through the packages of the original model,
	 * so that the Z elements corresponding to packages (domains) can be created in the right order.
	 * 
	 */
	public static RoZSpec recursivelyTranslatePackage(org.eclipse.uml2.uml.Package p)
	{
		RoZSpec res = new RoZSpec();
		
		// Only direct children are checked here; deeper packages are reached through the
		// recursion.
		for (Element e : p.getOwnedElements())
		{
			if (e instanceof org.eclipse.uml2.uml.Package)
			{
				LogUtilities.println("Now trying to translate " + ((org.eclipse.uml2.uml.Package) e).getName());
				// Children go first, depth-first, then the package itself. For example, a root R
				// holding P, which holds Q, gives Q, then P, then R.
				res.addZSpec(recursivelyTranslatePackage((org.eclipse.uml2.uml.Package) e));
			}
		}
		
		res.addZSpec(PackageGen.translatePackage(p));
		
		return res;
	}
	
	/**
	 * 
	 * @return a RoZSpec
	 * 
	 * Generates the global Init view operation
	 * 
	 */
	public static RoZSpec generateInitGlobalView()
	{
		RoZSpec res = new RoZSpec();
		
		// Only generate if there are any classes
		if (allClasses.size() > 0)
		{
			// The Java literal "\\_" produces a backslash and an underscore, the LaTeX escape,
			// giving for example Init\_Bank. The declaration below is the primed after-state of
			// the schema named after the model.
			RoZSchema initOp = new RoZSchema("Init\\_" + root.getName());
			initOp.addDecl(root.getName() + "~'");
	
			for (org.eclipse.uml2.uml.Class e: allClasses)
			{
				// Every extension set and both role relations start empty in the after-state.
				initOp.addPred(ClassHelper.getExtensionSetZName(e) + "' = \\emptyset");
			}
	
			for (Association e: allAssociations)
			{
				initOp.addPred(AssociationHelper.domRole(e) + "' = \\emptyset");
				initOp.addPred(AssociationHelper.ranRole(e) + "' = \\emptyset");
			} 
			
			res.addSpecElt(initOp);
		}
		
		return res;
	}
	
	/**
	 * 
	 * @return RoZSpec
	 * 
	 * Generated the global Coverage view operation
	 * 
	 */
	public static RoZSpec generateCoverageGlobalView() 
	{
		RoZSpec res = new RoZSpec();
		
		if (allClasses.size() > 0)
		{
			RoZSchema initOp = new RoZSchema("Coverage\\_" + root.getName());
			initOp.addDecl("\\Xi " + root.getName() );
			initOp.addDecl("zcoverage! , zcoverageMax! , znotCovered! : \\num"  );
		
			// Counts one slot per class and two per association. For example, 3 classes and 2
			// associations give zcoverageMax! = 7, and if 5 of those sets are non-empty then
			// znotCovered! = 2.
			int count = 0;
			
			// The sum starts at 0 so that each term below can simply be appended with a leading "+
			// ".
			String compCoverage = "zcoverage! = 0 "; 
			
			for (org.eclipse.uml2.uml.Class e: allClasses)
			{
				compCoverage += "+ (\\IF " + ClassHelper.getExtensionSetZName(e) + " \\neq \\emptyset \\THEN 1 \\ELSE 0)";
				count++;
			}	
	
			for (Association e: allAssociations)
			{
				compCoverage += "+ (\\IF " + AssociationHelper.domRole(e) + " \\neq \\emptyset \\THEN 1 \\ELSE 0)";
				count++;
				compCoverage += "+ (\\IF " + AssociationHelper.ranRole(e) + " \\neq \\emptyset \\THEN 1 \\ELSE 0)";
				count++;
			} 
		
			initOp.addPred(compCoverage);
			initOp.addPred("zcoverageMax! = " + count);
			initOp.addPred("znotCovered! = zcoverageMax! - zcoverage!");
			
			res.addSpecElt(initOp);
		}
		
		return res;	
	}

	/**
	 * 
	 * @return RoZSpec
	 * 
	 * Generated the global Check view operation
	 * 
	 */
	public static RoZSpec generateCheckGlobalView() 
	{
		RoZSpec res = new RoZSpec();
		
		if (allClasses.size() > 0)
		{
			// The schema only includes the unchanged state (Xi) and adds no predicates. The
			// declaration after it defines CheckGlobalInvariant as another name for it.
			RoZSchema checkOp = new RoZSchema("Check\\_" + root.getName());
			checkOp.addDecl("\\Xi " + root.getName() );
	
			res.addSpecElt(checkOp);
			
			RoZDecl checkInv = new RoZDecl();
			checkInv.addDecl("CheckGlobalInvariant \\defs Check\\_" + root.getName());
			
			res.addSpecElt(checkInv);
		}
		
		return res;
	}
}
