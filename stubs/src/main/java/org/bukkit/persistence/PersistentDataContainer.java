// Paper API stand-in.
package org.bukkit.persistence;

import io.papermc.paper.persistence.PersistentDataContainerView;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer extends PersistentDataContainerView
{
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value)
    {
        // Ignores type, unlike Bukkit, which converts the value to a primitive.
        values.put(key, value);
    }
}
