// Stands in for the Spigot 1.8.8 server: the base of every event.
package org.bukkit.event;

public abstract class Event {

	public abstract HandlerList getHandlers();
}
