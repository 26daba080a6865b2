// Paper API stand-in.
package org.bukkit.event.inventory;

import java.util.Map;
import java.util.Set;

import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends InventoryEvent implements Cancellable
{
    private final Map<Integer, ItemStack> newItems;

    public InventoryDragEvent(InventoryView view, Map<Integer, ItemStack> newItems)
    {
        super(view);
        this.newItems = newItems;
    }

    /**
     * Returns the map itself; Bukkit returns an unmodifiable view.
     */
    public Map<Integer, ItemStack> getNewItems()
    {
        return newItems;
    }

    public Set<Integer> getRawSlots()
    {
        return newItems.keySet();
    }
}
