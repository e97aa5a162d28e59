/*
 * Seven gear kinds, each with the section name that CatalogLoader reads from the catalog file,
 * plus clamped next/prev stepping and a capitalized display name.
 */
package me.telvevex.AmethystGear.systems.gear;

import org.apache.commons.lang.StringUtils;

public enum GEAR_TYPE
{
	SWORD( "Sword" ),
	BOW( "Bow" ),
	SHIELD( "Shield" ),
	HELMET( "Helmet" ),
	CHESTPLATE( "ChestPlate" ),
	LEGGINGS( "Leggings" ),
	BOOTS( "Boots" );
	
	public final String section;
	
	GEAR_TYPE( String section )
	{
		this.section = section;
	}
	
	private static final GEAR_TYPE[] vals = values();
	
	public GEAR_TYPE next()
	{
		return vals[ Math.min( ordinal() + 1, vals.length - 1 ) ];
	}
	
	public GEAR_TYPE prev()
	{
		return vals[ Math.max( ordinal() - 1, 0 ) ];
	}
	
	
	public static String getPrettyName( GEAR_TYPE type )
	{
		// CHESTPLATE gives "Chestplate", which differs from its section "ChestPlate".
		return StringUtils.capitalize( type.name().toLowerCase() );
	}
}
