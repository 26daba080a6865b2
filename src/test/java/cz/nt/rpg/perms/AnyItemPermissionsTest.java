/*
 * Loads the plug-in named by plugin.yml into a stub Server before each test, drives it with
 * console lines as one player, and checks cancelled events, craft results, messages and registered
 * commands. JUnit makes a new instance per test, so server, player and the temporary plugins
 * folder start fresh. Player state such as held items and permissions carries over between run
 * calls within a test.
 */
package cz.nt.rpg.perms;

import static org.junit.jupiter.api.Assertions.*;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AnyItemPermissionsTest
{
    @TempDir
    Path plugins;
    private final Server server = new Server();
    private final Player player = new Player("Steve");

    private void write(String config) throws Exception
    {
        Files.writeString(plugins.resolve("AnyItemPermissions/config.yml"), config);
    }

    /** Runs the lines as the player; gives the last one's event. */
    private Event run(String... lines)
    {
        Event event = null;
        // Lines that fire no event give null and overwrite the earlier event.
        for (String line : lines) event = server.console(player, line);
        return event;
    }

    private boolean refused(String... lines)
    {
        // Throws NullPointerException when the last line fires no event, as hold or a slash
        // command do.
        return run(lines).isCancelled();
    }

    private String lastMessage()
    {
        return player.getMessages().get(player.getMessages().size() - 1);
    }

    @BeforeEach
    void start() throws Exception
    {
        server.load(plugins);
    }

    @Test
    void startSavesTheDefaultConfigAndRegistersAll()
    {
        assertTrue(Files.exists(plugins.resolve("AnyItemPermissions/config.yml")));
        assertEquals(Set.of("itempermissionreload", "itempermissionset"), server.getCommands().keySet());
    }

    @Test
    void use()
    {
        assertTrue(refused("hold diamond_sword 40", "touch off"));
        String[] uses = {"use", "place", "hit", "touch", "touch-at"};
        for (String use : uses) assertTrue(refused("hold diamond_sword", use));
        // One refusal from the off-hand line plus one per use: 1 + 5 = 6.
        assertEquals(6, player.getMessages().size());
        assertEquals("You don't have permission to use this item.", lastMessage());
        for (String use : uses) assertFalse(refused("perm items.diamond", use));
    }

    @Test
    void equip()
    {
        assertTrue(refused("hold diamond_helmet", "click 5"));
        assertEquals("You don't have permission to equip this item.", lastMessage());
        // Slot 45, a shift-click, a two-slot drag, a dispenser, and a number-key swap from hotbar
        // 0, which holds the helmet.
        for (String line : new String[] {"click 45", "click 20 shift", "drag 30 8", "dispense", "click 5 key 0"}) assertTrue(refused(line));
    }

    @Test
    void clicksThatEquipNothingPass()
    {
        // Empty cursor with the helmet in slot 5, as when taking it off.
        InventoryClickEvent click = new InventoryClickEvent(new InventoryView(player, new Inventory(InventoryType.CRAFTING)), 5,
                ClickType.LEFT, new ItemStack(Material.AIR), new ItemStack(Material.DIAMOND_HELMET), -1);
        server.getPluginManager().callEvent(click);
        assertFalse(click.isCancelled());
        // With a chest on top, slot 5 and a shift-click are expected to pass.
        for (String line : new String[] {"click 5 chest", "click 30 shift chest"}) assertFalse(refused("hold diamond_helmet", line));
    }

    @Test
    void craft()
    {
        // console presets the held item as the result, so null means the plug-in cleared it.
        assertNull(((PrepareItemCraftEvent) run("hold diamond_axe", "craft")).getInventory().getResult());
        assertNotNull(((PrepareItemCraftEvent) run("perm items.diamond", "craft")).getInventory().getResult());
    }

    @Test
    void reload() throws Exception
    {
        write("items:\n  stone: items.stone\n");
        // This reload lacks itempermission.reload, so stone still passes.
        assertFalse(refused("/itempermissionreload", "hold stone", "use"));
        run("perm itempermission.reload");
        // Runs with a null executor and null args, so the sender alone must suffice.
        server.getCommands().get("itempermissionreload").execute(new CommandSourceStack(player, null), null);
        assertTrue(refused("use"));
        // The new config has no diamond entry, so the sword passes without items.diamond.
        assertFalse(refused("hold diamond_sword", "use"));
    }

    @Test
    void set() throws Exception
    {
        run("hold stone", "/itempermissionset items.special");
        // Without itempermission.create no reply is sent.
        assertTrue(player.getMessages().isEmpty());
        run("perm itempermission.create", "/itempermissionset items.special");
        assertEquals("This feature is not enabled by the server", lastMessage());

        write("check-metadata: true\nitems:\n  diamond_.*: items.diamond\n");
        run("perm itempermission.reload", "/itempermissionreload", "hold air", "/itempermissionset items.special");
        assertEquals("You need item in hand", lastMessage());
        run("hold diamond_sword", "/itempermissionset", "/itempermissionset items.special");
        assertEquals("Set anyitempermissions:node items.special", lastMessage());
        // The stored node replaces the config match for this item.
        assertTrue(refused("perm items.diamond", "use"));
        assertFalse(refused("perm items.special", "use"));
    }

    @Test
    void languages()
    {
        // German expects the English text; each pass sets its own locale, so the map's order
        // doesn't matter.
        Map.of("cs", "Nemáš oprávnění použít tento předmět.", "pl", "Nie masz uprawnień do używania tego przedmiotu.",
                "de", "You don't have permission to use this item.").forEach((language, message) ->
        {
            run("lang " + language, "hold diamond_sword", "use");
            assertEquals(message, lastMessage());
        });
    }

    @Test
    void configKeysAreWholeNameRegularExpressions() throws Exception
    {
        write("items:\n  minecraft:diamond_.*: a\n  sword: b\n  stone: ''\n  '[': c\n  elytra: 5\n  air: e\n");
        run("perm itempermission.reload", "/itempermissionreload");
        assertTrue(refused("hold diamond_axe", "use"));
        // Only diamond_axe is refused: sword must match the whole name, so iron_sword passes.
        for (String item : new String[] {"iron_sword", "stone", "elytra", "air"}) assertFalse(refused("hold " + item, "use"));
    }
}
