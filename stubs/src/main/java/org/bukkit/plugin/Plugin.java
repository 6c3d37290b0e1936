// Stands in for the Spigot 1.8.8 server: a loaded plug-in.
package org.bukkit.plugin;

public interface Plugin {

	String getName();
}
