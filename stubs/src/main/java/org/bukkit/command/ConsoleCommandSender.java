// Stands in for the Spigot 1.8.8 server: the server console as a command sender.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
