// Paper API stand-in.
package org.bukkit.inventory;

import io.papermc.paper.persistence.PersistentDataContainerView;

import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemStack
{
    private final Material type;
    private final PersistentDataContainer data = new PersistentDataContainer();

    public ItemStack(Material type)
    {
        this.type = type;
    }

    public Material getType()
    {
        return type;
    }

    /**
     * True only with stored data here; Bukkit reports any item meta.
     */
    public boolean hasItemMeta()
    {
        return !data.isEmpty();
    }

    public PersistentDataContainerView getPersistentDataContainer()
    {
        return data;
    }

    public void editPersistentDataContainer(Consumer<PersistentDataContainer> editor)
    {
        editor.accept(data);
    }

    @Override
    public String toString()
    {
        return type.name();
    }
}
