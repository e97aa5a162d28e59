/*
 * Five elements, each pairing a Bukkit Color with a ChatColor, with stepping in declaration order
 * that stops at the ends and a display name prefixed by its chat color.
 */
package me.telvevex.AmethystGear.systems.gear;

import org.bukkit.ChatColor;
import org.bukkit.Color;

public enum ELEMENT_TYPE
{
	FIRE( Color.RED, ChatColor.RED ),
	WATER( Color.AQUA, ChatColor.AQUA ),
	EARTH( Color.LIME, ChatColor.GREEN ),
	LIGHT( Color.WHITE, ChatColor.WHITE ),
	DARK( Color.BLACK, ChatColor.DARK_GRAY );
	
	public final Color color;
	public final ChatColor chatColor;
	
	ELEMENT_TYPE( Color color, ChatColor chatColor )
	{
		this.color = color;
		this.chatColor = chatColor;
	}
	
	private static final ELEMENT_TYPE[] vals = values();
	
	public ELEMENT_TYPE next()
	{
		// Clamped, not wrapped: DARK.next() stays DARK and FIRE.prev() stays FIRE.
		return vals[ Math.min( ordinal() + 1, vals.length - 1 ) ];
	}
	
	public ELEMENT_TYPE prev()
	{
		return vals[ Math.max( ordinal() - 1, 0 ) ];
	}
	
	public String namePretty()
	{
		return ( this.chatColor + name().substring( 0, 1 ).toUpperCase() + name().substring( 1 ).toLowerCase() );
	}
}
