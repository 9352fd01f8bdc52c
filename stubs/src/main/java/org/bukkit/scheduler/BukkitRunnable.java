// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized void cancel() throws IllegalStateException {
        Bukkit.getScheduler().cancelTask(getTaskId());
    }

    public synchronized BukkitTask runTask(Plugin plugin) throws IllegalArgumentException, IllegalStateException {
        return keep(Bukkit.getScheduler().runTask(plugin, unscheduled()));
    }

    public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) throws IllegalArgumentException, IllegalStateException {
        return keep(Bukkit.getScheduler().runTaskLater(plugin, unscheduled(), delay));
    }

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) throws IllegalArgumentException, IllegalStateException {
        return keep(Bukkit.getScheduler().runTaskTimer(plugin, unscheduled(), delay, period));
    }

    public synchronized int getTaskId() throws IllegalStateException {
        return scheduled().getTaskId();
    }

    private BukkitTask scheduled() {
        if (task == null) throw new IllegalStateException("Not scheduled yet");
        return task;
    }

    private Runnable unscheduled() {
        if (task != null) throw new IllegalStateException("Already scheduled as " + task.getTaskId());
        return this;
    }

    private BukkitTask keep(BukkitTask t) {
        task = t;
        return t;
    }
}
