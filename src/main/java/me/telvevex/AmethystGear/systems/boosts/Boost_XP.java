package me.telvevex.AmethystGear.systems.boosts;

import java.util.Date;

/**
 * An XP boost is a multiplier plus an end time. Each implementation decides when the boost counts
 * as enabled.
 */
public interface Boost_XP
{
	/**
	 * Get whether the XP Boost is enabled.
	 * @return whether the boost is enabled
	 */
	boolean xpBoostEnabled();
	
	/**
	 * Set the end time for the boost
	 * @param time the end time
	 */
	void setEndTime( Date time );
	
	/**
	 * Get the multiplier of the boost
	 * @return the multiplier of the boost
	 */
	int getMultiplier();
	
	/**
	 * Set multiplier of the boost
	 * @param multi the multiplier
	 */
	void setMultiplier( int multi );
	
	/**
	 * Get the end time
	 * @return the end time
	 */
	Date getEndTime();
}
