/*
 * Intercepts entity-versus-entity damage and applies the plugin's own damage figure. onAttack
 * collects the attacker's weapon and catalysts, from plugin metadata on an arrow or from the held
 * item, and the catalysts on the defender's armor. It wraps them, with the defender's starting
 * health, in one DamageData that is passed to an attacking event and then a defending event.
 * Afterwards it records statistics, applies data.damage_out, and awards XP, spawns particles and
 * shows debug info, all reading the values left in that DamageData.
 */
package me.telvevex.AmethystGear.events;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.events.custom.damage.AmethystEvent_Attacking;
import me.telvevex.AmethystGear.events.custom.damage.AmethystEvent_Defending;
import me.telvevex.AmethystGear.events.data.DamageData;
import me.telvevex.AmethystGear.resources.helpers.HelperData;
import me.telvevex.AmethystGear.resources.helpers.HelperEvent;
import me.telvevex.AmethystGear.resources.helpers.HelperMobs;
import me.telvevex.AmethystGear.resources.helpers.HelperPlayer;
import me.telvevex.AmethystGear.resources.helpers.HelperStatistics;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Amethyst;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Catalyst;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Experience;
import me.telvevex.AmethystGear.resources.messages.Message;
import me.telvevex.AmethystGear.resources.playerdata.PlayerData;
import me.telvevex.AmethystGear.resources.playerdata.STATISTIC;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.Nullable;

public class EventDamage {

    // When an entity hits a living entity, applies gear and catalyst effects
    static void onAttack(EntityDamageByEntityEvent e) {
        if (e.isCancelled()) return;
        if (!(e.getEntity() instanceof LivingEntity)) return;

        // Checked on both entities, so any hit that involves a spawner mob is flagged for the XP
        // step.
        final boolean from_spawner = isFromSpawner(e.getEntity()) || isFromSpawner(e.getDamager());
        List<Catalyst> catalystsAttacker = new ArrayList<>();
        List<Catalyst> catalystsDefender = new ArrayList<>();
        ItemStack item_attacker = null;
        ItemStack[] items_defender = null;

        // Attacker
        if (e.getDamager().getType() == EntityType.ARROW) {
            Entity arrow = e.getDamager();
            if (arrow.hasMetadata(HelperItem_Amethyst.data_item_id)) {
                if (arrow.getMetadata(HelperItem_Amethyst.data_item_id).get(0).getOwningPlugin() == AmethystGear.getInstance())
                    item_attacker = (ItemStack) arrow.getMetadata(HelperItem_Amethyst.data_item_id).get(0).value();
            }
            // An arrow without that metadata leaves item_attacker null and adds no attacker
            // catalysts.
            if (item_attacker != null) {
                catalystsAttacker.addAll(new ArrayList<>(HelperItem_Catalyst.getCatalysts(HelperData.getData(item_attacker))));
            }
        }
        else if (e.getDamager() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity) e.getDamager();
            if (livingEntity.getEquipment() != null) {
                item_attacker = livingEntity.getEquipment().getItemInMainHand();
                // An empty main hand falls back to the off hand, e.g. a weapon held only in the
                // off hand.
                if (item_attacker.getType().equals(Material.AIR))
                    item_attacker = livingEntity.getEquipment().getItemInOffHand();
                catalystsAttacker.addAll(new ArrayList<>(HelperItem_Catalyst.getCatalysts(HelperData.getData(item_attacker))));
            }
        }

        // Defender
        if (e.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity) e.getEntity();
            if (livingEntity.getEquipment() != null) {
                // items_defender stays null for an entity without equipment, and the defending
                // event receives it that way.
                items_defender = livingEntity.getEquipment().getArmorContents();
                for (ItemStack item_defender : items_defender) {
                    catalystsDefender.addAll(new ArrayList<>(HelperItem_Catalyst.getCatalysts(HelperData.getData(item_defender))));
                }
            }

            if (e.getEntity() instanceof Player) {
                Player p = (Player) e.getEntity();
                // While a player is blocking, the type of the main-hand item gets a 200-tick
                // cooldown and the raised item is lowered.
                if (p.isBlocking()) {
                    p.setCooldown(p.getInventory().getItemInMainHand().getType(), 200);
                    p.clearActiveItem();
                }
            }
        }

        // Health is read before any damage is applied, so DamageData holds the starting health
        // shown in debug info.
        DamageData data = new DamageData(e, EventHealth.getHealth((LivingEntity) e.getEntity()),
                catalystsAttacker, catalystsDefender);

        // Both events get the same DamageData, attacker first and defender second, so later steps
        // see whatever either of them changed.
        HelperEvent.callEventSync(new AmethystEvent_Attacking(e, item_attacker, data));

        HelperEvent.callEventSync(new AmethystEvent_Defending(e, items_defender, data));

        // Statistics read the armor and blocking modifiers, which applying the damage clears.
        statistics(e, data);

        // Apply the calculated damage
        EventHealth.damageEntity(e, data.damage_out);

        // XP and effects run after the damage is applied, using the final values.
        experience(e, data, from_spawner);
        effects(data, e.getEntity());
        sneakingInfo(data, e.getDamager());
    }

    // When a player in debug mob mode hits an entity, displays information about this
    private static void sneakingInfo(DamageData data, Entity damager) {
        // Only a player attacker whose cache has debug mob mode on sees this breakdown.
        if (!(damager instanceof Player))
            return;
        PlayerData playerData = HelperPlayer.getData((Player)damager);
        if (!playerData.getCache().isDebugMobMode())
            return;

        List<String> list = new ArrayList<>();
        list.add("- Effectiveness: "+ data.effectiveness +"%, Vanilla: "+ Math.round(data.vanilla_damage) +
                ", Gear: "+Math.round(data.damage)+", Final: "+data.damage_out);
        list.add("+ "+data.damage_amped+" extra damage");
        list.add("Starting Health: "+data.health_start);
        Message.sms(damager, list, null);
    }

    // When a player damages someone or is damaged, their gear gets XP
    private static void experience(EntityDamageByEntityEvent e, DamageData data, boolean from_spawner) {
        // Defender Player XP
        if (e.getEntity() instanceof Player) {
            Player p = (Player)e.getEntity();
            // Armor XP uses the blocked damage rounded up, e.g. 2.3 blocked counts as 3.
            HelperItem_Experience.addXPArmor(p, from_spawner, Math.ceil(data.damage_blocked));
        }
        // Attacker Player XP
        if (e.getDamager() instanceof Player) {
            // A player attacker always takes the weapon branch, so the arrow branch covers only
            // arrows.
            HelperItem_Experience.addXPWeapon((Player)e.getDamager(), from_spawner, data.damage_out);
        }
        else if (e.getDamager().getType() == EntityType.ARROW) {
            // Bow XP is given through the arrow and its shooter, and the shooter is not checked to
            // be a player here.
            HelperItem_Experience.addXpBow(e.getDamager(), ((Projectile) e.getDamager()).getShooter(), from_spawner, data.damage_out);
        }
    }

    // When a player is damaged, their statistics increase
    private static void statistics(EntityDamageByEntityEvent e, DamageData data) {
        if (!(e.getEntity() instanceof Player)) return;

        Player p = (Player)e.getEntity();
        // Damage taken is truncated to a whole number before it is added.
        HelperStatistics.addStat(p, STATISTIC.DAMAGE_TAKEN, (int)data.damage_out);
        HelperStatistics.addStat(p, STATISTIC.DAMAGE_PREVENT_TOTAL,
                (int)(100 / (20 / (data.vanilla_damage_incoming - data.vanilla_damage))));
        HelperStatistics.addStat(p, STATISTIC.DAMAGE_PREVENT_ARMOR,
                Math.abs((int)(100 / (20 / e.getDamage(EntityDamageEvent.DamageModifier.ARMOR)))));
        HelperStatistics.addStat(p, STATISTIC.DAMAGE_PREVENT_SHIELD,
                Math.abs((int)(100 / (20 / e.getDamage(EntityDamageEvent.DamageModifier.BLOCKING)))));
    }

    // When an entity is hit, particles will appear
    private static void effects(DamageData data, Entity defender) {
        // Totem particles appear at an effectiveness of 20 or more, one block above the defender's
        // feet.
        if (data.effectiveness >= 20) {
            Location loc = defender.getLocation();
            defender.getWorld().spawnParticle(Particle.TOTEM, loc.getX(), loc.getY()+1, loc.getZ(), 10, .25, 0.5, 0.25, 0.1);
        }

        // Catalyst-coloured particles need both catalyst lists and a non-zero effectiveness; a
        // positive value shows the attacker's best catalyst, a negative one the defender's plus
        // smoke.
        if (data.catalystAttacker != null && data.catalystDefender != null && data.effectiveness != 0) {
            Location loc = defender.getLocation().add(new Vector(0,1,0));
            Catalyst effective_catalyst;

            if (data.effectiveness > 0) {
                effective_catalyst = getAttackersEffectiveCatalyst(data.catalystAttacker, data.catalystDefender);
            }
            else {
                effective_catalyst = getDefendersEffectiveCatalyst(data.catalystAttacker, data.catalystDefender);
                Objects.requireNonNull(loc.getWorld()).spawnParticle(Particle.SMOKE_NORMAL, loc.getX(), loc.getY(), loc.getZ(), 8, 0.25,0.5,0.25, 0.0);
            }

            assert effective_catalyst != null;
            // The dust colour comes from the element of the chosen catalyst.
            Particle.DustOptions dust = new Particle.DustOptions(effective_catalyst.element.color, 1);

            Objects.requireNonNull(loc.getWorld()).spawnParticle(Particle.REDSTONE, loc, 16, 0.3,0.6,0.3, dust);
        }
    }

    @Nullable
    private static Catalyst getAttackersEffectiveCatalyst(@Nullable List<Catalyst> catalystsAttacker, @Nullable List<Catalyst> catalystsDefender) {
        // Null or empty lists on either side give null, with no comparison made.
        if (catalystsDefender == null || catalystsAttacker == null || catalystsAttacker.isEmpty() || catalystsDefender.isEmpty())
            return null;
        Catalyst catalyst = null;
        int effectiveness_max = 0;
        // Compares every attacker catalyst against every defender catalyst and keeps the attacker
        // catalyst with the highest strictly positive score; on a tie the first one found stays,
        // and if no score is above 0 the result is null.
        for (Catalyst catalystDefender : catalystsDefender) {
            for (Catalyst catalystAttacker : catalystsAttacker) {
                int effectiveness = catalystAttacker.effectivenessVS(catalystDefender);
                if (effectiveness > effectiveness_max) {
                    effectiveness_max = effectiveness;
                    catalyst = catalystAttacker;
                }
            }
        }
        return catalyst;
    }

    @Nullable
    private static Catalyst getDefendersEffectiveCatalyst(@Nullable List<Catalyst> catalystsAttacker, @Nullable List<Catalyst> catalystsDefender) {
        if (catalystsDefender == null || catalystsAttacker == null || catalystsAttacker.isEmpty() || catalystsDefender.isEmpty())
            return null;
        Catalyst catalyst = null;
        int effectiveness_max = 0;
        // The same search with roles swapped: the defender catalyst scoring highest against any
        // attacker catalyst, again only counting scores above 0.
        for (Catalyst catalystAttacker : catalystsAttacker) {
            for (Catalyst catalystDefender : catalystsDefender) {
                int effectiveness = catalystDefender.effectivenessVS(catalystAttacker);
                if (effectiveness > effectiveness_max) {
                    effectiveness_max = effectiveness;
                    catalyst = catalystDefender;
                }
            }
        }
        return catalyst;
    }

    private static boolean isFromSpawner(Entity entity) {
        // A spawner mob is recognised only by having metadata under the key
        // HelperMobs.data_from_spawner.
        return entity.hasMetadata(HelperMobs.data_from_spawner);
    }

}
