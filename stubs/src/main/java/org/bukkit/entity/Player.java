// Paper API stand-in.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import net.kyori.adventure.translation.GlobalTranslator;

import org.bukkit.inventory.PlayerInventory;

public class Player implements Entity
{
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();
    /**
     * Kept for tests to read; Bukkit players keep no message list.
     */
    private final List<String> messages = new ArrayList<>();
    private Locale locale = Locale.US;

    public Player(String name)
    {
        this.name = name;
    }

    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    public void addPermission(String name)
    {
        permissions.add(name);
    }

    @Override
    public boolean hasPermission(String name)
    {
        // Only granted nodes count; Bukkit also applies permission defaults and operator status.
        return permissions.contains(name);
    }

    public PlayerInventory getInventory()
    {
        return inventory;
    }

    public List<String> getMessages()
    {
        return messages;
    }

    @Override
    public void sendMessage(String message)
    {
        sendMessage(Component.text(message));
    }

    public void sendMessage(Component message)
    {
        String text = PlainTextComponentSerializer.plainText().serialize(GlobalTranslator.render(message, locale));
        messages.add(text);
        System.out.println(name + ": " + text);
    }
}
