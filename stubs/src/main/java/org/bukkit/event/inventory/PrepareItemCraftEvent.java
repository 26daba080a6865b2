// Paper API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class PrepareItemCraftEvent extends InventoryEvent
{
    public PrepareItemCraftEvent(InventoryView view)
    {
        super(view);
    }

    /**
     * Bukkit returns CraftingInventory here.
     */
    public Inventory getInventory()
    {
        return getView().getTopInventory();
    }
}
