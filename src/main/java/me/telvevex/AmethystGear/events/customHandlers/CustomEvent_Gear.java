/*
 * Turns gear events into player feedback: chat messages, queued titles, config-driven sounds,
 * statistics and player XP. Most handlers pass the event's objects to a MessagesCore entry, which
 * builds the text. Some handlers also add statistics, and the level-up handler gives XP worked out
 * from the item's tier and level.
 */
package me.telvevex.AmethystGear.events.customHandlers;

import java.util.List;

import me.telvevex.AmethystGear.events.custom.REASON_GIVE;
import me.telvevex.AmethystGear.events.custom.gear.AmethystEvent_GearAddedCatalyst;
import me.telvevex.AmethystGear.events.custom.gear.AmethystEvent_GearAddedTracker;
import me.telvevex.AmethystGear.events.custom.gear.AmethystEvent_GearCatalystUpgraded;
import me.telvevex.AmethystGear.events.custom.gear.AmethystEvent_GearEquipped;
import me.telvevex.AmethystGear.events.custom.gear.AmethystEvent_GearGiven;
import me.telvevex.AmethystGear.events.custom.gear.AmethystEvent_GearLeveledUp;
import me.telvevex.AmethystGear.events.custom.gear.AmethystEvent_GearRemovedCatalyst;
import me.telvevex.AmethystGear.events.custom.gear.AmethystEvent_GearUnEquipped;
import me.telvevex.AmethystGear.events.custom.gear.AmethystEvent_GearUpgraded;
import me.telvevex.AmethystGear.resources.helpers.HelperData;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.HelperStatistics;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Gear;
import me.telvevex.AmethystGear.resources.messages.Message;
import me.telvevex.AmethystGear.resources.messages.Message_Gear;
import me.telvevex.AmethystGear.resources.messages.MessagesCore;
import me.telvevex.AmethystGear.resources.messages.MessagesOther;
import me.telvevex.AmethystGear.resources.playerdata.STATISTIC;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.persistence.PersistentDataContainer;

public class CustomEvent_Gear implements Listener {

	public CustomEvent_Gear() {}
	
	@EventHandler
	public void gearAddedCatalyst(AmethystEvent_GearAddedCatalyst e) {
		// The list order is catalyst, then gear; the tracker handler and both catalyst-removal
		// messages use the same order.
		MessagesCore.CATALYST_ADDED.send(e.getPlayer(), List.of(e.getCatalyst(), e.getGear()));
	}

	@EventHandler
	public void gearAddedTracker(AmethystEvent_GearAddedTracker e) {
		MessagesCore.TRACKER_ADDED.send(e.getPlayer(), List.of(e.getTracker(), e.getGear()));
	}

	@EventHandler
	public void gearCatalystUpgraded(AmethystEvent_GearCatalystUpgraded e) {
		// The message is first built with the gear's placeholders. The two catalyst placeholders
		// are then replaced by hand with the colored catalyst names before the text is sent.
		String msg = MessagesCore.GEAR_CATALYST_UPGRADED.get(e.getPlayer(), e.getGear());
		msg = msg.replace("%catalyst_from%", Message.color(e.getUpgraded_from().getString())); 
		msg = msg.replace("%catalyst_to%", Message.color(e.getUpgraded_to().getString()));
		Message_Gear.sms(e.getPlayer(), msg);
	}
	
	@EventHandler
	public void gearEquipped(AmethystEvent_GearEquipped e) {
		MessagesCore.GEAR_EQUIPPED.send(e.getPlayer(), e.getGear());
	}
	
	@EventHandler
	public void givenGear(AmethystEvent_GearGiven e) {
		// Gear given on first join is sent without a chat message, but it still counts toward
		// GEAR_OBTAINED.
		if(e.getReason() != REASON_GIVE.FIRST_JOIN) {
			MessagesCore.GEAR_GIVEN.send(e.getPlayer(), e.getGear());
		}
		HelperStatistics.addStat(e.getPlayer(), STATISTIC.GEAR_OBTAINED, 1);
	}
	
	@EventHandler
	public void gearLeveledUp(AmethystEvent_GearLeveledUp e) {
		// The assert is checked only when the JVM runs with assertions on; otherwise the next
		// lines go ahead with whatever getData returned.
		PersistentDataContainer data = HelperData.getData(e.getItem()); assert(data != null);
		
		// XP is (tier ordinal + 1) times the item's level, read from its data; a tier at ordinal 2
		// and level 5 give 3 * 5 = 15.
		int xp_gain = (HelperItem_Gear.getTier(data).ordinal()+1)*HelperItem_Gear.getLevel(data);
		// The title is queued on the player's data rather than shown at once, and its placeholders
		// are filled from the item's container, read again here.
		HelperPlayer.getData(e.getPlayer()).queueTitleMsg(MessagesOther.TITLE_GEAR_LEVELUP.getList(e.getPlayer(), HelperData.getData(e.getItem())));
		HelperPlayer.addPlayerXP(e.getPlayer(), xp_gain);
	}
	
	@EventHandler
	public void gearRemovedCatalyst(AmethystEvent_GearRemovedCatalyst e) {
		// Shattered and normal removal each send their own message and play the sound set under
		// Sounds.Catalyst.Remove.Shattered or Sounds.Catalyst.Remove.Success. A missing key throws
		// inside playSound after the message is sent.
		if(e.isShattered()) {
			MessagesCore.CATALYST_REMOVED_SHATTERED.send(e.getPlayer(), List.of(e.getCatalyst(), e.getGear()));
			CustomEventHandler.playSound(e.getPlayer(), "Catalyst.Remove.Shattered");
		} else {
			MessagesCore.CATALYST_REMOVED.send(e.getPlayer(), List.of(e.getCatalyst(), e.getGear()));
			CustomEventHandler.playSound(e.getPlayer(), "Catalyst.Remove.Success");
		}
	}

	@EventHandler
	public void gearUnEquipped(AmethystEvent_GearUnEquipped e) {
		MessagesCore.GEAR_UNEQUIPPED.send(e.getPlayer(), e.getGear());
	}

	@EventHandler
	public void gearUpgraded(AmethystEvent_GearUpgraded e) {
		// The gear is wrapped in a one-item list, unlike gearEquipped, which passes it on its own.
		MessagesCore.GEAR_UPGRADED.send(e.getPlayer(), List.of(e.getGear()));
		HelperStatistics.addStat(e.getPlayer(), STATISTIC.GEAR_EVOLVED, 1);
		// Adds one for each sacrificed item, next to the single GEAR_EVOLVED count above.
		HelperStatistics.addStat(e.getPlayer(), STATISTIC.GEAR_SACRIFICED, e.getSacrifices().size());
	}
	
	
}
