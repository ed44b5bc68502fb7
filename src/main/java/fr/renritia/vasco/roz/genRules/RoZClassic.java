package fr.renritia.vasco.roz.genRules;

/**
 * A CATION GENERATION MODE: the attributes and
 * operations know the type of the objects that are in input and that are
 * built.
 */
public class RoZClassic extends RoZMode {
}
