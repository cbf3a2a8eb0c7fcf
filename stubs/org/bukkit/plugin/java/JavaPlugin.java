// Bukkit stand-in: a plugin's base class, with config.yml in the plugin's folder and the jar's config.yml as defaults.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
    final File file = new File(Bukkit.getServer().getPluginFolder(), "config.yml");
    FileConfiguration config;

    public Server getServer() { return Bukkit.getServer(); }
    public void onEnable() {}
    public void onDisable() {}
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { return false; }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /**
     * A read failure throws here, while Bukkit logs it and goes on with the defaults.
     */
    public void reloadConfig() {
        try { config = new FileConfiguration(getClass().getResourceAsStream("/config.yml"), file); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /**
     * A write failure throws here, while Bukkit's saveConfig logs it.
     */
    public void saveConfig() {
        try { getConfig().save(file); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public void saveDefaultConfig() {
        if (!file.exists()) try {
            file.getParentFile().mkdirs();
            Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
