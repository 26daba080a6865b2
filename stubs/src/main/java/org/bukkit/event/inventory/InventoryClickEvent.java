// Paper API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable
{
    private final int rawSlot;
    private final ClickType click;
    private final ItemStack cursor;
    private final ItemStack currentItem;
    private final int hotbarButton;

    /**
     * Cursor is stored as passed; Bukkit reads it from the view.
     */
    public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click, ItemStack cursor, ItemStack currentItem, int hotbarButton)
    {
        super(view);
        this.rawSlot = rawSlot;
        this.click = click;
        this.cursor = cursor;
        this.currentItem = currentItem;
        this.hotbarButton = hotbarButton;
    }

    public int getRawSlot()
    {
        return rawSlot;
    }

    public ClickType getClick()
    {
        return click;
    }

    public ItemStack getCursor()
    {
        return cursor;
    }

    public ItemStack getCurrentItem()
    {
        return currentItem;
    }

    public int getHotbarButton()
    {
        return hotbarButton;
    }
}
