// Stand-in for Bukkit's event of a player clicking a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * No action or hand, unlike Bukkit's event.
 */
public class PlayerInteractEvent {

    private final Player player;
    private final Block clickedBlock;

    public PlayerInteractEvent(Player player, Block clickedBlock) {
        this.player = player;
        this.clickedBlock = clickedBlock;
    }

    public Player getPlayer() { return this.player; }

    public Block getClickedBlock() { return this.clickedBlock; }
}
