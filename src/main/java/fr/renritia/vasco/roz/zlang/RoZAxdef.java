/*
 * Builds an axdef block for a Z specification from declarations, kept in the inherited decls list,
 * and predicates, kept in a separate RoZAssertion. Text can be split in two at its first \where
 * marker.
 */
package fr.renritia.vasco.roz.zlang;

import fr.renritia.vasco.roz.utils.LogUtilities;

import java.util.ArrayList;

/**
 * A RoZ axdef declaration (i.e., some explicit declarations followed by some assertions)
 * 
 */

public class RoZAxdef extends RoZDecl {

	RoZAssertion assertions = new RoZAssertion();

	public RoZAxdef() {
		super();
	}

	public RoZAxdef(String txt) {
		super();
		this.addDeclAndPred(txt);
	}

	public void addPred(String pred) {
		this.assertions.addPred(pred);
	}
	
	public void addPred(RoZAssertion pred) {
		this.assertions.addPred(pred);
	}

	public ArrayList<String> getPreds() {
		return this.assertions.getPreds();
	}

	/**
	 * Splits only at the first \where, e.g. "x : N \where x > 0" gives the declaration "x : N" and
	 * the predicate "x > 0". Text with no marker becomes one declaration.
	 */
	public void addDeclAndPred(String txt) {
		String where = "\\where";
		int indx = txt.indexOf(where);
		if (indx != -1) {
			String decl = txt.substring(0, indx).trim();
			this.addDecl(decl);
			String pred = txt.substring(indx + where.length()).trim();
			this.addPred(pred);
		} else
			this.addDecl(txt.trim());
	}

	/**
	 * Each declaration ends with a LaTeX line break. The \where line and the predicates appear
	 * only when at least one predicate exists. An empty declaration list is logged but still
	 * yields a begin/end pair.
	 */
	public String toLaTeX() {
		String res = "\\begin{axdef}\n";
		if (this.decls.size() != 0)
			for (String s : this.decls)
				res += s + "\\\\\n";
		else 
			LogUtilities.errprintln("Axdef has no declaration!");
		if (this.assertions.size() != 0) {
			res += "\\where\n";
			res += this.assertions.toLaTeX();
		}
		res += "\\end{axdef}\n";
		return res;
	}
}
