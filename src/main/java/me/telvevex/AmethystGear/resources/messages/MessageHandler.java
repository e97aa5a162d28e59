/*
 * Declares one hook that subclasses implement to supply their language file data.
 */
package me.telvevex.AmethystGear.resources.messages;

import me.telvevex.AmethystGear.resources.files.FileData;

public abstract class MessageHandler {

    protected abstract FileData lang();

}
