// Stands in for the Spigot 1.8.8 server: the event bus of the plug-ins.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final List<Handler> handlers = new ArrayList<Handler>();

	// One @EventHandler method of a registered listener.
	private static class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;
		final Class<?> eventType;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.eventType = method.getParameterTypes()[0];
		}
	}

	// The plug-in's handlers are public methods of its listener class.
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.getAnnotation(EventHandler.class) != null) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			if (!handler.eventType.isAssignableFrom(event.getClass())) {
				continue;
			}
			try {
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException e) {
				System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin.getName());
				e.getCause().printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Host: forgets every listener of a plug-in being disabled.
	public void unregisterAll(Plugin plugin) {
		for (Iterator<Handler> it = handlers.iterator(); it.hasNext();) {
			if (it.next().plugin == plugin) {
				it.remove();
			}
		}
	}
}
