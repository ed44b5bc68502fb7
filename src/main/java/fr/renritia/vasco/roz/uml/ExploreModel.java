/*
 * Logs a UML element tree for inspection. One constructor takes a root element; the other takes an
 * EMF object list and uses its first entry as root. printEObjects logs the list, if one was given,
 * and then recurses through owned elements. printEObjects2 walks every nested element in one flat
 * pass and details each constraint's owner, dependencies and stereotypes.
 */
package fr.renritia.vasco.roz.uml;

import fr.renritia.vasco.roz.utils.LogUtilities;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class ExploreModel {
	
	EList<EObject> eList=null;
	Element root=null;
	
	public ExploreModel(Element e){
    	this.root = e;
	}
	public ExploreModel(EList<EObject> eL){
    	this.eList = eL;
    	// An empty list leaves root null; a first entry that is not an Element is logged and also
    	// leaves root null.
    	if(!eL.isEmpty()){
    		EObject e = eL.get(0);
    		if(e instanceof Element)
    			this.root = (Element)e;
    		else
    			LogUtilities.errprintln(e.toString()+"is not an element");
    	}
	}
	
    public void printEObjects(String decal){
    	if (eList != null){
	    	LogUtilities.println("All elements of the list ...");
	    	for (EObject eo : eList){
	    	  LogUtilities.println(decal + eo.toString());
	    	}    	
	    	LogUtilities.println("Now detailing the root");
    	}
    	for (Element e : root.getOwnedElements()){
    		LogUtilities.println(decal + e.toString());
    		if(! e.getOwnedElements().isEmpty()){
    			// The child explorer has no list, so its call skips the list section and prints
    			// only that child's owned elements.
    			ExploreModel scm = new ExploreModel(e); // pour etudier les enfants !!!
    			// The indent doubles at each level: with "  ", grandchildren get four spaces and
    			// the next level eight.
    			scm.printEObjects(decal+decal);
    		}
    	}
      }
    
    public void printEObjects2(String decal){
    	// allOwnedElements already reaches every descendant, so no recursion is needed and every
    	// line keeps the same indent.
    	for (Element e : root.allOwnedElements()){
    	   LogUtilities.println(decal + e.toString());
    	   if(e instanceof Constraint){
    	     Constraint c = (Constraint) e;
    	     LogUtilities.println("Contrainte " +c.getName());
    	     LogUtilities.println("  Parent " +c.getOwner());
    	     LogUtilities.println("  Constrained Elements " +c.getConstrainedElements());  		   
    	     LogUtilities.println("  Dependencies " +c.getClientDependencies());
    	     for (Dependency d : c.getClientDependencies()){
    	    	 LogUtilities.println("  -- d.Suppliers -->" + d.getSuppliers());
    	    	 LogUtilities.println("  -- d.Clients   -->" + d.getClients());
    	     }
    	     for (Stereotype s : c.getAppliedStereotypes()){
    	    	 LogUtilities.println("Nom du stereotype " + s.getName());
    	     }
    	   }		   
    	}
      }

}
