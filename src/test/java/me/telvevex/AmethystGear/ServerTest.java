package me.telvevex.AmethystGear;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import standin.Console;

/**
 * Starts the stand-in server with the plug-in on a fresh data folder, once for each test class.
 */
public abstract class ServerTest {
    protected static File dataFolder;
    protected static Console console;

    @BeforeAll
    static void startServer() throws Exception {
        dataFolder = Files.createTempDirectory("amethyst").toFile();
        console = Console.start(dataFolder, false);
    }

    @AfterAll
    static void stopServer() {
        if (console != null)
            console.stop();
        console = null;
    }

    /** Runs console lines and returns what they printed. */
    protected static String run(String... lines) {
        return console.run(lines);
    }

    /** Stops the server and starts it again on the same data folder. */
    protected static String restart() {
        console.stop();
        console = Console.start(dataFolder, false);
        return console.run();
    }
}
