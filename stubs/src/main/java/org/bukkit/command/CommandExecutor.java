// Stands in for the Spigot 1.8.8 server: the code that runs a plug-in command.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
