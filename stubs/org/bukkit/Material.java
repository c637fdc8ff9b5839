// Stand-in for Bukkit's block types, with the numeric ids of Minecraft 1.8.
package org.bukkit;

public enum Material {
    AIR(0), SIGN_POST(63), WALL_SIGN(68), STAINED_CLAY(159);

    public final int id;

    Material(int id) { this.id = id; }

    /**
     * Only four types exist here; any other id gives null.
     */
    public static Material getMaterial(int id) {
        for (Material material : values())
            if (material.id == id)
                return material;
        return null;
    }
}
