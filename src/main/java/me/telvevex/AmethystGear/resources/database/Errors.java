/*
 * Static helpers that log database failures at SEVERE through HelperLogger, each with a fixed
 * message.
 */
package me.telvevex.AmethystGear.resources.database;

import java.util.logging.Level;

import me.telvevex.AmethystGear.AmethystGear;
import me.telvevex.AmethystGear.resources.helpers.HelperLogger;

public class Errors
{
    public static void execute(AmethystGear plugin, Exception ex)
    {
        HelperLogger.log(Level.SEVERE, "Couldn't execute MySQL statement: ", ex);
    }

    public static void close(AmethystGear plugin, Exception ex)
    {
        HelperLogger.log(Level.SEVERE, "Failed to close MySQL connection: ", ex);
    }

    /**
     * The message for a failed statement, for callers that log the exception themselves.
     */
    public static String sqlConnectionExecute()
    {
        // DatabasePlayer passes this as the message when it logs a caught SQLException or
        // ParseException.
        return "Couldn't execute SQLite statement: ";
    }
}
