/*
 * Translates a UML package tree into Z text in LaTeX. printPackage walks each package's owned
 * elements: classes go to printClass, data types to printDataType and associations to
 * printAssociation, and nested packages are then handled recursively. printClass builds two
 * RoZSchema objects for each class. The intension schema takes its declarations from
 * processAttributeProperty, and the extension schema declares a finite set of the class.
 * Associations become one schema built by translateAssociation. RoZ annotations are read as the
 * body of the first Comment inside an EAnnotation, and each one is added as a predicate to the
 * matching schema.
 */
package fr.renritia.vasco.roz.uml;

import fr.renritia.vasco.roz.utils.LogUtilities;
import fr.renritia.vasco.roz.utils.StringUtilities;
import fr.renritia.vasco.roz.zlang.RoZSchema;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.DataType;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Property;

public class RoZUMLHelper {


	/**
	 * Retrieves the RoZ annotation of an Element, if it exists.
	 * @param e
	 * @return the first annotation found, or null.
	 */
	public static String getRozAnnotation(Element e){
		return getRozAnnotation(e, "RoZ");
	}

	/**
	 * Retrieves the annotation of the given kind of an Element, if it exists.
	 * @param e
	 * @return the first annotation found, or null.
	 */
	public static String getRozAnnotation(Element e, String RoZKind){
		String result = null;
		// The annotation is looked up by its source string. If there is none, the result stays
		// null and callers skip the predicate.
		EAnnotation rozAnnotation = e.getEAnnotation(RoZKind);
		if (rozAnnotation != null){
			EList<EObject> list = rozAnnotation.eContents();
			for(EObject o:list){
				// Only Comment children count. The break keeps the first one, and any other kinds
				// of content are ignored.
				if (o instanceof Comment) {
					result = ((Comment) o).getBody();
					break;
				}
			}
		}
		return result;
	}


	public static String printPackage(org.eclipse.uml2.uml.Package p){
		String result = "%"+p.getName()+"\n";
		String annot = getRozAnnotation(p);
		if (annot!= null) result += "\n   "+annot+" " ;
		for (Element e : p.getOwnedElements()) {
			if (e instanceof org.eclipse.uml2.uml.Class){
				result += printClass( (org.eclipse.uml2.uml.Class)e, p );
			} else if (e instanceof DataType){
				result += printDataType( (DataType)e );
			}else if (e instanceof Association){
				result += printAssociation( (Association)e );
			}            
		}     
		// This second pass places nested packages after all of this package's classes, data types
		// and associations, not in their declared order.
		for (Element e : p.getOwnedElements()) {
			if (e instanceof org.eclipse.uml2.uml.Package){
				result += "\n\n package inclus!"+printPackage((org.eclipse.uml2.uml.Package)e);
			}
		}
		return result;
	}

	/**
	 * Translate a UML class into its intension and extension schemas,
	 * returned as LaTeX text.
	 * @param c
	 * @param p 
	 * @return
	 * @throws IllegalArgumentException
	 */
	public static String printClass( org.eclipse.uml2.uml.Class c, org.eclipse.uml2.uml.Package p ) throws IllegalArgumentException {
		String result = (c.getName() == null) ? "" : c.getName().trim();
		// A missing name, or one that is blank after trimming, is rejected.
		if ( result.length() == 0)
			throw new IllegalArgumentException("the class should have a name!");
		// For a class named "Person", the intension schema is named "PERSON". The extension schema
		// declares a finite set of PERSON.
		RoZSchema intensionSchema = new RoZSchema(result.toUpperCase());
		RoZSchema extensionSchema = new RoZSchema(StringUtilities.toLowerWithLeadingUppercase(result)+"Ext");
		extensionSchema.addDecl(StringUtilities.toLowerWithLeadingUppercase(result)+" : \\finset "+result.toUpperCase() );

		String annot = getRozAnnotation(c);
		// A class-level annotation constrains the extension schema, not the intension schema.
		if (annot != null) extensionSchema.addPred(annot);

		for (Property e : c.getOwnedAttributes()) {
			processAttributeProperty( e , intensionSchema, p);
		}
		// process method
		for (Operation o : c.getOwnedOperations()) {
			// Any operation schema is logged inside processOperation. The text returned by this
			// method holds only the intension and extension schemas.
			processOperation( o , c );
		}
		result = intensionSchema.toLaTeX()+"\n"+extensionSchema.toLaTeX();
		return result;
	}

	public static void processAttributeProperty( Property e , RoZSchema sch, org.eclipse.uml2.uml.Package p) {
		/*
		 * A property has:
		 * - name
		 * - type
		 * - multiplicity (upper and lower bounds)
		 * => into Z:
		 * name : set1 oftype1 set_or_pfun1
		 */
		if (e.getClass_() != null ){
			String result  = e.getName() + " : ";

			// The upper bound picks the shape. With "*" the attribute becomes a finite set, and a
			// lower bound other than "0" also adds a non-emptiness predicate. For example, tags
			// with bounds 1..* gives "tags : \finset T" and "tags \neq \emptyset". Any other upper
			// bound gives a plain typed declaration.
			if ( PropertyHelper.getUpper( e ).equals("*")) {
				result += "\\finset ";
				if (! PropertyHelper.getLower(e).equals("0") ){
					sch.addPred(e.getName() + " \\neq \\emptyset");
				}
			}
			if (e.getType() != null && e.getType().getName() != null) {
				result += e.getType().getName();
				sch.addDecl(result);
			}
			else {
				LogUtilities.errprintln("Attribute "+result+" has no type declaration! creating one...");
				// When the type or its name is missing, a type is made up from the upper-cased
				// attribute name, so "age" is declared as AGE.
				String newType = e.getName().toUpperCase();
				result += newType;
				sch.addDecl(result);
			}


		} else {
			// A property with no owning class adds no declaration, but its annotation below is
			// still added as a predicate.
			LogUtilities.errprintln("else branch for attribute "+e.toString());
		}
		String annot = getRozAnnotation(e);
		if (annot!=null) sch.addPred(annot);
	}

	public static String printDataType( DataType d ) throws IllegalArgumentException{
		String result = "\n[ "+d.getName()+" ]\n";
		return result;
	}

	public static String printAssociation( Association a ) throws IllegalArgumentException{
		String result = "association[ "+a.getName()+" ]\n";
		for (Property e : a.getMemberEnds()) {
			// Every member end is listed, but only the first two are translated. The first end is
			// the domain and the second is the range. Fewer than two ends makes get(1) throw
			// IndexOutOfBoundsException.
			result += "\t "+e.getName()+" : "+e.getType().getName()+" "+e.getLower()+"..."+e.getUpper()+"\n"; 
		}
		//translate here!!
		EList<Property> elist = a.getMemberEnds();
		// Only the first two member ends are translated, even though the loop above printed all of
		// them.
		Property e0=elist.get(0);
		Property e1=elist.get(1);
		result +="\n"+translateAssociation(
				a.getName(),
				e0.getName(),
				e0.getType().getName(),
				PropertyHelper.getLower( e0 ),
				PropertyHelper.getUpper( e0 ),
				e1.getName(),
				e1.getType().getName(),
				PropertyHelper.getLower( e1 ),
				PropertyHelper.getUpper( e1 ),
				RoZUMLHelper.getRozAnnotation(a)
		).toLaTeX();
		return result;
	}

	public static RoZSchema translateAssociation(
			String aName,
			String domRole, String domType, String domLower, String domUpper,
			String ranRole, String ranType, String ranLower, String ranUpper,
			String annot
	) {
		// The schema includes both extension schemas. Each role becomes a partial function into
		// the other end's type, wrapped in \finset when that role's upper bound is "*". For
		// example, owner : Person 1..1 and cars : Car 0..* give "owner : Car \pfun Person" and
		// "cars : Person \pfun \finset Car". The predicates are then \dom owner equal to Car's
		// extension (lower bound 1), and \ran owner a subset of Person's extension (cars' lower
		// bound 0).
		RoZSchema result = new RoZSchema(aName);
		String domExt = StringUtilities.toLowerWithLeadingUppercase(domType);
		String ranExt = StringUtilities.toLowerWithLeadingUppercase(ranType);
		result.addDecl(domExt+"Ext;"+ranExt+"Ext");
		result.addDecl(domRole+" : "+ranType+" \\pfun "+(domUpper.equals("*")?" \\finset ":" ") + domType);
		result.addDecl(ranRole+" : "+domType+" \\pfun "+(ranUpper.equals("*")?" \\finset ":" ") + ranType);

		result.addPred("\\dom "+domRole+(domLower.equals("0")?" \\subseteq ":" = ")+ ranExt);
		result.addPred((domUpper.equals("*")?"\\bigcup ":" ")+"\\ran "+domRole +(ranLower.equals("0")?" \\subseteq ":" = ")+ domExt);
		// machin() 0..1 -- 0..1 machin()
		if (domUpper.equals("1") && ranUpper.equals("1")){
			result.addPred(domRole+" = \\{ x : \\ran "+ranRole+" ; y : \\dom "+ranRole+" | y \\mapsto x \\in "+ranRole+" @ x \\mapsto y \\}" );
			result.addPred(ranRole+" = \\{ x : \\ran "+domRole+" ; y : \\dom "+domRole+" | y \\mapsto x \\in "+domRole+" @ x \\mapsto y \\}" );
		}		
		// truc() 0..n --1..m machin()
		if (domUpper.equals("*") && ranUpper.equals("*")){ 
			// In the many-to-many case, each role maps an element to the set of elements whose
			// image under the other role contains it.
			result.addPred(domRole+" = \\{ x : \\bigcup(\\ran "+ranRole+" ) @ x \\mapsto \\{y : \\dom "+ranRole+" | x \\in "+ranRole+"(y) \\} \\}" );
			result.addPred(ranRole+" = \\{ x : \\bigcup(\\ran "+domRole+" ) @ x \\mapsto \\{y : \\dom "+domRole+" | x \\in "+domRole+"(y) \\} \\}" );
		}	
		// truc() 1..1 --0..n machins()
		if (domUpper.equals("1") && ranUpper.equals("*")){
			// In the one-to-many case, the set-valued role groups the preimages of the
			// single-valued role, and the single-valued role is recovered by flattening it. Upper
			// bounds other than "1" and "*" match none of these cases and get only the two generic
			// predicates.
			result.addPred(ranRole+" = \\{ x : \\ran "+domRole+"  @ x \\mapsto \\{y : \\dom "+domRole+" | x = "+domRole+"(y) \\} \\}" );
			result.addPred(domRole+" = \\bigcup \\{ x : \\dom "+ranRole+"  @ \\{y : "+ranRole+"(x) @ y \\mapsto x  \\} \\}" );
		}		
		// machin() 0..n --1..1 truc()
		if (domUpper.equals("*") && ranUpper.equals("1")){
			result.addPred(domRole+" = \\{ x : \\ran "+ranRole+"  @ x \\mapsto \\{y : \\dom "+ranRole+" | x = "+ranRole+"(y) \\} \\}" );
			result.addPred(ranRole+" = \\bigcup \\{ x : \\dom "+domRole+"  @ \\{y : "+domRole+"(x) @ y \\mapsto x  \\} \\}" );
		}	
		// not yet: n..m --n..m
		if (annot != null)
			result.addPred(annot);
		return result;
	}


	public static RoZSchema processOperation( Operation o, org.eclipse.uml2.uml.Class c ) throws IllegalArgumentException{
		if (o.getName() == null) throw new IllegalArgumentException("The operation has no name!");
		RoZSchema result = null;
		// A schema is built only when the RoZScope annotation contains "intension operation".
		// Otherwise null is returned and nothing is logged.
		String RoZscope = getRozAnnotation(o, "RoZScope");
		String className = c.getName().toUpperCase();
		if (RoZscope != null && RoZscope.contains("intension operation")){
			result = new RoZSchema(o.getName()+"Int");
			// Queries leave the class state unchanged (\Xi), and other operations may change it
			// (\Delta). Both use the upper-cased class name.
			if (o.isQuery())	result.addDecl("\\Xi "+className);
			else				result.addDecl("\\Delta "+className);
		}
		// For queries, this adds a second \Xi declaration that uses the class name as written, not
		// upper-cased.
		if (o.isQuery() && RoZscope != null && RoZscope.contains("intension operation") ) result.addDecl("\\Xi " + c.getName()  );

		if (result != null) LogUtilities.println(result.toLaTeX());
		return result;
	}

	
	
}
