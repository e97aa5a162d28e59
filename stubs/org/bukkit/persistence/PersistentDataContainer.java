// Stand-in for the Paper/Bukkit API (org.bukkit.persistence.PersistentDataContainer): values stored for
// real under their NamespacedKey, in their primitive form, and deep-copied with the holder.
package org.bukkit.persistence;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.NamespacedKey;

/**
 * A class holding its own map in this stub; in Bukkit, PersistentDataContainer is an interface
 * that the server implements.
 */
public class PersistentDataContainer {
    private static final PersistentDataAdapterContext CONTEXT = PersistentDataContainer::new;
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    public synchronized <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        Objects.requireNonNull(key, "The key cannot be null");
        Objects.requireNonNull(value, "The value cannot be null");
        values.put(key, copyOf(type.toPrimitive(value, CONTEXT)));
    }

    public synchronized <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
        return type.getPrimitiveType().isInstance(values.get(key));
    }

    public synchronized boolean has(NamespacedKey key) { return values.containsKey(key); }

    public synchronized <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Object v = values.get(key);
        if (v == null) return null;
        if (!type.getPrimitiveType().isInstance(v))
            throw new IllegalArgumentException("The found tag instance (" + v.getClass().getSimpleName() + ") cannot store " + type.getPrimitiveType().getSimpleName());
        return type.fromPrimitive(type.getPrimitiveType().cast(copyOf(v)), CONTEXT);
    }

    public <P, C> C getOrDefault(NamespacedKey key, PersistentDataType<P, C> type, C defaultValue) {
        C v = has(key, type) ? get(key, type) : null;
        return v != null ? v : defaultValue;
    }

    public synchronized void remove(NamespacedKey key) { values.remove(key); }
    public synchronized Set<NamespacedKey> getKeys() { return new LinkedHashSet<>(values.keySet()); }
    public synchronized boolean isEmpty() { return values.isEmpty(); }
    public PersistentDataAdapterContext getAdapterContext() { return CONTEXT; }

    /** Stand-in only: a copy of the stored values, in their primitive form (for saving). */
    public Map<NamespacedKey, Object> getRawValues() {
        Map<NamespacedKey, Object> out = new LinkedHashMap<>();
        snapshot().forEach((k, v) -> out.put(k, copyOf(v)));
        return out;
    }

    /** Stand-in only: stores a value in its primitive form (for loading). */
    public synchronized void setRaw(NamespacedKey key, Object primitive) { values.put(key, copyOf(primitive)); }

    /** Stand-in only: a deep copy. */
    public synchronized PersistentDataContainer copy() {
        PersistentDataContainer c = new PersistentDataContainer();
        values.forEach((k, v) -> c.values.put(k, copyOf(v)));
        return c;
    }

    private static Object copyOf(Object v) {
        if (v instanceof PersistentDataContainer c) return c.copy();
        if (v instanceof PersistentDataContainer[] a) {
            PersistentDataContainer[] out = new PersistentDataContainer[a.length];
            for (int i = 0; i < a.length; i++) out[i] = a[i].copy();
            return out;
        }
        if (v instanceof byte[] a) return a.clone();
        if (v instanceof int[] a) return a.clone();
        if (v instanceof long[] a) return a.clone();
        return v;
    }

    private synchronized Map<NamespacedKey, Object> snapshot() { return new LinkedHashMap<>(values); }

    @Override public boolean equals(Object o) {
        if (!(o instanceof PersistentDataContainer c)) return false;
        if (c == this) return true;
        Map<NamespacedKey, Object> mine = snapshot(), other = c.snapshot();
        if (!other.keySet().equals(mine.keySet())) return false;
        for (Map.Entry<NamespacedKey, Object> e : mine.entrySet())
            if (!Objects.deepEquals(e.getValue(), other.get(e.getKey()))) return false;
        return true;
    }

    @Override public synchronized int hashCode() {
        int h = 0;
        for (Map.Entry<NamespacedKey, Object> e : values.entrySet())
            h += e.getKey().hashCode() ^ Arrays.deepHashCode(new Object[] {e.getValue()});
        return h;
    }

    @Override public synchronized String toString() {
        StringBuilder b = new StringBuilder("{");
        values.forEach((k, v) -> b.append(b.length() > 1 ? ", " : "").append(k).append('=')
                .append(v instanceof Object[] a ? Arrays.toString(a) : v instanceof int[] a ? Arrays.toString(a) : v));
        return b.append('}').toString();
    }
}
