// Bukkit stand-in for a Minecraft server: starts the plugin that plugin.yml names, and its main is a console that
// reads lines (join, tp, quit, hit, use, click, gamemode, cmd) and prints what the players' screens show.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final List<World> worlds = new ArrayList<>();
    final List<Player> players = new ArrayList<>();
    final PluginManager pluginManager = new PluginManager();
    final CommandSender console = new CommandSender("console", true);
    final Map<String, Object> commands;
    final File pluginFolder;
    final JavaPlugin plugin;

    public Server(File plugins, String... worldNames) throws Exception {
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        commands = (Map<String, Object>) description.get("commands");
        pluginFolder = new File(plugins, (String) description.get("name"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        for (String name : worldNames) worlds.add(new World(name));
        plugin.onEnable();
    }

    public File getPluginFolder() { return pluginFolder; }
    public List<World> getWorlds() { return worlds; }
    public List<Player> getOnlinePlayers() { return players; }
    public PluginManager getPluginManager() { return pluginManager; }
    public Player getPlayer(String name) { return players.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null); }

    public void run(String line) {
        String[] a = line.trim().split(" +");
        Player p = getPlayer(a[1]);
        switch (a[0]) {
            // No PlayerJoinEvent is fired here, unlike Bukkit.
            case "join": players.add(new Player(a[1], a.length > 2 && a[2].equals("op"), worlds.get(0))); break;
            case "tp":
                p.teleport(worlds.stream().filter(w -> w.getName().equals(a[2])).findFirst().get());
                // Fired even when the target is the current world, while Bukkit fires this only on
                // an actual world change.
                pluginManager.callEvent(new PlayerChangedWorldEvent(p));
                break;
            case "quit": pluginManager.callEvent(new PlayerQuitEvent(p)); players.remove(p); break;
            case "hit": fire(new EntityDamageByEntityEvent(p, getPlayer(a[2]))); break;
            case "use": fire(new PlayerInteractEvent(p, new Block(Material.valueOf(a[2])))); break;
            case "click": fire(new InventoryClickEvent(p, a.length > 3 ? p.getInventory() : p.getOpenInventory(), Integer.parseInt(a[2]))); break;
            case "gamemode":
                GameMode mode = GameMode.valueOf(a[2]);
                p.setGameMode(mode);
                if (p.getGameMode() != mode) System.out.println("cancelled");
                break;
            case "cmd":
                CommandSender sender = a[1].equals("console") ? console : p;
                if (!commands.containsKey(a[2])) sender.sendMessage("Unknown command.");
                else if (!plugin.onCommand(sender, new Command(), a[2], Arrays.copyOfRange(a, 3, a.length))) sender.sendMessage("/" + a[2]);
                break;
            default: throw new IllegalArgumentException("unknown line: " + line);
        }
    }

    void fire(Event event) {
        pluginManager.callEvent(event);
        if (event.isCancelled()) System.out.println("cancelled");
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try { server.run(line); } catch (Exception e) { e.printStackTrace(); }
        }
    }
}
