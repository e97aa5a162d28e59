/*
 * Collects the catalog entries named under CONFIG's DefaultGear.Gear, but only when
 * DefaultGear.GiveOnFirstJoin is true. Names the catalog loader cannot resolve are skipped, so
 * load must run after the catalog is filled.
 */
package me.telvevex.AmethystGear.systems.gear.catalog;

import java.util.LinkedList;
import java.util.List;

import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.HelperSystems;

public class CatalogDefaults
{
	final LinkedList<CatalogInfo> defaultGear = new LinkedList<>();
	private boolean enabled;
	
	public void load()
	{
		// Cleared first so that a reload, or turning the option off, leaves no stale entries.
		defaultGear.clear();
		this.enabled = FileOther.FILETYPE.CONFIG.getBoolean( "DefaultGear.GiveOnFirstJoin" );
		
		if ( !this.enabled ) return;
		
		final List< String > defaults = FileOther.FILETYPE.CONFIG.getStringList( "DefaultGear.Gear" );
		
		for ( String catalog : defaults )
		{
			CatalogInfo catalogInfo = HelperSystems.getCatalogLoader().getCatalogInfo( catalog );
			if ( catalogInfo == null ) continue;
			
			defaultGear.add( catalogInfo );
		}
	}
	
	public LinkedList<CatalogInfo> getDefaultGear()
	{
		return defaultGear;
	}
	
	public boolean isEnabled()
	{
		return enabled;
	}
}
