// Bukkit stand-in: an item, which hands out and takes copies of its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    ItemMeta meta = new ItemMeta();

    public ItemStack(Material material) {}
    public ItemMeta getItemMeta() { return meta.clone(); }
    public void setItemMeta(ItemMeta meta) { this.meta = meta.clone(); }
}
