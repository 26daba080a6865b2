/*
 * Stops players from using, placing, attacking with, equipping or crafting items that need a
 * permission node they lack. The required node comes from one of two places. One is the config's
 * items section, whose keys are matched as regular expressions against material names into
 * materialToPermission. The other, when check-metadata is on, is a string stored on a single item
 * under permKey by the itempermissionset command. Each event handler passes the relevant item to
 * checkPermission, and a denied action is cancelled with a red translatable message, except
 * crafting, which clears the result. reloadCustomConfig rebuilds the mapping and the flag at
 * enable and on itempermissionreload.
 */
package cz.nt.rpg.perms;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.persistence.PersistentDataContainerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.translation.GlobalTranslator;
import net.kyori.adventure.translation.TranslationStore;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandExecutor;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDispenseArmorEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public final class AnyItemPermissions extends JavaPlugin implements Listener, CommandExecutor
{
    /**
     * Filled only by reloadCustomConfig; when several config patterns match one material, put
     * overwrites, so the key processed last decides that material's node.
     */
    private final Map<Material, String> materialToPermission = new HashMap<>();

    /**
     * Mirrors check-metadata and gates both the set command and the per-item lookup in
     * checkPermission.
     */
    private boolean enableMetaFeature;

    /**
     * Key named node in this plugin's namespace, assigned at the end of onEnable and read by the
     * set command and checkPermission.
     */
    private NamespacedKey permKey = null;

    @Override
    public void onEnable()
    {
        saveDefaultConfig(); // Saves a sample config.yml if it doesn't exist
        // Runs after saveDefaultConfig so that a freshly written default file is the one that gets
        // read.
        reloadCustomConfig(); // Calls our first "/reload"

        getServer().getPluginManager().registerEvents(this, this);

        registerCommand("itempermissionreload", "Reloads the ItemPermission configuration", new BasicCommand()
        {
            @Override
            public void execute(CommandSourceStack commandSourceStack, String[] args)
            {
                // Senders without itempermission.reload get no reply; the command does nothing for
                // them.
                if (commandSourceStack.getSender().hasPermission("itempermission.reload")) reloadCustomConfig();
            }
        });

        registerCommand("itempermissionset", "Sets permission node on an item", new BasicCommand()
        {
            @Override
            public void execute(CommandSourceStack commandSourceStack, String[] args)
            {
                // A missing argument also returns silently; only args[0] is stored and any further
                // arguments are ignored.
                if (!commandSourceStack.getSender().hasPermission("itempermission.create") || args.length == 0) return;

                if (!enableMetaFeature)
                {
                    commandSourceStack.getSender().sendMessage("This feature is not enabled by the server");
                    return;
                }

                if (!(commandSourceStack.getSender() instanceof Player) || ((Player)commandSourceStack.getSender()).getInventory().getItemInMainHand().getType() == Material.AIR)
                {
                    commandSourceStack.getSender().sendMessage("You need item in hand");
                    return;
                }

                Player sender = (Player)commandSourceStack.getSender();

                ItemStack itemInMainHand = sender.getInventory().getItemInMainHand();
                // The stored string becomes this stack's own node, which checkPermission prefers
                // over the material mapping while check-metadata is on.
                itemInMainHand.editPersistentDataContainer(p ->
                {
                    p.set(permKey, PersistentDataType.STRING, args[0]);
                });

                // Puts the edited stack back into the main hand.
                sender.getInventory().setItemInMainHand(itemInMainHand);
                commandSourceStack.getSender().sendMessage("Set " + permKey.toString() + " " + args[0]);
            }
        });

        permKey = NamespacedKey.fromString("node", this);
        getLogger().info("ItemPermissionPlugin has been enabled successfully.");
    }

    @Override
    public void onDisable()
    {
        getLogger().info("ItemPermissionPlugin has been disabled.");
    }

    public void reloadCustomConfig()
    {
        reloadConfig();

        // Clear any previous mappings before reloading
        materialToPermission.clear();

        if (getConfig().isConfigurationSection("items"))
        {
            // getKeys(false) returns only direct children of items, so each key is one whole
            // pattern.
            Set<String> keys = getConfig().getConfigurationSection("items").getKeys(false);

            for (String itemKey : keys)
            {
                String permission = getConfig().getString("items." + itemKey);
                // Entries with no value are skipped and map nothing.
                if (permission == null) continue;

                // For example, the key minecraft:.*_sword becomes .*_sword and maps every material
                // whose lowercased name ends in _sword, such as diamond_sword, to this permission.
                List<Material> resolvedMaterials = resolveMaterials(itemKey);
                for (Material mat : resolvedMaterials)
                {
                    materialToPermission.put(mat, permission);
                }
            }
        }

        // A missing key means false, so per-item nodes are ignored unless the config enables them.
        enableMetaFeature = getConfig().getBoolean("check-metadata", false);


        // Registers English, Czech and Polish bundles named Localizations so the translatable keys
        // use and equip sent below resolve through GlobalTranslator.
        final TranslationStore.StringBased<MessageFormat> store = TranslationStore.messageFormat(Key.key("itempermissionreload:localizations"));
        store.defaultLocale(Locale.ENGLISH);
        final Locale[] locales = {Locale.ENGLISH, Locale.forLanguageTag("cs"), Locale.forLanguageTag("pl")};
        for (final Locale locale : locales)
        {
            final ResourceBundle bundle = ResourceBundle.getBundle("Localizations", locale);
            store.registerAll(locale, bundle, true);
        }
        GlobalTranslator.translator().addSource(store);

        getLogger().info("Loaded " + materialToPermission.size() + " item/permissions mappings - records: " + materialToPermission.size() + ", item meta check: " + enableMetaFeature);
    }

    private List<Material> resolveMaterials(String input)
    {
        List<Material> matches = new ArrayList<>();
        // A null or blank key yields an empty list, so it maps no material.
        if (input == null || input.trim().isEmpty()) return matches;

        // The pattern and each material name are both lowercased, so literal letters in a pattern
        // match regardless of case.
        String normalized = input.trim().toLowerCase(Locale.ROOT);
        if (normalized.startsWith("minecraft:"))
        {
            normalized = normalized.substring("minecraft:".length());
        }

        try
        {
            // Pre-compile the regex pattern for performance
            Pattern compiledPattern = Pattern.compile(normalized);

            for (Material mat : Material.values())
            {
                // matches() needs the whole name to match, so the pattern sword matches nothing
                // while .*sword matches every sword.
                if (compiledPattern.matcher(mat.name().toLowerCase(Locale.ROOT)).matches())
                {
                    matches.add(mat);
                }
            }
        }
        catch (PatternSyntaxException e)
        {
            // A bad pattern only logs a warning and yields an empty list; the reload goes on with
            // the other keys.
            getLogger().log(Level.WARNING, "Invalid regular expression in the config: '" + input + "'. Error: " + e.getMessage());
        }

        return matches;
    }

    /**
     * Checks if the player has the permission required for the given item.
     * @param player The player using the item
     * @param item The ItemStack being used
     * @return true if the player has permission (or item doesn't require one), false otherwise.
     */
    boolean checkPermission(Player player, ItemStack item)
    {
        // An empty hand or missing item is always allowed.
        if (item == null || item.getType() == Material.AIR) return true;

        if (enableMetaFeature && item.hasItemMeta())
        {
            PersistentDataContainerView container = item.getPersistentDataContainer();
            // A non-empty per-item node decides alone, so it can allow an item whose material
            // mapping would deny it.
            if (container.has(permKey, PersistentDataType.STRING))
            {
                String requiredPerm = container.get(permKey, PersistentDataType.STRING);
                if (requiredPerm != null && !requiredPerm.isEmpty())
                {
                    return player.hasPermission(requiredPerm);
                }
            }
        }

        // Reached when the meta feature is off, the item has no meta, or its stored node is absent
        // or empty; unmapped materials are allowed.
        String requiredPermission = materialToPermission.get(item.getType());
        if (requiredPermission == null || requiredPermission.isEmpty()) return true;

        return player.hasPermission(requiredPermission);
    }

    /**
     * Helper method to cancel the event and notify the player.
     * @param player The player to notify
     * @param event The Cancellable event
     */
    private void cancelAndNotify(Player player, Cancellable event)
    {
        event.setCancelled(true);
        // Sends the use translation in red.
        player.sendMessage(Component.translatable("use").color(TextColor.color(255, 0, 0)));
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event)
    {
        Player player = event.getPlayer();
        // getItem is null when the hand is empty, which checkPermission treats as allowed.
        ItemStack hand = event.getItem();
        if (!checkPermission(player, hand)) cancelAndNotify(player, event);
    }

    @EventHandler
    public void onDispenseArmor(BlockDispenseArmorEvent event)
    {
        // Only dispensing onto players is checked; other targets pass.
        if (!(event.getTargetEntity() instanceof Player)) return;
        Player player = (Player) event.getTargetEntity();
        ItemStack item = event.getItem();
        if (!checkPermission(player, item)) cancelAndNotify(player, event);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractAtEntityEvent event)
    {
        Player player = event.getPlayer();
        EquipmentSlot slot = event.getHand();
        // Reads the hand that triggered the event, so an off-hand interaction checks the off-hand
        // item.
        ItemStack hand = event.getPlayer().getInventory().getItem(slot);
        if (!checkPermission(player, hand)) cancelAndNotify(player, event);
    }

    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event)
    {
        Player player = event.getPlayer();
        EquipmentSlot slot = event.getHand();
        ItemStack hand = event.getPlayer().getInventory().getItem(slot);
        if (!checkPermission(player, hand)) cancelAndNotify(player, event);
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event)
    {
        if (!(event.getDamager() instanceof Player)) return;
        Player player = (Player) event.getDamager();
        // Always checks the main-hand item, whatever hand dealt the blow.
        ItemStack hand = player.getInventory().getItemInMainHand();
        if (!checkPermission(player, hand)) cancelAndNotify(player, event);
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event)
    {
        Player player = event.getPlayer();
        ItemStack hand = event.getItemInHand();
        if (!checkPermission(player, hand)) cancelAndNotify(player, event);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event)
    {
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();

        boolean isEquippingTarget = isEquipmentSlot(event);
        // True for any shift-click while the top inventory is the player's own crafting grid, not
        // only clicks that actually move armor.
        boolean isShiftEquipping = (event.getClick() == ClickType.SHIFT_LEFT || event.getClick() == ClickType.SHIFT_RIGHT) &&
                event.getView().getTopInventory().getType() == InventoryType.CRAFTING;

        // An empty cursor on an equipment slot without shift-click or a number key places nothing
        if (isEquippingTarget && event.getCursor().getType() == Material.AIR && !isShiftEquipping && event.getClick() != ClickType.NUMBER_KEY)
        {
            // Past this point, isEquippingTarget with an empty cursor can only be true together
            // with shift-click or a number key.
            isEquippingTarget = false;
        }

        if (isEquippingTarget || isShiftEquipping)
        {
            ItemStack checkItem = null;

            if (isEquippingTarget)
            {
                // The cursor item is the one being placed; with an empty cursor the clicked slot's
                // item is checked. A number key replaces this with the hotbar item being swapped
                // in, so pressing 3 over the helmet slot gives getHotbarButton 2 and checks
                // inventory slot 2.
                checkItem = event.getCursor().getType() != Material.AIR ? event.getCursor() : event.getCurrentItem();
                if (event.getClick() == ClickType.NUMBER_KEY) checkItem = player.getInventory().getItem(event.getHotbarButton());
            }
            else if (isShiftEquipping)
            {
                // The item being shift-moved, which may land in an armor slot.
                checkItem = event.getCurrentItem();
            }

            // Denial uses the equip message rather than cancelAndNotify's use message.
            if (checkItem != null && !checkPermission(player, checkItem))
            {
                event.setCancelled(true);
                player.sendMessage(Component.translatable("equip").color(TextColor.color(255, 0, 0)));
            }
        }
    }

    private boolean isEquipmentSlot(InventoryClickEvent event)
    {
        if (event.getView().getTopInventory().getType() != InventoryType.CRAFTING) return false; // Only for Player crafting grid
        // Raw slots number the top crafting view first, so these values are only equipment slots
        // in that view, which the check above ensures.
        int slot = event.getRawSlot();

        // 5=helmet, 6=chestplate, 7=leggings, 8=boots, 45=offhand
        return (slot >= 5 && slot <= 8) || slot == 45;
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event)
    {
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();

        boolean draggingIntoEquipment = false;

        // Checks the same raw slot numbers as isEquipmentSlot, but without testing the top
        // inventory type.
        for (int slot : event.getRawSlots())
        {
            if ((slot >= 5 && slot <= 8) || slot == 45)
            {
                draggingIntoEquipment = true;
                break;
            }
        }

        if (draggingIntoEquipment)
        {
            // Every stack the drag would place is checked, including ones landing outside
            // equipment slots, and the first denied stack cancels the whole drag.
            for (ItemStack item : event.getNewItems().values())
            {
                if (!checkPermission(player, item))
                {
                    event.setCancelled(true);
                    player.sendMessage(Component.translatable("equip").color(TextColor.color(255, 0, 0)));
                    break;
                }
            }
        }
    }

    @EventHandler
    public void onPrepareCraft(PrepareItemCraftEvent event)
    {
        if (!(event.getView().getPlayer() instanceof Player)) return;
        Player player = (Player) event.getView().getPlayer();

        // An empty grid gives a null result, which checkPermission allows.
        ItemStack resultItem = event.getInventory().getResult();
        if (!checkPermission(player, resultItem))
        {
            // Clearing the result hides the item from the grid instead of cancelling, and no
            // message is sent.
            event.getInventory().setResult(null);
        }
    }
}
