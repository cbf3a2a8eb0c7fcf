// Bukkit stand-in: a boss bar and the players who see it.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class BossBar {
    String title;
    final Set<Player> viewers = new LinkedHashSet<>();

    public BossBar(String title) { this.title = title; }
    /**
     * Viewers are not told of the new title here, while Bukkit shows it to them.
     */
    public void setTitle(String title) { this.title = title; }
    public void addPlayer(Player p) { if (viewers.add(p)) p.sendMessage("bar: " + title); }
    public void removePlayer(Player p) { if (viewers.remove(p)) p.sendMessage("bar hidden"); }
    public void removeAll() { new ArrayList<>(viewers).forEach(this::removePlayer); }
}
