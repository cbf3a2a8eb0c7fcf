// Bukkit stand-in: a click on a slot of the menu the player has open, or of their own inventory below it.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    final Player who;
    final Inventory clicked;
    final int slot;

    public InventoryClickEvent(Player who, Inventory clicked, int slot) { this.who = who; this.clicked = clicked; this.slot = slot; }
    public Player getWhoClicked() { return who; }
    public Inventory getClickedInventory() { return clicked; }
    public ItemStack getCurrentItem() { return clicked.getItem(slot); }
    public int getSlot() { return slot; }
}
