/*
 * Holds the fixed template for one kind of gear: identifier, main and bonus elements, tier, type,
 * an optional enchantment list and a model data number. All of them are set once in the
 * constructor and only read afterwards.
 */
package me.telvevex.AmethystGear.systems.gear.gear;

import java.util.List;

import me.telvevex.AmethystGear.systems.gear.ELEMENT_TYPE;
import me.telvevex.AmethystGear.systems.gear.GEAR_TIER;
import me.telvevex.AmethystGear.systems.gear.GEAR_TYPE;
import me.telvevex.AmethystGear.systems.gear.enchants.EnchantInfo;

import org.jetbrains.annotations.Nullable;

public class GearBaseInfo {
    final String identifier;
    final ELEMENT_TYPE element, element_bonus;
    /**
     * This is only a starting value: GearData copies it at creation and then keeps its own tier,
     * which upgrade moves past this one.
     */
    final GEAR_TIER tier;
    final GEAR_TYPE type;
    /**
     * This may be null, and getEnchantments returns it unchanged, so readers must check it before
     * iterating.
     */
    @Nullable
    final List<EnchantInfo> enchantments;
    final int modelData;
    public GearBaseInfo(String identifier, ELEMENT_TYPE element, ELEMENT_TYPE element_bonus, GEAR_TIER tier, GEAR_TYPE type, @Nullable List<EnchantInfo> enchantments, int modelData) {
        this.identifier = identifier;
        this.element = element;
        this.element_bonus = element_bonus;
        this.tier = tier;
        this.type = type;
        this.enchantments = enchantments;
        this.modelData = modelData;
    }

    public String getIdentifier() {
        return identifier;
    }

    public ELEMENT_TYPE getElement() {
        return element;
    }

    public ELEMENT_TYPE getElement_bonus() {
        return element_bonus;
    }

    public GEAR_TIER getTier() {
        return tier;
    }

    public GEAR_TYPE getType() {
        return type;
    }

    public @Nullable List<EnchantInfo> getEnchantments() {
        return enchantments;
    }

    public int getModelData() {
        return modelData;
    }
}
