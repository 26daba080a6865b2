// Paper API stand-in.
package org.bukkit.persistence;

public interface PersistentDataType<P, C>
{
    /**
     * Empty here, unlike Bukkit, whose STRING converts values.
     */
    PersistentDataType<String, String> STRING = new PersistentDataType<>()
    {
    };
}
