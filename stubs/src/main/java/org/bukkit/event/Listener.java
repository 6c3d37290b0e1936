// Stands in for the Spigot 1.8.8 server: the marker of a class holding event handlers.
package org.bukkit.event;

public interface Listener {
}
