// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.persistence;

import org.bukkit.NamespacedKey;

public interface PersistentDataContainer {
    <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value);

    <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type);

    <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type);
}
