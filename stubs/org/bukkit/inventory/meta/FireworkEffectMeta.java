// Stand-in for the Paper/Bukkit API (org.bukkit.inventory.meta.FireworkEffectMeta).
package org.bukkit.inventory.meta;

import java.util.Objects;

import org.bukkit.FireworkEffect;

public class FireworkEffectMeta extends ItemMeta {
    private FireworkEffect effect;

    public void setEffect(FireworkEffect effect) { this.effect = effect; }
    public FireworkEffect getEffect() { return effect; }
    public boolean hasEffect() { return effect != null; }

    @Override public FireworkEffectMeta clone() { return (FireworkEffectMeta) super.clone(); }
    @Override public boolean equals(Object o) { return super.equals(o) && Objects.equals(effect, ((FireworkEffectMeta) o).effect); }
    @Override public int hashCode() { return super.hashCode() * 31 + Objects.hashCode(effect); }
}
