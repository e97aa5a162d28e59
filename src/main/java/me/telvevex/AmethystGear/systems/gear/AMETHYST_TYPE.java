/*
 * Plain list of ten constants, GEAR through XP_BOOST followed by EMPTY, with no fields or methods.
 */
package me.telvevex.AmethystGear.systems.gear;

public enum AMETHYST_TYPE
{
	GEAR,
	CATALYST,
	TRACKER,
	COINS,
	AMETHYSTS,
	GEODE,
	GEODE_FRAGMENTS,
	LAYOUT,
	XP_BOOST,
	EMPTY
}
