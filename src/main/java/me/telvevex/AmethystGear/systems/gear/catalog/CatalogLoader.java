/*
 * Reads gear definitions from the CATALOG file into one insertion-ordered map keyed by entry
 * identifier, then loads the default-gear list, which looks entries up in that map. For each
 * GEAR_TYPE it reads the list of maps under the type's section; each inner key is an identifier
 * and its value a settings map. A malformed entry is logged and skipped without stopping the load.
 * The getGearCatalog overloads return new maps filtered by tier, type or both, in load order.
 */
package me.telvevex.AmethystGear.systems.gear.catalog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;
import me.telvevex.AmethystGear.systems.gear.ELEMENT_TYPE;
import me.telvevex.AmethystGear.systems.gear.GEAR_TIER;
import me.telvevex.AmethystGear.systems.gear.GEAR_TYPE;
import me.telvevex.AmethystGear.systems.gear.enchants.EnchantInfo;
import me.telvevex.AmethystGear.systems.gear.gear.GearBaseInfo;

import org.jetbrains.annotations.Nullable;

public class CatalogLoader
{
	/**
	 * If two sections use the same identifier, the later put replaces the value but keeps the
	 * earlier position in iteration order.
	 */
	final LinkedHashMap<String, CatalogInfo> gearCatalog = new LinkedHashMap<>();
	final CatalogDefaults catalogDefaults = new CatalogDefaults();
	
	public void load()
	{
		gearCatalog.clear();
		
		for ( GEAR_TYPE type : GEAR_TYPE.values() )
		{
			loadType( type );
		}
		// Must come after the type loop, because the defaults resolve their names through
		// getCatalogInfo.
		catalogDefaults.load();
	}
	
	public LinkedHashMap<String, CatalogInfo> getGearCatalog( GEAR_TIER tier )
	{
		LinkedHashMap<String, CatalogInfo> catalog = new LinkedHashMap<>();
		for ( Map.Entry<String, CatalogInfo> gear : gearCatalog.entrySet() )
		{
			if ( gear.getValue().getGearBaseInfo().getTier() == tier )
				catalog.put( gear.getKey(), gear.getValue() );
		}
		return catalog;
	}
	
	public LinkedHashMap<String, CatalogInfo> getGearCatalog( GEAR_TYPE type )
	{
		LinkedHashMap<String, CatalogInfo> catalog = new LinkedHashMap<>();
		for ( Map.Entry<String, CatalogInfo> gear : gearCatalog.entrySet() )
		{
			if ( gear.getValue().getGearBaseInfo().getType() == type )
				catalog.put( gear.getKey(), gear.getValue() );
		}
		return catalog;
	}
	
	public LinkedHashMap<String, CatalogInfo> getGearCatalog( GEAR_TIER tier, GEAR_TYPE type )
	{
		LinkedHashMap<String, CatalogInfo> catalog = new LinkedHashMap<>();
		LinkedHashMap<String, CatalogInfo> catalogTier = getGearCatalog( tier );
		
		for ( Map.Entry<String, CatalogInfo> gear : catalogTier.entrySet() )
		{
			if ( gear.getValue().getGearBaseInfo().getType() == type )
				catalog.put( gear.getKey(), gear.getValue() );
		}
		return catalog;
	}
	
	private void loadType( GEAR_TYPE type )
	{
		FileOther.FILETYPE config = FileOther.FILETYPE.CATALOG;
		
		List< Map< ?, ? > > maps = config.getMapList( type.section );
		for ( Map< ?, ? > m : maps )
		{
			for ( Map.Entry< ?, ? > entry : m.entrySet() )
			{
				String key = entry.getKey().toString();
				
				// The entry is fetched again by the key's string form, so a key that is not a
				// string, such as a number, is not found and the entry is skipped.
				Map< ?, ? > settings = ( Map< ?, ? > ) m.get( key );
				if ( settings == null ) continue;
				
				try
				{
					// Name and Tier are required; a missing one throws and lands in the catch
					// below.
					String name = settings.get( "Name" ).toString();
					
					// Element falls back to WATER when absent; an unknown name makes valueOf
					// throw.
					ELEMENT_TYPE element = ELEMENT_TYPE.WATER;
					if ( settings.get( "Element" ) != null )
						element = ELEMENT_TYPE.valueOf( settings.get( "Element" ).toString().toUpperCase() );
					
					ELEMENT_TYPE element_bonus = null;
					if ( settings.get( "ElementBonus" ) != null )
						element_bonus = ELEMENT_TYPE.valueOf( settings.get( "ElementBonus" ).toString().toUpperCase() );
					
					GEAR_TIER tier = GEAR_TIER.valueOf( settings.get( "Tier" ).toString().toUpperCase() );
					
					List< String > lore = null;
					// Only an ArrayList counts as a list here; any other value leaves lore or
					// enchants null.
					if ( settings.get( "Lore" ) != null && settings.get( "Lore" ).getClass() == ArrayList.class )
						lore = ( List< String > ) settings.get( "Lore" );
					
					List< String > enchants = null;
					if ( settings.get( "Enchant" ) != null && settings.get( "Enchant" ).getClass() == ArrayList.class )
						enchants = ( List< String > ) settings.get( "Enchant" );
					
					List< EnchantInfo > enchantInfos = new ArrayList<>();
					if ( enchants != null )
					{
						for ( String enchant : enchants )
						{
							// Each enchant is read as text:power, so "x:3" gives power 3 and "x"
							// keeps power 1. The whole string, colon included, is passed as both
							// the first and the third argument.
							int power = 1;
							try
							{
								// A non-numeric power throws NumberFormatException, which this
								// catch does not handle, so the whole item is dropped by the outer
								// catch.
								power = Integer.parseInt( enchant.split( ":" )[ 1 ] );
							}
							catch ( ArrayIndexOutOfBoundsException ignored )
							{
							}
							
							enchantInfos.add( new EnchantInfo( enchant, power, enchant ) );
						}
					}
					
					int modelData = -1;
					// ModelData is taken only when it is an Integer; otherwise -1 is kept.
					if ( settings.get( "ModelData" ) != null && settings.get( "ModelData" ).getClass() == Integer.class )
						modelData = ( int ) settings.get( "ModelData" );
					
					gearCatalog.put( key, new CatalogInfo( new GearBaseInfo( key, element, element_bonus, tier, type, enchantInfos, modelData ), name, lore ) );
				}
				catch ( Exception e )
				{
					e.printStackTrace();
					HelperLogger.log( Level.SEVERE, "The item " + key + " is not setup correctly!" );
				}
			}
		}
	}
	
	@Nullable
	public CatalogInfo getCatalogInfo( String identifier )
	{
		// Linear scan by key equality; returns null when no key matches.
		for ( Map.Entry<String, CatalogInfo> catalog : gearCatalog.entrySet() )
		{
			if ( catalog.getKey().equals( identifier ) ) return catalog.getValue();
		}
		return null;
	}
	
	public LinkedHashMap<String, CatalogInfo> getGearCatalog()
	{
		// Returns the live map rather than a copy, so changes made by a caller alter the catalog.
		return gearCatalog;
	}
	
	public CatalogDefaults getCatalogDefaults()
	{
		return catalogDefaults;
	}
}
