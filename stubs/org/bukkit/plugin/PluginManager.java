// Bukkit stand-in: finds a listener's @EventHandler methods and calls each with the events it takes.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    final Map<Method, Listener> handlers = new LinkedHashMap<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method m : listener.getClass().getMethods()) if (m.isAnnotationPresent(EventHandler.class)) handlers.put(m, listener);
    }

    /**
     * Priority is ignored here, while Bukkit runs handlers from the lowest priority up.
     */
    public void callEvent(Event event) {
        handlers.forEach((m, listener) -> {
            if (m.getParameterTypes()[0].isInstance(event)) try { m.invoke(listener, event); } catch (Exception e) { e.printStackTrace(); }
        });
    }
}
