// Stands in for the Spigot 1.8.8 server: the base of every event.
package org.bukkit.event;

public abstract class Event {

	// PluginManager dispatches by event class and never reads handler lists; an event may override this.
	public HandlerList getHandlers() {
		return null;
	}
}
