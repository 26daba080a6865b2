// Paper API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory
{
    private ItemStack mainHand = new ItemStack(Material.AIR);

    public ItemStack getItemInMainHand()
    {
        return mainHand;
    }

    public void setItemInMainHand(ItemStack item)
    {
        mainHand = item;
    }

    public ItemStack getItem(EquipmentSlot slot)
    {
        return mainHand;
    }
}
