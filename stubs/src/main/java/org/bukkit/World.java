// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    int getHighestBlockYAt(Location location);

    List<Entity> getEntities();

    List<LivingEntity> getLivingEntities();

    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);

    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z, Predicate<Entity> filter);

    <T extends Entity> T spawn(Location location, Class<T> clazz) throws IllegalArgumentException;

    Entity spawnEntity(Location loc, EntityType type);

    FallingBlock spawnFallingBlock(Location location, BlockData data) throws IllegalArgumentException;

    Item dropItemNaturally(Location location, ItemStack item);

    boolean createExplosion(Location loc, float power, boolean setFire);

    boolean createExplosion(Location loc, float power, boolean setFire, boolean breakBlocks, Entity source);

    LightningStrike strikeLightning(Location loc);

    LightningStrike strikeLightningEffect(Location loc);

    void spawnParticle(Particle particle, Location location, int count);

    <T> void spawnParticle(Particle particle, Location location, int count, T data);

    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ);

    <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data, boolean force);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch);

    void playEffect(Location location, Effect effect, int data);
}
