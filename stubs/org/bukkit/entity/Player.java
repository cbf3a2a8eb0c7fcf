// Bukkit stand-in: an online player; what the player's screen shows is printed.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;

public class Player extends CommandSender {
    World world;
    GameMode mode = GameMode.SURVIVAL;
    final Inventory inventory = new Inventory(this, 36, "inventory");
    Inventory open;

    public Player(String name, boolean op, World world) { super(name, op); this.world = world; }
    public World getWorld() { return world; }
    /**
     * No event and no result here, while Bukkit's teleport fires PlayerTeleportEvent and returns a
     * boolean.
     */
    public void teleport(World world) { this.world = world; }
    public GameMode getGameMode() { return mode; }
    public Inventory getInventory() { return inventory; }
    public Inventory getOpenInventory() { return open; }
    public void openInventory(Inventory menu) { open = menu; sendMessage("opens " + menu); }
    public void closeInventory() { open = null; sendMessage("closes menu"); }
    /**
     * Fade times are ignored here.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { sendMessage("title: " + title + " / " + subtitle); }
    public void addPotionEffect(PotionEffect effect) { sendMessage("effect " + effect); }

    public void setGameMode(GameMode mode) {
        if (mode == this.mode) return;
        PlayerGameModeChangeEvent event = new PlayerGameModeChangeEvent(this);
        Bukkit.getServer().getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        this.mode = mode;
        sendMessage("game mode " + mode);
    }
}
