// Paper API stand-in.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory
{
    /** 0-8 the hotbar, where 0 is held; 40 the off hand. */
    private final ItemStack[] items = new ItemStack[41];

    public PlayerInventory()
    {
        Arrays.fill(items, new ItemStack(Material.AIR));
    }

    public ItemStack getItem(int slot)
    {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item)
    {
        items[slot] = item;
    }

    /**
     * Always slot 0; Bukkit uses the selected hotbar slot.
     */
    public ItemStack getItemInMainHand()
    {
        return items[0];
    }

    public void setItemInMainHand(ItemStack item)
    {
        items[0] = item;
    }

    public ItemStack getItem(EquipmentSlot slot)
    {
        return items[slot == EquipmentSlot.HAND ? 0 : 40];
    }
}
