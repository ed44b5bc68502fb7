/*
 * Holds trimmed declarations in insertion order and renders them inside a zed environment.
 * Subclasses read and fill decls directly and replace only the rendering.
 */
package fr.renritia.vasco.roz.zlang;

import fr.renritia.vasco.roz.utils.LogUtilities;

import java.util.ArrayList;

/**
 * A collection of RoZ simple declarations in a LaTeX zed environment
 * 
 */

public class RoZDecl implements RoZSpecElt {

    ArrayList<String> decls = new ArrayList<String>(); // Ordered list of declarations
    static final String teXenv = "zed";

    public RoZDecl() {
    }

    public void addDecl(String decl) {
        this.decls.add(decl.trim());
    }

    /**
     * Returns a fresh list, so changes the caller makes do not reach this object's declarations.
     */
    public ArrayList<String> getDecls() {
        ArrayList<String> result = new ArrayList<String>();
        for (String s : this.decls)
            result.add(s);
        return result;
    }

    public String toLaTeX() {
        String res = "\\begin{" + teXenv + "}\n";
        int size = this.decls.size();
        // An empty list only logs an error; the environment is still emitted, with nothing inside
        // it.
        if (size != 0) {
            int i = 0;
            res += this.decls.get(i);
            i++;
            // Separators go only between entries: for "a", "b" and "c" the output is a, separator,
            // b, separator, c, so there are two separators and no trailing one.
            for (; i < size; i++) { // The last declaration doesn't need an also.
                res += "\\\\\n\\also\\\\\n";
                res += this.decls.get(i);
            }
            res += "\n";
        }
        else LogUtilities.errprintln("Def has no declaration!");
        res += "\\end{" + teXenv + "}\n";
        return res;
    }
}
