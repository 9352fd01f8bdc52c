// Stand-in server: the block data of a material (only its material); part of the host stand-in, not Spigot's code.
package standin.data;

import java.util.Locale;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class Data implements BlockData {
    private final Material material;

    public Data(Material material) {
        this.material = material;
    }

    @Override
    public Material getMaterial() {
        return material;
    }

    public String getAsString() {
        return "minecraft:" + material.name().toLowerCase(Locale.ROOT);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockData && ((BlockData) o).getMaterial() == material;
    }

    @Override
    public int hashCode() {
        return material.hashCode();
    }

    @Override
    public String toString() {
        return "BlockData{" + getAsString() + "}";
    }
}
