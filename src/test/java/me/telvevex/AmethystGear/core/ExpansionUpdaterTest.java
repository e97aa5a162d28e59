/*
 * Tests two features that the plugin only sets up at enable, so each test writes its input files
 * first and then calls restart. One compiles an expansion class at run time against the plugin's
 * own class path, packs it into a jar in the expansions folder and checks the listing. The other
 * serves a version string from a local HTTP server, points UpdaterURL at it, and checks that only
 * the op player is told about the update.
 */
package me.telvevex.AmethystGear.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import me.telvevex.AmethystGear.ServerTest;
import me.telvevex.AmethystGear.expansion.AmethystExpansion;

/** ag expansions and the update notice; both take effect at enable, so each restarts. */
class ExpansionUpdaterTest extends ServerTest {

    @Test
    void expansionsListsAJarFromTheExpansionsFolder() throws Exception {
        // Before any jar is installed, the listing reports that there are none.
        assertTrue(run("console: ag expansions").contains("[console] No Expansions installed!"));

        Path src = Files.createTempDirectory("exp");
        Files.writeString(src.resolve("Demo.java"), """
                public class Demo extends me.telvevex.AmethystGear.expansion.AmethystExpansion {
                    public String getIdentifier() { return "demo"; }
                    public String getName() { return "Demo"; }
                    public String getVersion() { return "2.1"; }
                    public String getAuthor() { return "Ann"; }
                    public java.util.List<String> getDescription() { return java.util.List.of("&7Says hello"); }
                }""");
        // The compiler's class path is the location the plugin classes were loaded from, so javac
        // can resolve the AmethystExpansion superclass.
        String cp = new File(AmethystExpansion.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // A result of 0 means the compile succeeded; the null arguments leave the compiler on the
        // standard input and output streams, and -d puts Demo.class next to its source.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", cp, "-d", src.toString(), src.resolve("Demo.java").toString()));
        // The expansions folder may not exist on a fresh data folder, so it is created first.
        File dir = new File(dataFolder, "plugins/AmethystGear/expansions");
        dir.mkdirs();
        // Demo has no package, so its class file goes at the root of the jar under its plain name.
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, "demo.jar")))) {
            jar.putNextEntry(new JarEntry("Demo.class"));
            jar.write(Files.readAllBytes(src.resolve("Demo.class")));
        }
        // The restart output is kept in front so that load errors show up in any assertion
        // message.
        String out = restart() + run("console: ag expansions");
        // The "&7" colour code from the description does not appear in the console text.
        assertTrue(out.contains("[console] - demo v2.1 made by: Ann\n[console] Says hello"), out);
        assertFalse(out.contains("No Expansions"), out);
    }

    @Test
    void updateNoticeGoesToAdminsOnly() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/version", ex -> {
            byte[] body = "9.9.9\n".getBytes();
            // The exact body length is sent before the body is written.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        try {
            Path config = dataFolder.toPath().resolve("plugins/AmethystGear/config.yml");
            // Since the dot does not match a line break, the pattern replaces only the rest of the
            // UpdaterURL line.
            Files.writeString(config, Files.readString(config).replaceFirst("UpdaterURL: .*",
                    "UpdaterURL: http://localhost:" + http.getAddress().getPort() + "/version"));
            String out = restart() + run("join Admin op", "join Bob");
            assertTrue(out.contains("[Admin] There is currently an update for AmethystGear version #9.9.9 you have version #1.0.0"), out);
            assertFalse(out.contains("[Bob] There is"), out);
        } finally {
            // The server is stopped with no delay in finally, so it stops even when an assertion
            // fails.
            http.stop(0);
        }
    }
}
