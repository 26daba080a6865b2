// Paper API stand-in.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.java.JavaPlugin;

public record NamespacedKey(String namespace, String key)
{
    /**
     * No validation here; Bukkit returns null for invalid keys.
     */
    public static NamespacedKey fromString(String string, JavaPlugin defaultNamespace)
    {
        int colon = string.indexOf(':');
        if (colon < 0) return new NamespacedKey(defaultNamespace.getName().toLowerCase(Locale.ROOT), string);
        return new NamespacedKey(string.substring(0, colon), string.substring(colon + 1));
    }

    @Override
    public String toString()
    {
        return namespace + ":" + key;
    }
}
