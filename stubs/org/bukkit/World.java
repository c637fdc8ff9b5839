// Stand-in for a Bukkit world: a name and its blocks.
package org.bukkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.block.Block;

public class World {

    private final String name;
    private final Map<String, Block> blocks = new ConcurrentHashMap<>();

    public World(String name) { this.name = name; }

    public String getName() { return this.name; }

    /**
     * Any coordinate not yet set reads as air; no terrain is generated or loaded.
     */
    public Block getBlockAt(int x, int y, int z) {
        return this.blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
    }
}
