package fr.renritia.vasco.roz.genRules;

/**
 * Types of RoZ generation : 
 * RoZClassic (CATION mode)
 * RoZIdOriented : (ACTION & CATION mode)
 */

public abstract class RoZMode {
		}
