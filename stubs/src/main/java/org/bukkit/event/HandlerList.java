// Stands in for the Spigot 1.8.8 server: an event class's handler list (dispatch itself lives in PluginManager).
package org.bukkit.event;

public class HandlerList {
}
