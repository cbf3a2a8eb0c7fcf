// Bukkit stand-in: static access to the running stand-in server.
package org.bukkit;

import java.util.List;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    public static List<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    /**
     * Color and style are dropped here, while Bukkit's bar uses both.
     */
    public static BossBar createBossBar(String title, BarColor color, BarStyle style) { return new BossBar(title); }
    public static Inventory createInventory(Player holder, int size, String title) { return new Inventory(holder, size, title); }
}
