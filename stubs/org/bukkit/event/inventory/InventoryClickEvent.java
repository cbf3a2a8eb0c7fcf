// Bukkit stand-in: a click on a slot of the menu the player has open.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    final Player who;
    final Inventory inventory;
    final int slot;

    public InventoryClickEvent(Player who, int slot) { this.who = who; inventory = who.getOpenInventory(); this.slot = slot; }
    public Player getWhoClicked() { return who; }
    public Inventory getInventory() { return inventory; }
    public ItemStack getCurrentItem() { return inventory.getItem(slot); }
    public int getSlot() { return slot; }
}
