/*
 * Routes Bukkit server events to the plugin's handler classes. load registers this listener and
 * the EventProjectile listener with the plugin manager, then loads the custom event handlers;
 * until load runs, none of the methods here are called. Each handler forwards its event either to
 * a static method on a class such as EventDamage, EventHealth or EventInventory, or to one of the
 * helper objects this listener creates and keeps.
 */
package me.telvevex.AmethystGear.events;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.events.customHandlers.CustomEventHandler;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.SpawnerSpawnEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class EventListener implements Listener {

	/**
	 * One instance of each helper serves every drop, pickup, join and quit event for all players.
	 */
	private final EventItem eventItem = new EventItem();
	private final EventConnection eventConnection = new EventConnection();

	private final CustomEventHandler customEvent_handler;
	private final EventProjectile eventProjectile;

	/**
	 * Only builds the helpers; nothing is registered with the server until load is called.
	 */
	public EventListener() {
		this.customEvent_handler = new CustomEventHandler();
		this.eventProjectile = new EventProjectile();
	}

	// Register this class as a EventHandler
	public void load() {
		// Both registrations use the plugin instance from AmethystGear.getInstance(), so load must
		// run after that instance exists.
		Bukkit.getPluginManager().registerEvents(this, AmethystGear.getInstance());
		Bukkit.getPluginManager().registerEvents(eventProjectile, AmethystGear.getInstance());

		// Custom event handlers
		customEvent_handler.load();
	}

	// Item Drop Event
	@EventHandler
	public void onItem(PlayerDropItemEvent e) {
		this.eventItem.playerDrop(e);
	}

	// Item Pickup Event
	@EventHandler
	public void onPickup(EntityPickupItemEvent e) {
		this.eventItem.playerPickup(e);
	}

	// Entity Damage by Entity Event
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onAttack(EntityDamageByEntityEvent e) {
		// HIGHEST priority makes this run after listeners at LOWEST through HIGH, so their changes
		// to the damage are already in place; only MONITOR listeners run later.
		EventDamage.onAttack(e);
	}

	// Entity Regenerating Health Event
	@EventHandler
	public void onRegen(EntityRegainHealthEvent e) {
		EventHealth.onRegen(e);
	}

	// Click Event
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		EventInventory.click(e);
	}

	// Hopper Move Event
	@EventHandler
	public void onHopperMove(InventoryMoveItemEvent e) {
		EventInventory.onHopperMove(e);
	}

	/**
	 * Hoppers picking up dropped items, handled apart from the inventory-to-inventory moves above.
	 */
	@EventHandler
	public void onHopperPickup(InventoryPickupItemEvent e) {
		EventInventory.onHopperPickup(e);
	}

	// Drag Event
	@EventHandler
	public void onDrag(InventoryDragEvent e) {
		EventInventory.onDrag(e);
	}

	// Player Join Event
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		// Connection handling runs before the max-health refresh; the join passes false, while
		// respawns below pass true.
		this.eventConnection.join(e);

		// Set up the player's max health
		EventHealth.refreshMaxHealth(e, false);
	}

	// Player Respawn Event
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		EventHealth.refreshMaxHealth(e, true);
	}

	// Player Leave Event
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		this.eventConnection.leave(e);
	}

	// Entity Death Event
	@EventHandler
	public void onDeath(EntityDeathEvent e) {
		// A PlayerDeathEvent is also an EntityDeathEvent; this check keeps player deaths out of
		// this path so they reach EventDeath.onDeath only through the overload below.
		if (!(e instanceof PlayerDeathEvent)) EventDeath.onDeath(e);
	}

	// Player Death Event
	@EventHandler(priority = EventPriority.LOWEST)
	public void onDeath(PlayerDeathEvent e) {
		// LOWEST priority runs this before other listeners of player deaths, so they see whatever
		// EventDeath.onDeath changed.
		EventDeath.onDeath(e);
	}

	// Close Event
	@EventHandler
	public void onClose(InventoryCloseEvent e) {
		EventInventory.onClose(e);
	}

	// Spawn Event
	@EventHandler
	public void onSpawn(EntitySpawnEvent e) {
		EventEntity.onSpawn(e);
	}

	//Spawner Spawn Event
	@EventHandler
	public void onSpawner(SpawnerSpawnEvent e) {
		EventEntity.onSpawnerSpawn(e);
	}

	//Move Event
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		EventMove.move(e);
	}

	// Right Click Entity Event
	@EventHandler
	public void onPlayerInteract(PlayerInteractEntityEvent e) {
		// Both calls run for every entity right-click, name tag handling first.
		EventEntity.onNameTag(e);
		EventEntity.onRightClick(e);
	}

	/**
	 * Returns the instance load registered, so callers deal with the live listener rather than a
	 * new one.
	 */
	public EventProjectile getEventProjectile() {
		return eventProjectile;
	}
}
