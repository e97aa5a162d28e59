/*
 * Names the counters kept per player as keys of PlayerData's statistics map. They are grouped into
 * currency and geodes, deaths, damage, XP, friendships, gear, kills and catalysts.
 */
package me.telvevex.AmethystGear.resources.playerdata;

import org.apache.commons.lang.StringUtils;

public enum STATISTIC {
	
	// Currency and Geodes
	OBTAINED_COINS,
	OBTAINED_AMETHYSTS,
	OBTAINED_FRAGMENTS,
	OBTAINED_GEODES,
	OBTAINED_TRACKERS,
	
	// General Deaths
	DEATHS_MOB,
	DEATHS_PLAYER,
	DEATHS_ENVIRONMENT,
	
	// Damage
	DAMAGE_INFLICTED,
	DAMAGE_INFLICTED_BOW,
	DAMAGE_TAKEN,
	DAMAGE_PREVENT_TOTAL,
	DAMAGE_PREVENT_SHIELD,
	DAMAGE_PREVENT_ARMOR,
	
	// XP
	EXPERIENCE_TOTAL,
	EXPERIENCE_WEAPONS,
	EXPERIENCE_ARMOR,
	
	// Friendships
	FRIENDS_TOTAL,
	FRIENDS_GIFTS_GIVEN,
	FRIENDS_GIFTS_RECEIVED,
	
	// Gear
	GEAR_OBTAINED,
	GEAR_TOTAL,
	GEAR_TOTAL_WEAPONS,
	GEAR_TOTAL_ARMOR,
	
	GEAR_TOTAL_BRONZE,
	GEAR_TOTAL_SILVER,
	GEAR_TOTAL_GOLD,
	GEAR_TOTAL_PLATINUM,
	
	GEAR_LEVELS_TOTAL,
	GEAR_LEVELS_WEAPON,
	GEAR_LEVELS_ARMOR,
	GEAR_LEVELS_HIGHEST,
	
	GEAR_SACRIFICED,
	GEAR_EVOLVED,
	
	// Kills
	KILLS_TOTAL,
	KILLS_HAND,
	KILLS_SWORD,
	KILLS_BOW,
	
	// Catalyst
	CATALYST_OBTAINED,
	CATALYST_TOTAL,
	CATALYST_UPGRADED,
	CATALYST_SACRIFICED,
	
	;
	
	/**
	 * Builds a display name by lowercasing, turning underscores into spaces and capitalising the
	 * first letter. For example, GEAR_LEVELS_HIGHEST becomes "Gear levels highest".
	 */
	public String getName() {
		return StringUtils.capitalize(name().toLowerCase().replace("_", " "));
	}
}
