/*
 * A schema is an axdef carrying a name, rendered in a schema environment. Another schema can be
 * pulled in by reference, which adds its name as a declaration, or unfolded, which copies its
 * declarations and predicates.
 */
package fr.renritia.vasco.roz.zlang;

import fr.renritia.vasco.roz.utils.LogUtilities;

/**
 * Les schémas sont reconnus comme des axdef non anonymes (nommés)
 * 
 */

public class RoZSchema extends RoZAxdef {

	String schemaName = "DefaultName";

	public RoZSchema(String name) {
		super();
		this.schemaName = name;
	}

	public String getSchemaName() {
		return this.schemaName;
	}

	public void include(RoZSchema r) {
		this.addDecl(r.getSchemaName());
	}

	/**
	 * Appends copies of the other schema's lists after this one's own entries. Later changes to
	 * that schema are not reflected here.
	 */
	public void unfoldAndInclude(RoZSchema r) {
		this.decls.addAll(r.getDecls());
		this.assertions.preds.addAll(r.getPreds());
	}

	public String toLaTeX() {
		String res = "\\begin{schema}{" + this.schemaName + "}\n";
		if (this.decls.size() != 0)
			for (String s : this.decls)
				res += s + "\\\\\n";
		else
			LogUtilities.errprintln("Schema " + this.schemaName + " has no declaration!");
		if (this.assertions.size() != 0) {
			res += "\\where\n";
			res += this.assertions.toLaTeX();
		}
		res += "\\end{schema}\n";
		return res;
	}
}
