// Stands in for the Spigot 1.8.8 server: a command declared in a plug-in's plugin.yml.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
	private final Plugin owner;
	private CommandExecutor executor;

	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.owner = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	// Runs the command for the sender; label is the word typed, args the words after it.
	public void execute(CommandSender sender, String label, String[] args) {
		try {
			// An unset executor fails here; the server falls back to the plug-in itself.
			if (!executor.onCommand(sender, this, label, args)) {
				// no usage text in plugin.yml: the server answers with the bare command
				sender.sendMessage("/" + getName());
			}
		} catch (Throwable e) {
			System.err.println("Unhandled exception executing command '" + label + "' in plugin " + owner.getName());
			e.printStackTrace();
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}
}
