// Bukkit stand-in: the console or a player; what reaches it is printed as [NAME] TEXT.
package org.bukkit.command;

public class CommandSender {
    final String name;
    final boolean op;

    public CommandSender(String name, boolean op) { this.name = name; this.op = op; }
    public String getName() { return name; }
    public boolean hasPermission(String permission) { return op; }
    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
}
