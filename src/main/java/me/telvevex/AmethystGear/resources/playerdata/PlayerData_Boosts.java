package me.telvevex.AmethystGear.resources.playerdata;

import java.util.Date;

import me.telvevex.AmethystGear.resources.helpers.HelperDate;
import me.telvevex.AmethystGear.systems.boosts.Boost_XP;

/**
 * A player's own XP booster, held in memory and stored through DatabaseBoosts.
 */
public class PlayerData_Boosts implements Boost_XP
{
	private int xpBoost;
	private Date endTime;
	
	@Override
	public boolean xpBoostEnabled()
	{
		// Same rule as the global boost: enabled while the end time is set and not passed.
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
}
