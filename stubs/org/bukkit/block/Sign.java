// Stand-in for a Bukkit sign state: a snapshot of its lines.
package org.bukkit.block;

import org.bukkit.Location;

public class Sign extends BlockState {

    private final Block block;
    private final String[] lines;

    Sign(Block block) {
        this.block = block;
        this.lines = block.lines.clone();
    }

    public String getLine(int index) { return this.lines[index]; }

    public void setLine(int index, String line) { this.lines[index] = line; }

    public Location getLocation() { return this.block.getLocation(); }

    /**
     * Ignores force; Bukkit's update fails unless forced when the block type changed.
     */
    public boolean update(boolean force) {
        this.block.lines = this.lines.clone();
        return true;
    }
}
