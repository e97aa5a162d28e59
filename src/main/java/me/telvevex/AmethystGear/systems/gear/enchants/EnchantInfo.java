package me.telvevex.AmethystGear.systems.gear.enchants;

/**
 * One enchantment on gear: its id, power and the name shown for it.
 */
public class EnchantInfo {
    final String id;
    final int power;
    String display_name;

    /**
     * A catalog entry comes in as "id:power", so the id is the part before any colon. A display
     * name equal to the given id becomes the bare id too.
     */
    public EnchantInfo(String id, int power, String displayName) {
        this.id = id.split(":")[0];
        this.power = power;
        this.display_name = id.equals(displayName) ? this.id : displayName;
    }

    public String getId() {
        return id;
    }

    public int getPower() {
        return power;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void updateDisplayName(String displayName) {
        this.display_name = displayName;
    }

    @Override
    public String toString() {
        return display_name + " " + power;
    }
}
