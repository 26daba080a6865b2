// Paper API stand-in, with the server's part: loads the plug-in, runs commands, fires events.
package org.bukkit;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, BasicCommand> commands = new HashMap<>();

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    public Map<String, BasicCommand> getCommands()
    {
        return commands;
    }

    public JavaPlugin load(Path pluginsFolder) throws ReflectiveOperationException
    {
        Map<String, String> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
        plugin.init(description.get("name"), this, pluginsFolder.resolve(description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    /** A console that acts as one player, a line at a time. */
    public static void main(String[] args) throws Exception
    {
        Server server = new Server();
        JavaPlugin plugin = server.load(Path.of("plugins"));
        Player player = new Player("Player");
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine())
        {
            try
            {
                Event event = server.console(player, in.nextLine().trim());
                if (event instanceof PrepareItemCraftEvent craft) System.out.println("result: " + craft.getInventory().getResult());
                else if (event != null) System.out.println(event.isCancelled() ? "cancelled" : "not cancelled");
            }
            catch (RuntimeException e)
            {
                System.out.println(e);
            }
        }
        plugin.onDisable();
    }

    /** Runs one line as the player; gives the event that it fired, if any. */
    public Event console(Player player, String line)
    {
        // Words split on runs of spaces; "click 5 key 0" gives slot 5, NUMBER_KEY and hotbar
        // button 0.
        String[] words = line.split(" +");
        ItemStack held = player.getInventory().getItemInMainHand();
        ItemStack air = new ItemStack(Material.AIR);
        // Ending in " chest" gives a chest top inventory; the held item is preset as its result.
        Inventory grid = new Inventory(line.endsWith(" chest") ? InventoryType.CHEST : InventoryType.CRAFTING);
        grid.setResult(held);
        InventoryView view = new InventoryView(player, grid);
        boolean shift = line.contains(" shift");
        boolean key = line.contains(" key ");
        EquipmentSlot hand = line.endsWith(" off") ? EquipmentSlot.OFF_HAND : EquipmentSlot.HAND;
        Event event = switch (words[0])
        {
            case "use" -> new PlayerInteractEvent(player, held);
            case "place" -> new BlockPlaceEvent(player, held);
            case "hit" -> new EntityDamageByEntityEvent(player);
            case "touch" -> new PlayerInteractEntityEvent(player, hand);
            case "touch-at" -> new PlayerInteractAtEntityEvent(player, hand);
            case "dispense" -> new BlockDispenseArmorEvent(held, player);
            // Shift puts held in the slot with an empty cursor; a number key empties both; else
            // held goes on the cursor.
            case "click" -> new InventoryClickEvent(view, Integer.parseInt(words[1]),
                    shift ? ClickType.SHIFT_LEFT : key ? ClickType.NUMBER_KEY : ClickType.LEFT,
                    shift || key ? air : held, shift ? held : air, key ? Integer.parseInt(words[3]) : -1);
            case "drag" -> new InventoryDragEvent(view, Arrays.stream(words, 1, words.length)
                    .collect(Collectors.toMap(Integer::valueOf, slot -> held)));
            case "craft" -> new PrepareItemCraftEvent(view);
            default -> null;
        };
        // Slash lines run the registered command with the rest as args; unknown lines throw.
        if (event != null) pluginManager.callEvent(event);
        else if (line.startsWith("/")) commands.get(words[0].substring(1))
                .execute(new CommandSourceStack(player, player), Arrays.copyOfRange(words, 1, words.length));
        else if (words[0].equals("lang")) player.setLocale(Locale.forLanguageTag(words[1]));
        else if (words[0].equals("perm")) player.addPermission(words[1]);
        else if (words[0].equals("hold")) player.getInventory().setItem(words.length > 2 ? Integer.parseInt(words[2]) : 0,
                new ItemStack(Material.valueOf(words[1].toUpperCase(Locale.ROOT))));
        else throw new IllegalArgumentException(line);
        return event;
    }
}
