/*
 * Pairs a Catalyst with its database id and a dirty flag: upgrade levels the wrapped catalyst in
 * place and marks the record updated until setUpdated(false) clears it.
 */
package me.telvevex.AmethystGear.systems.gear.catalysts;

public class CatalystData {
    final Catalyst catalyst;
    int database_id;
    private boolean updated;

    /**
     * Uses -1 as the id when none is given.
     */
    public CatalystData(Catalyst catalyst) {
        this(catalyst, -1);
    }

    public CatalystData(Catalyst catalyst, int database_id) {
        this.catalyst = catalyst;
        this.database_id = database_id;
    }

    public void upgrade() {
        catalyst.upgrade();
        updated = true;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public Catalyst getCatalyst() {
        return catalyst;
    }

    public int getDatabase_id() {
        return database_id;
    }

    public void setDatabase_id(int database_id) {
        this.database_id = database_id;
    }
}
