// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.entity;

public enum EntityType {
    PLAYER(true, "Player"),
    ZOMBIE(true, "Zombie"),
    SKELETON(true, "Skeleton"),
    CREEPER(true, "Creeper"),
    PIG(true, "Pig"),
    COW(true, "Cow"),
    SHEEP(true, "Sheep"),
    CHICKEN(true, "Chicken"),
    VILLAGER(true, "Villager"),
    ARROW(false, "Arrow"),
    SPECTRAL_ARROW(false, "SpectralArrow"),
    SMALL_FIREBALL(false, "SmallFireball"),
    FIREBALL(false, "LargeFireball", "Fireball"),
    SNOWBALL(false, "Snowball"),
    WITHER_SKULL(false, "WitherSkull"),
    FIREWORK(false, "Firework"),
    FALLING_BLOCK(false, "FallingBlock"),
    DROPPED_ITEM(false, "Item"),
    LIGHTNING(false, "LightningStrike");

    private final boolean alive;
    private final String[] classNames;
    private Class<? extends Entity> clazz;
    private boolean looked;

    EntityType(boolean alive, String... classNames) {
        this.alive = alive;
        this.classNames = classNames;
    }

    /** The interface of this type in org.bukkit.entity (looked up by name), or null if the stand-in has none. */
    @SuppressWarnings("unchecked")
    public Class<? extends Entity> getEntityClass() {
        if (!looked) {
            for (String name : classNames) {
                try {
                    clazz = (Class<? extends Entity>) Class.forName("org.bukkit.entity." + name);
                    break;
                } catch (ClassNotFoundException e) {
                    // try the next name
                }
            }
            looked = true;
        }
        return clazz;
    }

    public boolean isAlive() {
        return alive;
    }
}
