// Bukkit stand-in: a chest menu, or a player's inventory when it has a holder.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.StringJoiner;

import org.bukkit.entity.Player;

public class Inventory {
    final Player holder;
    final String title;
    final ItemStack[] items;

    /**
     * Any size is accepted here, while Bukkit menus need a multiple of 9 slots.
     */
    public Inventory(Player holder, int size, String title) { this.holder = holder; this.title = title; items = new ItemStack[size]; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    public void clear() {
        Arrays.fill(items, null);
        if (holder != null) holder.sendMessage("inventory cleared");
    }

    public String toString() {
        StringJoiner list = new StringJoiner(", ", title + ": ", "");
        for (int i = 0; i < items.length; i++) if (items[i] != null) list.add(i + " " + items[i].getItemMeta().getDisplayName());
        return list.toString();
    }
}
