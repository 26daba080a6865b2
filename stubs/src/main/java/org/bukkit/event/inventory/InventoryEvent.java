// Paper API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;

public abstract class InventoryEvent extends Event
{
    private final InventoryView view;

    protected InventoryEvent(InventoryView view)
    {
        this.view = view;
    }

    public InventoryView getView()
    {
        return view;
    }

    /**
     * Bukkit declares this on InventoryInteractEvent, returning HumanEntity.
     */
    public Player getWhoClicked()
    {
        return view.getPlayer();
    }
}
