// Bukkit stand-in.
package org.bukkit;

public enum ChatColor {
    /**
     * Only three colors here, while Bukkit has many.
     */
    AQUA('b'), WHITE('f'), DARK_RED('4');

    final char code;

    ChatColor(char code) { this.code = code; }
    public String toString() { return "\u00a7" + code; }
}
