// Paper API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerInteractAtEntityEvent extends PlayerInteractEntityEvent
{
    public PlayerInteractAtEntityEvent(Player player)
    {
        super(player);
    }
}
