/*
 * Runs a game of tag in one configured world: players who enter that world join the game, one
 * player at a time holds the tag, and a hit from the tagged player passes the tag to the victim
 * instead of dealing damage. Players are tracked in the tagged map, keyed by name, which the join,
 * leave and tag methods keep so that at most one entry is true, while a shared boss bar names the
 * holder. Listeners also cancel block clicks and game mode changes in that world, depending on
 * config toggles. Admins pick the world and the toggles through two menus built in createInv:
 * clicking a world in the first saves it and opens the second.
 */
package me.BrideNo.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class main extends JavaPlugin implements Listener {


    /**
     * Player name to tagged flag for everyone in the game; a name that is absent is not playing.
     */
    Map<String, Boolean> tagged = new HashMap<String, Boolean>();
    Map<String, Boolean> worlds = new HashMap<String, Boolean>();
    /**
     * One bar shared by the tag world's players; TagPlayer sets its title and rebuilds its
     * viewers.
     */
    BossBar bar = Bukkit.createBossBar("", BarColor.BLUE, BarStyle.SOLID);
    public Inventory inv1;
    public Inventory inv2;
    public String tagworld;
    /**
     * Sized in createInv from the worlds loaded by then. createInv puts world i in menu
     * slot i, so onClick reads this array by slot number.
     */
    public String[] worldNames;
    /**
     * Captured when the plugin object is built; the tagreload command reassigns it because
     * reloadConfig makes getConfig return a new object.
     */
    FileConfiguration config = this.getConfig();
    /**
     * Built once here and rebuilt after a reload, so messages pick up a changed commandprefix only
     * then.
     */
    public String prefix = ChatColor.AQUA + config.getString("commandprefix");

    @Override
    public void onEnable() {
        this.getServer().getPluginManager().registerEvents(this, this);
        saveDefaultConfig();
        createInv();
        // Getters fall back to these values when a key is missing, and copyDefaults(true) copies
        // them into the loaded config so a later saveConfig writes them out.
        config.addDefault("world", "''");
        config.addDefault("griefdisabled", true);
        config.addDefault("changegamemode", true);
        config.addDefault("speedboost", false);
        config.addDefault("commandprefix", "[Kaes Tag]");
        config.addDefault("taggedtitle", "You have been tagged!");
        config.addDefault("taggedsubtitle", "Run and tag someone else!");
        config.addDefault("jointagtitle", "You have joined tag!");
        config.options().copyDefaults(true);
    }

    @Override
    public void onDisable() {
    }

    /**
     * Returns false for any other label or when the sender lacks the admin permission.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (label.equalsIgnoreCase("tagsetup") && sender.hasPermission("KaePlace.tag.admin")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("You cannot do this!");
                return true;
            }
            Player target = (Player) sender;
            target.openInventory(inv1);
            return true;
        }
        if (label.equalsIgnoreCase("tagreload") && sender.hasPermission("KaePlace.tag.admin")) {
            reloadConfig();
            // Without this reassignment every handler would keep reading the config object from
            // before the reload.
            config = this.getConfig();
            saveDefaultConfig();
            prefix = ChatColor.AQUA + config.getString("commandprefix");
            sender.sendMessage(prefix + ChatColor.WHITE + " Config reloaded!");
            return true;
        }
        return false;
    }

    @EventHandler
    public void onHit(EntityDamageByEntityEvent event) {
        // Only player-on-player hits count, and only in the configured world, whose name is
        // compared ignoring case.
        if (event.getEntity() instanceof Player && event.getDamager() instanceof Player && event.getEntity().getWorld().getName().equalsIgnoreCase(config.getString("world"))) {
            Player whoWasHit = (Player) event.getEntity();
            Player whoHit = (Player) event.getDamager();
            // Damage is cancelled whoever hits, so players never hurt each other in the tag world;
            // only a hit from the tagged player moves the tag.
            event.setCancelled(true);
            if (Boolean.TRUE.equals(tagged.get(whoHit.getName()))) {
                TagPlayer(whoWasHit);
                if (config.getBoolean("speedboost")) {
                    // 200 ticks is ten seconds at 20 ticks per second, and amplifier 3 is Speed IV
                    // because levels count from zero.
                    whoHit.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 3));
                }
            }
        }
    }


    /**
     * HIGHEST priority means this listener runs after the lower-priority ones, so its cancellation
     * comes after theirs.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onInteract(PlayerInteractEvent event) {
        Player target = event.getPlayer();
        String worldname = target.getWorld().getName();
        List<String> allowedItems = Arrays.asList("OAK_DOOR", "SPRUCE_DOOR", "BIRCH_DOOR", "JUNGLE_DOOR", "ACACIA_DOOR", "DARK_OAK_DOOR");
        // The clicked block's material name is matched against the six wooden doors; with grief
        // prevention on, any click on another block is cancelled, while clicks in the air have no
        // block and pass.
        if (worldname.equalsIgnoreCase(config.getString("world")) && event.getClickedBlock() != null && !(allowedItems.contains(event.getClickedBlock().getBlockData().getMaterial().toString())) && config.getBoolean("griefdisabled")) {
            event.setCancelled(true);
            return;
        }
    }


    @EventHandler
    public void onGameModeChange(PlayerGameModeChangeEvent event) {
        Player target = event.getPlayer();
        String worldname = target.getWorld().getName();
        // This is the mode before the change, so only leaving survival is blocked: survival to
        // creative is cancelled, creative to survival is allowed.
        GameMode gamemode = target.getGameMode();
        if (gamemode == GameMode.SURVIVAL && worldname.equalsIgnoreCase(config.getString("world")) && config.getBoolean("changegamemode")) {
            event.setCancelled(true);
            return;
        }
    }

    @EventHandler
    public void onChangedWorld(PlayerChangedWorldEvent event) {
        Player target = event.getPlayer();
        String worldname = target.getWorld().getName();
        if (worldname.equalsIgnoreCase(config.getString("world"))) {
            PlayerJoins(target);
        } else {
            // Runs for any move that does not end in the tag world, even between two other worlds;
            // removing a name that is not in the map changes nothing.
            PlayerLeaves(target);
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player target = event.getPlayer();
        PlayerLeaves(target);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // getClickedInventory is null for clicks outside the window, which never equals the menu.
        if (inv1.equals(event.getClickedInventory())) {
            if (event.getCurrentItem() == null) return;
            if (event.getCurrentItem().getItemMeta() == null) return;
            if (event.getCurrentItem().getItemMeta().getDisplayName() == null) return;
            // Cancelling keeps the menu item from being taken.
            event.setCancelled(true);
            Player target = (Player) event.getWhoClicked();
            // createInv put world i in slot i, so the slot picks the world name, and empty slots
            // were filtered out above.
            config.set("world", worldNames[event.getSlot()]);
            saveConfig();
            target.closeInventory();
            // Opening inv2 does not change this event's clicked inventory, so the block below does
            // not also run for the same click.
            target.openInventory(inv2);
        }
        if (inv2.equals(event.getClickedInventory())) {
            if (event.getCurrentItem() == null) return;
            if (event.getCurrentItem().getItemMeta() == null) return;
            if (event.getCurrentItem().getItemMeta().getDisplayName() == null) return;
            event.setCancelled(true);
            Player target = (Player) event.getWhoClicked();
            // Slots 3 to 7 hold filler glass whose names are just a colour code, so their clicks
            // pass the checks above and are cancelled but do nothing.
            switch (event.getSlot()) {
                case 0:
                    // Each toggle reads the current value, writes its inverse and saves at once.
                    config.set("griefdisabled", !(config.getBoolean("griefdisabled")));
                    saveConfig();
                    target.sendMessage("Grief prevention is now set to: " + config.getBoolean("griefdisabled"));
                    break;
                case 1:
                    config.set("changegamemode", !(config.getBoolean("changegamemode")));
                    saveConfig();
                    target.sendMessage("Change Gamemode is now set to: " + config.getBoolean("changegamemode"));
                    break;
                case 2:
                    config.set("speedboost", !(config.getBoolean("speedboost")));
                    saveConfig();
                    target.sendMessage("Speed boost is now set to: " + config.getBoolean("speedboost"));
                    break;
                case 8:
                    target.closeInventory();
                    saveConfig();
                    target.sendMessage("Success! Configuration saved." + ChatColor.DARK_RED + " Have all players leave the world to prevent issues.");
                    break;
            }
        }
    }


    public void createInv() {
        inv1 = Bukkit.createInventory(null, 54, "Choose your world!");
        ItemStack item = new ItemStack(Material.BLUE_CONCRETE);
        // One meta object serves every menu item; setMenuItem overwrites its name and lore on each
        // call before applying it.
        ItemMeta meta = item.getItemMeta();

        int count = 0;
        // The world list is read once here, so worlds loaded later do not appear in the menu.
        worldNames = new String[Bukkit.getServer().getWorlds().size()];
        for (World w : Bukkit.getServer().getWorlds()) {
            worldNames[count] = w.getName();
            count++;
        }
        count = 0;
        for (String worldName : worldNames) {
            List<Material> givenList = Arrays.asList(Material.RED_WOOL, Material.ORANGE_WOOL, Material.YELLOW_WOOL, Material.GREEN_WOOL, Material.BLUE_WOOL, Material.PURPLE_WOOL);
            Random rand = new Random();
            // The wool colour is picked at random each time the menu is built and has no effect on
            // behaviour.
            Material randomMaterial = givenList.get(rand.nextInt(givenList.size()));
            setMenuItem(inv1, meta, randomMaterial, ChatColor.AQUA, worldName, "Click to set tag on this world!", count);
            count++;
        }
        inv2 = Bukkit.createInventory(null, 9, "Final Settings");
        count = 0;
        // i and count stay equal, and each list below has nine entries, one per slot.
        for (int i = 0; i < 9; i++) {
            List<Material> materialList = Arrays.asList(Material.DIRT, Material.PLAYER_HEAD, Material.POTION, Material.WHITE_STAINED_GLASS, Material.WHITE_STAINED_GLASS, Material.WHITE_STAINED_GLASS, Material.WHITE_STAINED_GLASS, Material.WHITE_STAINED_GLASS, Material.BARRIER);
            List<String> nameList = Arrays.asList("Toggle Grief Prevention", "Lock Gamemode To Survival", "Toggle Speed Boost", "", "", "", "", "", "Close Menu");
            List<String> loreList = Arrays.asList("This option will disable/enable the ability to break blocks.", "Prevents commands/plugins from changing gamemode", "Toggle speed boost when tagging someone", "", "", "", "", "", "Closes Menu");
            setMenuItem(inv2, meta, materialList.get(count), ChatColor.AQUA, nameList.get(count), loreList.get(count), count);
            count++;
        }
    }


    public void PlayerJoins(Player target) {
        target.setGameMode(GameMode.SURVIVAL);
        target.getInventory().clear();
        bar.addPlayer(target);
        // Timings are in ticks: half a second fading in, two seconds shown, half a second fading
        // out; the player count includes the player who joined.
        target.sendTitle(ChatColor.AQUA + config.getString("jointagtitle"), ChatColor.WHITE + "Current players: " + target.getWorld().getPlayers().size(), 10, 40, 10);
        tagged.put(target.getName(), false);
        // The put above makes the map non-empty, so when nobody holds the tag, for example for the
        // first player, someone is tagged at random, possibly this player.
        if (!(tagged.isEmpty()) && !(tagged.containsValue(true))) {
            AssignRandom();
        }
    }

    public void PlayerLeaves(Player target) {
        tagged.remove(target.getName());
        bar.removePlayer(target);
        // The isEmpty check matters because AssignRandom's nextInt would throw for zero players;
        // if the tagged player leaves with two others still in, one of those two is picked.
        if (!(tagged.isEmpty()) && !(tagged.containsValue(true))) {
            AssignRandom();
        }
    }

    /**
     * Needs a non-empty map; the chosen name is turned back into an online player with getPlayer.
     */
    public void AssignRandom() {
        String[] keys = tagged.keySet().toArray(new String[tagged.size()]);
        String key = keys[new Random().nextInt(keys.length)];
        TagPlayer(getServer().getPlayer(key));
    }

    public void TagPlayer(Player target) {
        // All flags are cleared before the new one is set, which keeps at most one player tagged.
        tagged.replaceAll((key, value) -> false);
        tagged.put(target.getName(), true);
        MessageTagWorld(target.getName() + " has been tagged!");
        bar.setTitle(target.getName() + " has been tagged!");
        // Viewers are rebuilt from online players now in the tag world, not from the map.
        bar.removeAll();
        for (Player on : Bukkit.getOnlinePlayers()) {
            if (on.getWorld().getName().equalsIgnoreCase(config.getString("world"))) {
                bar.addPlayer(on);
            }
        }
        target.sendTitle(ChatColor.DARK_RED + config.getString("taggedtitle"), ChatColor.WHITE + config.getString("taggedsubtitle"), 10, 40, 10);
    }

    /**
     * Sends the message, with the prefix, to every online player whose world matches the
     * configured name ignoring case.
     */
    public void MessageTagWorld(String message) {
        for (Player on : Bukkit.getOnlinePlayers()) {
            if (on.getWorld().getName().equalsIgnoreCase(config.getString("world"))) {
                on.sendMessage(prefix + " " + ChatColor.WHITE + message);
            }
        }
    }

    /**
     * Writes the name, in the given colour, and a one-line lore into the given meta, places the
     * item at the given slot, and returns the item.
     */
    public static ItemStack setMenuItem(Inventory inventory, ItemMeta meta, Material material, ChatColor color, String name, String loreText, int slot) {
        ItemStack item = new ItemStack(material);
        meta.setDisplayName(color + name);
        List<String> lore = new ArrayList<String>();
        lore.add(loreText);
        meta.setLore(lore);
        item.setItemMeta(meta);
        inventory.setItem(slot, item);
        return item;
    }
}
