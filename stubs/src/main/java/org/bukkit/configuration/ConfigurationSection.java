// Paper API stand-in.
package org.bukkit.configuration;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection
{
    private final Map<?, ?> values;

    public ConfigurationSection(Map<?, ?> values)
    {
        this.values = values == null ? Map.of() : values;
    }

    /** A key that holds dots itself is found whole before the path is split at its first dot. */
    private Object get(String path)
    {
        Object value = values.get(path);
        int dot = path.indexOf('.');
        if (value != null || dot < 0) return value;
        Object section = values.get(path.substring(0, dot));
        return section instanceof Map<?, ?> map ? new ConfigurationSection(map).get(path.substring(dot + 1)) : null;
    }

    public boolean isConfigurationSection(String path)
    {
        return get(path) instanceof Map;
    }

    public ConfigurationSection getConfigurationSection(String path)
    {
        return get(path) instanceof Map<?, ?> map ? new ConfigurationSection(map) : null;
    }

    /**
     * deep is ignored; Bukkit also lists nested paths when true.
     */
    public Set<String> getKeys(boolean deep)
    {
        Set<String> keys = new LinkedHashSet<>();
        values.keySet().forEach(key -> keys.add(String.valueOf(key)));
        return keys;
    }

    public String getString(String path)
    {
        // Non-strings give null; Bukkit returns their text.
        return get(path) instanceof String string ? string : null;
    }

    public boolean getBoolean(String path, boolean def)
    {
        return get(path) instanceof Boolean value ? value : def;
    }
}
