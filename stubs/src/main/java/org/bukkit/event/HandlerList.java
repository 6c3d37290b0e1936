// Stands in for the Spigot 1.8.8 server: an event class's handler list (the plug-in's own event creates one).
package org.bukkit.event;

public class HandlerList {
}
