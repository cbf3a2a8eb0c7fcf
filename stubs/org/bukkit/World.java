// Bukkit stand-in.
package org.bukkit;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;

/**
 * A plain constructible class here; Bukkit's World is an interface.
 */
public class World {
    final String name;

    public World(String name) { this.name = name; }
    public String getName() { return name; }
    public List<Player> getPlayers() { return Bukkit.getOnlinePlayers().stream().filter(p -> p.getWorld() == this).collect(Collectors.toList()); }
}
