// Stand-in for EliteEnchantments (net.splodgebox.eliteenchantments.EliteEnchantmentsAPI): knows a few
// custom enchantments by name (any case); null for any other name.
package net.splodgebox.eliteenchantments;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.splodgebox.eliteenchantments.enchants.data.CustomEnchant;

public class EliteEnchantmentsAPI {
    private static final EliteEnchantmentsAPI API = new EliteEnchantmentsAPI();
    private final Map<String, CustomEnchant> enchants = new LinkedHashMap<>();

    private EliteEnchantmentsAPI() {
        for (String name : new String[] {"Lifesteal", "Venom", "Frozen", "Thunder", "Overload"})
            enchants.put(name.toLowerCase(Locale.ROOT), new CustomEnchant(name, 5));
    }

    public static EliteEnchantmentsAPI getAPI() { return API; }

    public CustomEnchant getEnchant(String name) { return name == null ? null : enchants.get(name.toLowerCase(Locale.ROOT)); }
}
