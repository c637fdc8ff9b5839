// Stand-in for a Bukkit block state: a snapshot of a block.
package org.bukkit.block;

import org.bukkit.Location;

public class BlockState {

    protected final Block block;

    BlockState(Block block) { this.block = block; }

    public Location getLocation() { return this.block.getLocation(); }
}
