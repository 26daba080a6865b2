// Paper API stand-in.
package io.papermc.paper.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataType;

public class PersistentDataContainerView
{
    protected final Map<NamespacedKey, Object> values = new HashMap<>();

    /**
     * Type ignored; Paper also requires a value of that type.
     */
    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type)
    {
        return values.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type)
    {
        return (C) values.get(key);
    }

    public boolean isEmpty()
    {
        return values.isEmpty();
    }
}
