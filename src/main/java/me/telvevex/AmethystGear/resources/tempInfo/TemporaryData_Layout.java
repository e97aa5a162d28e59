/*
 * Wraps one BackgroundLayout reference that is set in the constructor and can be read or swapped
 * later. Nothing here rejects a null layout.
 */
package me.telvevex.AmethystGear.resources.tempInfo;

import me.telvevex.AmethystGear.systems.layouts.BackgroundLayout;

public class TemporaryData_Layout {

    BackgroundLayout layout;

    public TemporaryData_Layout(BackgroundLayout layout) {
        this.layout = layout;
    }

    public BackgroundLayout getLayout() {
        return layout;
    }

    public void setLayout(BackgroundLayout layout) {
        this.layout = layout;
    }
}
