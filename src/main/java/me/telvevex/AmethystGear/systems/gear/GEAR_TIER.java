/*
 * Four tiers in ascending order, each with a path segment used to look up its display name in the
 * ITEMS_GEAR file, plus clamped stepping and per-tier numbers derived from the ordinal.
 */
package me.telvevex.AmethystGear.systems.gear;

import me.telvevex.AmethystGear.resources.files.FileOther;

public enum GEAR_TIER
{
	BRONZE( "Bronze" ),
	SILVER( "Silver" ),
	GOLD( "Gold" ),
	PLATINUM( "Platinum" );
	
	private final String path;
	
	GEAR_TIER( String path )
	{
		this.path = path;
	}
	
	private static final GEAR_TIER[] vals = values();
	
	public GEAR_TIER next()
	{
		return vals[ Math.min( ordinal() + 1, vals.length - 1 ) ];
	}
	
	public GEAR_TIER prev()
	{
		return vals[ Math.max( ordinal() - 1, 0 ) ];
	}
	
	public int getMax()
	{
		// BRONZE gives 30, SILVER 40, GOLD 50, PLATINUM 60.
		return 30 + ( ordinal() * 10 );
	}
	
	public int getSacrificesNeeded()
	{
		// one == 3
		return ordinal() + 3;
	}
	
	public static String getColored( GEAR_TIER tier )
	{
		return FileOther.FILETYPE.ITEMS_GEAR.getString( "Tiers." + tier.path + ".Name" );
	}
}
