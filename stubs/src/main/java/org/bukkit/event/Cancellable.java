// Stands in for the Spigot 1.8.8 server: an event whose action a listener can cancel.
package org.bukkit.event;

public interface Cancellable {

	boolean isCancelled();

	void setCancelled(boolean cancel);
}
