// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitTask {
    int getTaskId();

    Plugin getOwner();

    boolean isCancelled();

    void cancel();
}
