package fr.renritia.vasco.roz.zlang;

import fr.renritia.vasco.roz.utils.LogUtilities;

/**
 * A set of RoZ simple declarations (not compulsorily of the syntax), in a LaTeX
 * syntax environment
 * 
 */

public class RoZSyntax extends RoZDecl {

	public RoZSyntax() {
		super();
	}

	/**
	 * Uses the same separators as the zed declaration output, but in a syntax environment. An
	 * empty list only logs an error.
	 */
	public String toLaTeX() {
		String res = "\\begin{syntax}\n";
		int size = this.decls.size();
		if (size != 0) {
			int i = 0;
			res += this.decls.get(i);
			i++;
			for (; i < size; i++) { // The last declaration doesn't need an also.
				res += "\\\\\n\\also\\\\\n";
				res += this.decls.get(i);
			}
			res += "\n";
		} else
			LogUtilities.errprintln("Def has no declaration!");
		res += "\\end{syntax}\n";
		return res;
	}

}
