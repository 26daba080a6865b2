// Paper API stand-in.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class Inventory
{
    private final InventoryType type;
    private ItemStack result;

    public Inventory(InventoryType type)
    {
        this.type = type;
    }

    public InventoryType getType()
    {
        return type;
    }

    /**
     * Bukkit has result only on CraftingInventory.
     */
    public ItemStack getResult()
    {
        return result;
    }

    public void setResult(ItemStack result)
    {
        this.result = result;
    }
}
