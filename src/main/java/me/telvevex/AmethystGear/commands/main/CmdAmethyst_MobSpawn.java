/*
 * Spawns up to 25 mobs of a supported type and equips each living one with a generated gear
 * chestplate that carries random catalysts. execute reads the type and count, then chooses the
 * location. A player spawns at the targeted block within 10 blocks; any other sender must give x y
 * z in the world named "world". An optional catalog identifier fixes which gear is used. spawnMob
 * builds the GearData when it is first needed, rerolls its catalysts for each mob and equips it.
 * Parse failures and failed lookups are caught in execute and answered with the usage text.
 */
package me.telvevex.AmethystGear.commands.main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import me.telvevex.AmethystGear.commands.api.AmethystCommand;
import me.telvevex.AmethystGear.commands.api.AmethystCommandHelpable;
import me.telvevex.AmethystGear.commands.api.AmethystCommandTabComplete;
import me.telvevex.AmethystGear.resources.PermissionNodes;
import me.telvevex.AmethystGear.resources.helpers.HelperCatalyst;
import me.telvevex.AmethystGear.resources.helpers.HelperMobs;
import me.telvevex.AmethystGear.resources.helpers.HelperSystems;
import me.telvevex.AmethystGear.resources.helpers.items.HelperItem_Gear;
import me.telvevex.AmethystGear.resources.messages.Message_Gear;
import me.telvevex.AmethystGear.resources.messages.MessagesCore;
import me.telvevex.AmethystGear.resources.messages.MessagesHelp;
import me.telvevex.AmethystGear.resources.messages.MessagesUsage;
import me.telvevex.AmethystGear.systems.gear.ELEMENT_TYPE;
import me.telvevex.AmethystGear.systems.gear.GEAR_TYPE;
import me.telvevex.AmethystGear.systems.gear.catalog.CatalogInfo;
import me.telvevex.AmethystGear.systems.gear.catalysts.Catalyst;
import me.telvevex.AmethystGear.systems.gear.gear.GearData;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.jetbrains.annotations.Nullable;

public class CmdAmethyst_MobSpawn implements AmethystCommand, AmethystCommandTabComplete, AmethystCommandHelpable {
    @Override
    public String getName() {
        return "mobSpawn";
    }

    @Override
    public void execute(CommandSender sendi, String label, String[] args) {
        if (args.length >= 2) {
            try {
                EntityType entityType = EntityType.valueOf(args[1].toUpperCase());
                // Only types in HelperMobs.supported_mobs spawn; any other valid EntityType gets
                // the unsupported-mob message instead of usage.
                if (HelperMobs.supported_mobs.contains(entityType)) {
                    int amt = 1;
                    if (args.length >= 3) {
                        // The count is capped at 25 but has no lower bound: "40" becomes 25, while
                        // zero or a negative count spawns nothing.
                        amt = Math.min(Integer.parseInt(args[2]), 25);
                    }
                    GearData fakeGear = null;

                    // For a player the gear identifier sits at position 3. For other senders it
                    // moves to position 6, after the three coordinates.
                    if (sendi instanceof Player) {
                        if (args.length >= 4) {
                            CatalogInfo catalog = HelperSystems.getCatalogLoader().getCatalogInfo(args[3]);
                            // If the identifier does not resolve, catalog is null and the
                            // resulting NullPointerException is caught below and answered with
                            // usage.
                            fakeGear = new GearData(catalog.getGearBaseInfo(), null);
                        }

                        Player p = (Player) sendi;
                        // A null transparency set means only air is see-through. Adding 1 to y
                        // puts the mobs on top of the block in view, up to 10 blocks away.
                        Location loc = p.getTargetBlock(null, 10).getLocation().add(0,1,0);
                        spawnMob(loc, amt, entityType, sendi, fakeGear);
                        return;
                    }

                    // Non-player senders must give coordinates in the "world" world
                    if (args.length < 6) {
                        MessagesUsage.SPAWN_MOB.send(sendi, label);
                        return;
                    }

                    // An unparsable coordinate throws NumberFormatException, which the
                    // IllegalArgumentException catch turns into usage.
                    double x = Double.parseDouble(args[3]);
                    double y = Double.parseDouble(args[4]);
                    double z = Double.parseDouble(args[5]);

                    if (args.length >= 7) {
                        CatalogInfo catalog = HelperSystems.getCatalogLoader().getCatalogInfo(args[6]);
                        fakeGear = new GearData(catalog.getGearBaseInfo(), null);
                    }

                    // If no world has this name, the Location has a null world, and spawnMob's
                    // requireNonNull then throws a NullPointerException that the catch answers
                    // with usage.
                    World world = sendi.getServer().getWorld("world");
                    spawnMob(new Location(world, x, y, z), amt, entityType, sendi, fakeGear);

                } else {
                    MessagesCore.UNSUPPORTED_MOB.send(sendi);
                }
                // Reached after a successful spawn or after the unsupported-mob message; only
                // exceptions fall through to the usage line.
                return;

            } catch (IllegalArgumentException | NullPointerException ignored) {}
        }
        MessagesUsage.SPAWN_MOB.send(sendi, label);
    }

    /**
     * Once fakeGear is set, either by the caller or on the first living mob, the same GearData
     * object is used for every later mob. All mobs from one call therefore get the same gear
     * piece, while the catalyst list is rebuilt for each one.
     */
    private void spawnMob(Location loc, int amt, EntityType entityType, CommandSender sendi, @Nullable GearData fakeGear) {
        for (int j = 0; j < amt; j++) {
            // Non-living entities are spawned but skip the gear block.
            Entity entity = Objects.requireNonNull(loc.getWorld()).spawnEntity(loc, entityType);

            if (entity instanceof LivingEntity) {
                LivingEntity livingEntity = (LivingEntity) entity;

                Collection<CatalogInfo> catalog = new ArrayList<>();
                // Collects the chestplate entries again on every iteration. If there are none,
                // nextInt(0) throws an IllegalArgumentException, which execute's catch reports as
                // usage.
                for (CatalogInfo catalogInfo : HelperSystems.getCatalogLoader().getGearCatalog().values()) {
                    if (catalogInfo.getGearBaseInfo().getType() == GEAR_TYPE.CHESTPLATE) {
                        catalog.add(catalogInfo);
                    }
                }

                Object[] catalogarray = catalog.toArray();
                // The random pick is made even when fakeGear is already set, but it is only used
                // when fakeGear is null.
                CatalogInfo catalogInfo = (CatalogInfo) catalogarray[new Random().nextInt(catalogarray.length)];

                if (fakeGear == null) {
                    fakeGear = new GearData(catalogInfo.getGearBaseInfo(), null);
                }

                List<Catalyst> catalysts = new ArrayList<>();
                // The first catalyst always carries the gear's own element, at level 1 or 2
                // (nextInt(2)+1).
                catalysts.add(new Catalyst(new Random().nextInt(2)+1, fakeGear.getGear().getElement()));
                // extra runs from -1 to max-2. With a max of 4, nextInt gives 0..3, so extra is
                // -1..2 and the gear ends with 1 to 3 catalysts. A negative extra skips the loop.
                for (int i = 0, extra = new Random().nextInt(HelperCatalyst.getMaxCatalyst(fakeGear.getTier()))-1; i < extra; i++) {
                    // Each extra catalyst gets a random element, chosen uniformly, and a level of
                    // 1 or 2.
                    catalysts.add(new Catalyst(new Random().nextInt(2)+1, ELEMENT_TYPE.values()[new Random().nextInt(ELEMENT_TYPE.values().length)]));
                }
                fakeGear.setCatalysts(catalysts);

                Message_Gear.sms(sendi, "&fAdding " + fakeGear.getGear().getIdentifier() + " to " + entity.getName() + " with " + fakeGear.getCatalysts().size() + " catalysts");

                // createGear is given null as its first argument, and setChestplate puts the
                // resulting item in the mob's chestplate slot.
                Objects.requireNonNull(livingEntity.getEquipment()).setChestplate(HelperItem_Gear.createGear(null, fakeGear));
            }
        }
    }

    /**
     * Position 4 is the gear identifier for players and position 7 for other senders, so both
     * offer chestplate identifiers from the catalog; position 3 offers fixed counts.
     */
    @Override
    public List<String> tabComplete(CommandSender sendi, String[] args) {
        List<String> list = new ArrayList<>();
        if (args.length == 2) {
            for (EntityType entityType : HelperMobs.supported_mobs) {
                if (entityType.name().toLowerCase().startsWith(args[1].toLowerCase())) {
                    // Names are added in constant case; execute upper-cases the input anyway, so
                    // any case works when run.
                    list.add(entityType.name());
                }
            }

        } else if (args.length == 3) {
            list.addAll(Arrays.asList("1", "2", "3", "5", "10"));

        } else if (args.length == 4 || args.length == 7) {
            int index = args.length - 1;
            for (CatalogInfo catalog : HelperSystems.getCatalogLoader().getGearCatalog().values()) {
                if (catalog.getGearBaseInfo().getType() == GEAR_TYPE.CHESTPLATE) {
                    if (catalog.getGearBaseInfo().getIdentifier().toLowerCase().startsWith(args[index].toLowerCase())) {
                        list.add(catalog.getGearBaseInfo().getIdentifier());
                    }
                }
            }

        }
        return list;
    }

    @Override
    public boolean permission(CommandSender sendi) {
        return PermissionNodes.ADMIN.check(sendi);
    }

    @Override
    public boolean isPlayerOnly() {
        return false;
    }

    @Override
    public String getHelp() {
        return MessagesHelp.MOB_SPAWN.get();
    }
}
