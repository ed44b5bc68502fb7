package fr.renritia.vasco.roz.genRules;

/**
 * An ACTION/CATION MODE: the attributes and operations know only the
 * IDs of the object in input, just like the associations.
 * 
 */
public class RoZIdOriented extends RoZMode {
}
