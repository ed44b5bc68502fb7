package fr.renritia.vasco.roz.zlang;

import java.util.ArrayList;

/**
 * A collection of RoZ predicates assertions (the predicate part of a RoZ specification)
 * 
 */

public class RoZAssertion implements RoZSpecElt {

    ArrayList<String> preds = new ArrayList<String>(); // Ordered list of predicates in the assert part

    public RoZAssertion() {
    }

    public RoZAssertion(String txt) {
        this.addPred(txt);
    }

    public void addPred(String pred) {
        // Predicates are stored trimmed.
        this.preds.add(pred.trim());
    }

    public void addPred(RoZAssertion assertion) {
        this.preds.addAll(assertion.getPreds());
    }

    /**
     * Returns a copy, so callers cannot change this assertion's predicate list through it.
     */
    public ArrayList<String> getPreds() {
        ArrayList<String> result = new ArrayList<String>();
        for (String s : this.preds)
            result.add(s);
        return result;
    }

    public int size() {
        return this.preds.size();
    }

    /**
     * Each predicate is followed by a LaTeX line break and a newline. An empty list gives "".
     */
    public String toLaTeX() {
        String res = "";
        if (this.preds.size() != 0) {
            for (String s : this.preds)
                res += s + "\\\\\n";
            return res;
        }
        else return res;
    }
}
