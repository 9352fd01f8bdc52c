// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit;


import org.bukkit.block.data.BlockData;

public enum Material {
    // kind: A = air, S = solid block, B = other block (not solid), N = block that is no item, I = item only
    AIR('A', 0, 0),
    CAVE_AIR('A', 0, 0),
    VOID_AIR('A', 0, 0),
    BEDROCK('S', 64, 3600000),
    STONE('S', 64, 6),
    DIRT('S', 64, 0.5f),
    GRASS_BLOCK('S', 64, 0.6f),
    COBBLESTONE('S', 64, 6),
    OAK_PLANKS('S', 64, 3),
    SAND('S', 64, 0.5f),
    GLASS('S', 64, 0.3f),
    OBSIDIAN('S', 64, 1200),
    ICE('S', 64, 0.5f),
    PACKED_ICE('S', 64, 0.5f),
    BLUE_ICE('S', 64, 2.8f),
    TNT('S', 64, 0),
    BARRIER('S', 64, 3600000.8f),
    CHORUS_FLOWER('S', 64, 0.4f),
    BLUE_STAINED_GLASS_PANE('S', 64, 0.3f),
    GRAY_STAINED_GLASS_PANE('S', 64, 0.3f),
    LIME_STAINED_GLASS_PANE('S', 64, 0.3f),
    RED_STAINED_GLASS_PANE('S', 64, 0.3f),
    WATER('N', 64, 100),
    LAVA('N', 64, 100),
    FIRE('N', 64, 0),
    NETHER_PORTAL('N', 64, 0),
    BLAZE_POWDER('I', 64, 0),
    BLAZE_ROD('I', 64, 0),
    BONE('I', 64, 0),
    COAL('I', 64, 0),
    DIAMOND('I', 64, 0),
    END_CRYSTAL('I', 64, 0),
    GHAST_TEAR('I', 64, 0),
    IRON_NUGGET('I', 64, 0),
    NETHERITE_INGOT('I', 64, 0),
    NETHERITE_SCRAP('I', 64, 0),
    NETHER_STAR('I', 64, 0),
    SHULKER_SHELL('I', 64, 0),
    STICK('I', 64, 0),
    ARROW('I', 64, 0),
    SNOWBALL('I', 16, 0),
    FIREWORK_ROCKET('I', 64, 0);

    private final char kind;
    private final int maxStack;
    private final float blastResistance;

    Material(char kind, int maxStack, float blastResistance) {
        this.kind = kind;
        this.maxStack = maxStack;
        this.blastResistance = blastResistance;
    }

    public boolean isAir() {
        return kind == 'A';
    }

    public boolean isSolid() {
        return kind == 'S';
    }

    public boolean isBlock() {
        return kind != 'I';
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    public float getBlastResistance() {
        if (!isBlock()) {
            throw new IllegalArgumentException("The Material is not a block!");
        }
        return blastResistance;
    }

    /**
     * Builds a standin.data.Data directly, where Bukkit asks the server through
     * Bukkit.createBlockData.
     */
    public BlockData createBlockData() {
        return new standin.data.Data(this);
    }
}
