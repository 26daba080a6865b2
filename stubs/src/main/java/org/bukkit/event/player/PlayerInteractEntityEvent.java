// Paper API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerInteractEntityEvent extends PlayerEvent implements Cancellable
{
    private final EquipmentSlot hand;

    /**
     * Lacks Bukkit's clicked entity.
     */
    public PlayerInteractEntityEvent(Player player, EquipmentSlot hand)
    {
        super(player);
        this.hand = hand;
    }

    public EquipmentSlot getHand()
    {
        return hand;
    }
}
