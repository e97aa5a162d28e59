/*
 * Loads expansion jars at startup. Each jar in the expansions folder is scanned entry by entry,
 * and every class file is loaded through a loader made for that jar. Each concrete
 * AmethystExpansion subclass is then built with its no-argument constructor and kept in a list. A
 * failure is logged and ends work on that jar only; other jars still load.
 */
package me.telvevex.AmethystGear.expansion;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;

/**
 * Loads each jar in the data folder's "expansions" folder and keeps one instance of every
 * AmethystExpansion subclass found in it.
 */
public class LocalExpansionManager {

    private final List<AmethystExpansion> expansions = new ArrayList<>();

    public void load(ClassLoader parent) {
        File[] jars = new File(AmethystGear.getInstance().getDataFolder(), "expansions").listFiles((dir, name) -> name.endsWith(".jar"));
        // listFiles gives null when the folder is missing or not a directory; then nothing is
        // loaded.
        if (jars == null) {
            return;
        }
        for (File jar : jars) {
            try (JarFile jarFile = new JarFile(jar)) {
                // Left open, so the expansion can still load its classes later.
                URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, parent);
                Enumeration<JarEntry> entries = jarFile.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (!name.endsWith(".class")) {
                        continue;
                    }
                    // Entry names become class names by dropping ".class" and turning slashes into
                    // dots, as in "a/b/Main.class" to "a.b.Main". Passing false skips static
                    // initializers for classes that are only checked.
                    Class<?> clazz = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader);
                    if (AmethystExpansion.class.isAssignableFrom(clazz) && !Modifier.isAbstract(clazz.getModifiers())) {
                        AmethystExpansion expansion = (AmethystExpansion) clazz.getDeclaredConstructor().newInstance();
                        expansions.add(expansion);
                        HelperLogger.info("Loaded expansion " + expansion.getIdentifier() + " v" + expansion.getVersion());
                    }
                }
            } catch (IOException | ReflectiveOperationException | LinkageError ex) {
                HelperLogger.log(Level.SEVERE, "Could not load the expansion " + jar.getName(), ex);
            }
        }
    }

    public List<AmethystExpansion> getExpansions() {
        return expansions;
    }
}
