// Bukkit stand-in.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta implements Cloneable {
    String displayName;

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    /**
     * Lore is dropped here, while Bukkit keeps it.
     */
    public void setLore(List<String> lore) {}

    public ItemMeta clone() {
        try { return (ItemMeta) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
    }
}
