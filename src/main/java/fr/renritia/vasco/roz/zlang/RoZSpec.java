/*
 * Gathers spec elements in order and writes a complete document. The document is a header comment,
 * a fixed GlobalView zsection with fuzz_toolkit as parent, then each element's LaTeX followed by a
 * blank line, inside a spec environment.
 */
package fr.renritia.vasco.roz.zlang;

import java.util.ArrayList;

/**
 * A set of RoZ declarations in a LaTeX spec environment
 * 
 */

public class RoZSpec {

    ArrayList<RoZSpecElt> specs = new ArrayList<RoZSpecElt>(); // Ordered list of things to be placed between \begin{spec}
                                                               // and \end{spec}

    public RoZSpec() {
    }

    public void addSpecElt(RoZSpecElt elt) {
        this.specs.add(elt);
    }

    /**
     * Returns the internal list itself, not a copy. addZSpec appends another spec's element
     * objects through it, so both specs share those elements.
     */
    public ArrayList<RoZSpecElt> getSpecs() {
        return this.specs;
    }

    public void addZSpec(RoZSpec rspec) {
        this.specs.addAll(rspec.getSpecs());
    }

    public int size() {
        return this.specs.size();
    }

    /**
     * Keeps only elements whose runtime type is RoZAssertion, in their original order.
     * Declarations, axdefs and schemas are skipped.
     */
    public ArrayList<RoZAssertion> getAssertions() {
        ArrayList<RoZAssertion> result = new ArrayList<RoZAssertion>();
        for (RoZSpecElt elt : this.specs)
            if (elt instanceof RoZAssertion)
                result.add(((RoZAssertion) elt));
        return result;
    }

    public String toLaTeX() {
        String res = "% RoZ generated.\n\n\\begin{spec}\n\n";
        res += "\\begin{zsection}\n\\SECTION GlobalView \\parents fuzz\\_toolkit\n\\end{zsection}\n\n";
        for (RoZSpecElt s : this.specs)
            res += s.toLaTeX() + "\n\n";
        res += "\\end{spec}\n";
        return res;
    }
}
