// Stands in for the Spigot 1.8.8 server: the event bus of the plug-ins.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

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

	public void registerEvents(Listener listener, Plugin plugin) {
		// public methods (inherited too) and the class's own ones, as the real server looks them up
		Set<Method> methods = new LinkedHashSet<Method>(Arrays.asList(listener.getClass().getMethods()));
		methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
		for (Method method : methods) {
			if (method.getAnnotation(EventHandler.class) == null || method.isBridge() || method.isSynthetic()) {
				continue;
			}
			Class<?>[] params = method.getParameterTypes();
			if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
				System.err.println(plugin.getName() + " attempted to register an invalid EventHandler method signature \""
						+ method.toGenericString() + "\" in " + listener.getClass());
				continue;
			}
			method.setAccessible(true);
			handlers.add(new Handler(plugin, listener, method));
		}
	}

	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			if (!handler.eventType.isAssignableFrom(event.getClass()) || !handlers.contains(handler)) {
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
