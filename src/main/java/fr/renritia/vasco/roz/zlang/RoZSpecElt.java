package fr.renritia.vasco.roz.zlang;

/**
 * An element of a RoZ declaration (i.e., either a simple declaration or a set
 * of assertions)
 * 
 */

public interface RoZSpecElt {

    /**
     * Returns this element's LaTeX text, to be placed inside a spec environment.
     */
    public String toLaTeX();
}
