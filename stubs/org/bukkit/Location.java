// Stand-in for a Bukkit location: a world and three coordinates.
package org.bukkit;

import java.util.Arrays;

import org.bukkit.block.Block;

/**
 * Has no yaw or pitch, unlike Bukkit's Location, so equals and hashCode cover only world and
 * coordinates.
 */
public class Location {

    private final World world;
    private double x;
    private double y;
    private double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Block getBlock() { return this.world.getBlockAt((int) Math.floor(this.x), (int) Math.floor(this.y), (int) Math.floor(this.z)); }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    @Override
    public Location clone() { return new Location(this.world, this.x, this.y, this.z); }

    @Override
    public boolean equals(Object other) { return other instanceof Location && Arrays.equals(key(), ((Location) other).key()); }

    @Override
    public int hashCode() { return Arrays.hashCode(key()); }

    private Object[] key() { return new Object[] {this.world, this.x, this.y, this.z}; }
}
