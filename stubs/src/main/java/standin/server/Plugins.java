// Stand-in server: the plugin manager (loading from plugin.yml, enable/disable, @EventHandler dispatch); part of the host stand-in, not Spigot's code.
package standin.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Plugins implements PluginManager {
    /** A loaded plug-in and where it came from (a jar with its own loader, or a given class loader). */
    private static final class Loaded {
        final JavaPlugin plugin;
        final File jar;
        final ClassLoader loader;

        Loaded(JavaPlugin plugin, File jar, ClassLoader loader) {
            this.plugin = plugin;
            this.jar = jar;
            this.loader = loader;
        }
    }

    private static final class Registered {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventHandler info;

        Registered(Plugin plugin, Listener listener, Method method, EventHandler info) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.info = info;
        }
    }

    private final StandInServer server;
    private final List<Loaded> plugins = new CopyOnWriteArrayList<>();
    private final List<Registered> handlers = new CopyOnWriteArrayList<>();

    Plugins(StandInServer server) {
        this.server = server;
    }

    /** Loads a plug-in jar in its own class loader (after taking a same-named jar from the update folder), then enables it. */
    public JavaPlugin load(File jar) {
        try {
            File update = new File(server.getUpdateFolderFile(), jar.getName());
            if (update.isFile()) {
                Files.copy(update.toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
                Files.delete(update.toPath());
            }
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader());
            URL yml = loader.findResource("plugin.yml");
            if (yml == null) {
                loader.close();
                throw new IOException("no plugin.yml in " + jar);
            }
            return load(loader, yml, jar);
        } catch (Exception ex) {
            server.getLogger().log(Level.SEVERE, "Could not load '" + jar + "'", ex);
            return null;
        }
    }

    /** Loads the plug-in whose plugin.yml the given loader finds (e.g. the test class path), then enables it. */
    public JavaPlugin load(ClassLoader loader) {
        try {
            URL yml = loader.getResource("plugin.yml");
            if (yml == null) {
                throw new IOException("no plugin.yml on the class path");
            }
            return load(loader, yml, null);
        } catch (Exception ex) {
            server.getLogger().log(Level.SEVERE, "Could not load a plug-in from " + loader, ex);
            return null;
        }
    }

    private JavaPlugin load(ClassLoader loader, URL yml, File jar) throws Exception {
        PluginDescriptionFile desc;
        try (InputStream in = yml.openStream()) {
            desc = new PluginDescriptionFile(in);
        }
        if (getPlugin(desc.getName()) != null) {
            throw new IllegalStateException("a plug-in named " + desc.getName() + " is already loaded");
        }
        server.getLogger().info("[" + desc.getName() + "] Loading " + desc.getFullName());
        JavaPlugin plugin = Class.forName(desc.getMain(), true, loader).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance();
        File file = jar;
        if (file == null && plugin.getClass().getProtectionDomain().getCodeSource() != null) {
            file = new File(plugin.getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
        }
        Method init = JavaPlugin.class.getDeclaredMethod("init", Server.class, PluginDescriptionFile.class, File.class,
                File.class, ClassLoader.class);
        init.setAccessible(true);
        init.invoke(plugin, server, desc, new File(server.getFolder(), "plugins/" + desc.getName()), file, loader);
        plugins.add(new Loaded(plugin, jar, loader));
        try {
            plugin.onLoad();
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error initializing " + desc.getFullName(), ex);
        }
        // Each plug-in is enabled right after its own onLoad; a Spigot server calls onLoad for all
        // plug-ins first and enables them later.
        enablePlugin(plugin);
        return plugin;
    }

    /** Runs setEnabled (onEnable/onDisable); false when it threw (the error is logged). */
    private boolean setEnabled(Plugin plugin, boolean enabled) {
        String what = (enabled ? "enabling " : "disabling ") + plugin.getDescription().getFullName();
        try {
            Method m = JavaPlugin.class.getDeclaredMethod("setEnabled", boolean.class);
            m.setAccessible(true);
            m.invoke(plugin, enabled);
            return true;
        } catch (InvocationTargetException ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while " + what, ex.getCause());
            return false;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** onEnable; if it throws, the plug-in is disabled again. */
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        // No PluginEnableEvent or PluginDisableEvent is fired on either path here, unlike Bukkit's
        // loader, which fires them after enabling or disabling.
        plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
        if (!setEnabled(plugin, true)) {
            disablePlugin(plugin);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
        setEnabled(plugin, false);
        server.getScheduler().cancelTasks(plugin);
        handlers.removeIf(r -> r.plugin == plugin);
    }

    /** Disables every plug-in, newest first. */
    void disableAll() {
        List<Loaded> all = new ArrayList<>(plugins);
        Collections.reverse(all);
        for (Loaded l : all) {
            disablePlugin(l.plugin);
        }
    }

    /** Disables all, then loads each again: a jar in a fresh loader, a class-path plug-in as a new instance. */
    void reload() {
        disableAll();
        List<Loaded> all = new ArrayList<>(plugins);
        plugins.clear();
        handlers.clear();
        for (Loaded l : all) {
            if (l.jar != null) {
                try {
                    ((URLClassLoader) l.loader).close();
                } catch (IOException ignored) {
                }
                load(l.jar);
            } else {
                load(l.loader);
            }
        }
    }

    public Plugin getPlugin(String name) {
        for (Loaded l : plugins) {
            if (l.plugin.getName().equalsIgnoreCase(name)) {
                return l.plugin;
            }
        }
        return null;
    }

    public boolean isPluginEnabled(String name) {
        Plugin p = getPlugin(name);
        return p != null && p.isEnabled();
    }

    /** Every method with @EventHandler and one Event parameter, public or declared in the listener's class. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // A listener is registered even when its plug-in is not enabled, where Bukkit throws
        // IllegalPluginAccessException instead; callEvent makes up for part of this by skipping
        // handlers of disabled plug-ins.
        Set<Method> methods = new LinkedHashSet<>();
        Collections.addAll(methods, listener.getClass().getMethods());
        Collections.addAll(methods, listener.getClass().getDeclaredMethods());
        for (Method m : methods) {
            EventHandler info = m.getAnnotation(EventHandler.class);
            if (info == null || m.isBridge() || m.isSynthetic()) {
                continue;
            }
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                plugin.getLogger().severe("attempted to register an invalid EventHandler method signature \"" + m + "\"");
                continue;
            }
            m.setAccessible(true);
            handlers.add(new Registered(plugin, listener, m, info));
        }
    }

    /** Calls the matching handlers by priority; a cancelled event skips those with ignoreCancelled. */
    @Override
    public void callEvent(Event event) {
        // Any thread may fire any event here; Bukkit throws IllegalStateException when an
        // asynchronous event is fired from synchronized code or a synchronous one from another
        // thread.
        List<Registered> list = new ArrayList<>();
        for (Registered r : handlers) {
            if (r.method.getParameterTypes()[0].isInstance(event)) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparing(r -> r.info.priority()));
        for (Registered r : list) {
            if (!r.plugin.isEnabled() || r.info.ignoreCancelled() && event instanceof Cancellable
                    && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                r.method.invoke(r.listener, event);
            } catch (InvocationTargetException ex) {
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                        + r.plugin.getDescription().getFullName(), ex.getCause());
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }
}
