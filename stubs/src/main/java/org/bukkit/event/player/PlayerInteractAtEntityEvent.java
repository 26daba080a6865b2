// Paper API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerInteractAtEntityEvent extends PlayerInteractEntityEvent
{
    /**
     * Lacks Bukkit's clicked position too.
     */
    public PlayerInteractAtEntityEvent(Player player, EquipmentSlot hand)
    {
        super(player, hand);
    }
}
