/*
 * Holds one server-wide XP boost as a multiplier and an end time, read from and written to the
 * CONFIG file under keys prefixed "GlobalBoost.". The boost counts as enabled only while the end
 * time is set and not earlier than HelperDate's current time.
 */
package me.telvevex.AmethystGear.systems.boosts;

import java.text.ParseException;
import java.util.Date;

import me.telvevex.AmethystGear.resources.files.FileOther;
import me.telvevex.AmethystGear.resources.helpers.HelperDate;

/**
 * The global booster for XP, all players are affected
 */
public class GlobalBoost_XP implements Boost_XP
{
	private int xpBoost;
	private Date endTime;
	
	@Override
	public boolean xpBoostEnabled()
	{
		// An end time equal to now still counts as enabled; a null end time, which load sets when
		// the stored expiry fails to parse, means disabled.
		return ( endTime != null && endTime.getTime() >= HelperDate.getDate().getTime() );
	}
	
	@Override
	public void setEndTime( Date date )
	{
		endTime = date;
	}
	
	@Override
	public int getMultiplier()
	{
		return xpBoost;
	}
	
	@Override
	public void setMultiplier( int multi )
	{
		xpBoost = multi;
	}
	
	@Override
	public Date getEndTime()
	{
		return endTime;
	}
	
	// files
	
	private final String prefix = "GlobalBoost.";
	
	public void load()
	{
		try
		{
			setEndTime( HelperDate.getDate( getFile().getString( prefix + "expire" ) ) );
		}
		catch ( ParseException e )
		{
			setEndTime( null );
		}
		
		setMultiplier( getFile().getInt( prefix + "multiplier" ) );
	}
	
	public void save()
	{
		getFile().setValue( prefix + "expire", HelperDate.getDate( getEndTime() ) );
		getFile().setValue( prefix + "multiplier", getMultiplier() );
		getFile().save();
	}
	
	private FileOther.FILETYPE getFile()
	{
		return FileOther.FILETYPE.CONFIG;
	}
}
