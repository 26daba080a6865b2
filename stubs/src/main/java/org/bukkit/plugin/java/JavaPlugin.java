// Paper API stand-in.
package org.bukkit.plugin.java;

import io.papermc.paper.command.brigadier.BasicCommand;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
{
    private String name;
    private Server server;
    private Path configFile;
    private ConfigurationSection config;

    public final void init(String name, Server server, Path dataFolder)
    {
        this.name = name;
        this.server = server;
        configFile = dataFolder.resolve("config.yml");
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }

    public String getName()
    {
        return name;
    }

    public Server getServer()
    {
        return server;
    }

    public Logger getLogger()
    {
        return Logger.getLogger(name);
    }

    public void saveDefaultConfig()
    {
        try (InputStream in = getClass().getResourceAsStream("/config.yml"))
        {
            Files.createDirectories(configFile.getParent());
            if (Files.notExists(configFile)) Files.copy(in, configFile);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public void reloadConfig()
    {
        try
        {
            // No bundled defaults attached, unlike Bukkit.
            config = new ConfigurationSection(new Yaml().load(Files.readString(configFile)));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Null until reloadConfig runs; Bukkit loads it on first call.
     */
    public ConfigurationSection getConfig()
    {
        return config;
    }

    public void registerCommand(String label, String description, BasicCommand command)
    {
        // Description is ignored here; Paper keeps it.
        server.getCommands().put(label, command);
    }
}
