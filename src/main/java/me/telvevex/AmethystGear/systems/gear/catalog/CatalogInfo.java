/*
 * Pairs a GearBaseInfo with a display name and a lore list for one catalog entry.
 */
package me.telvevex.AmethystGear.systems.gear.catalog;

import java.util.List;

import me.telvevex.AmethystGear.systems.gear.gear.GearBaseInfo;

public class CatalogInfo implements Cloneable
{
	final GearBaseInfo gearBaseInfo;
	final String name;
	final List<String> lore;
	
	public CatalogInfo( GearBaseInfo gearBaseInfo, String name, List<String> lore )
	{
		this.gearBaseInfo = gearBaseInfo;
		this.name = name;
		this.lore = lore;
	}
	
	@Override
	public CatalogInfo clone()
	{
		try
		{
			// Object.clone is shallow, so the copy shares the same GearBaseInfo and lore list as
			// the original. The AssertionError cannot be reached because the class implements
			// Cloneable.
			return (CatalogInfo) super.clone();
		}
		catch ( CloneNotSupportedException e )
		{
			throw new AssertionError();
		}
	}
	
	public GearBaseInfo getGearBaseInfo()
	{
		return gearBaseInfo;
	}
	
	public String getName()
	{
		return name;
	}
	
	public List<String> getLore()
	{
		return lore;
	}
}
