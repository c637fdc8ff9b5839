// Stand-in for a Bukkit block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private volatile int typeId;
    private volatile byte data;
    volatile String[] lines = {"", "", "", ""};

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockState getState() { return this.typeId == Material.WALL_SIGN.id || this.typeId == Material.SIGN_POST.id ? new Sign(this) : new BlockState(); }

    /**
     * Ignores applyPhysics and always returns true; Bukkit's reports whether the block changed and
     * may apply physics.
     */
    public boolean setTypeIdAndData(int typeId, byte data, boolean applyPhysics) {
        this.typeId = typeId;
        this.data = data;
        return true;
    }

    public Material getType() { return Material.getMaterial(this.typeId); }

    public byte getData() { return this.data; }

    public Location getLocation() { return new Location(this.world, this.x, this.y, this.z); }

    public World getWorld() { return this.world; }

    public int getX() { return this.x; }

    public int getY() { return this.y; }

    public int getZ() { return this.z; }
}
