// Stand-in server: item meta (name, lore, flags, persistent data); part of the host stand-in, not Spigot's code.
package standin.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;

public class Meta implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private DataContainer data = new DataContainer();

    public Meta() {
    }

    /** A fresh meta of the kind the material carries, null for AIR. */
    public static Meta forType(Material type) {
        if (type == null || type.isAir()) {
            return null;
        }
        // Every material but a firework rocket gets plain meta in this stub, unlike Bukkit, which
        // gives books, potions, banners and others their own meta kinds.
        return type == Material.FIREWORK_ROCKET ? new FwMeta() : new Meta();
    }

    /** Whether this kind of meta can sit on an item of this type. */
    public boolean applicableTo(Material type) {
        return type != null && !type.isAir();
    }

    /** A copy of this meta, turned into the kind the material carries. */
    public Meta asMetaFor(Material type) {
        Meta m = forType(type);
        if (m == null) {
            return null;
        }
        m.copyFrom(this);
        if (m instanceof FwMeta && this instanceof FwMeta) {
            ((FwMeta) m).copyFireworkFrom((FwMeta) this);
        }
        return m;
    }

    private void copyFrom(Meta o) {
        displayName = o.displayName;
        lore = o.lore == null ? null : new ArrayList<>(o.lore);
        flags = EnumSet.copyOf(o.flags);
        data = o.data.copy();
    }

    public boolean isEmpty() {
        return displayName == null && lore == null && flags.isEmpty() && data.isEmpty();
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name == null || name.isEmpty() ? null : name;
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        Collections.addAll(flags, itemFlags);
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public Meta clone() {
        try {
            Meta m = (Meta) super.clone();
            m.copyFrom(this);
            return m;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        Meta o = (Meta) obj;
        return Objects.equals(displayName, o.displayName) && Objects.equals(lore, o.lore) && flags.equals(o.flags)
                && data.equals(o.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, flags, data);
    }

    @Override
    public String toString() {
        // Lists only the parts that are set, joined by commas, so an empty meta prints an empty
        // string; CraftBukkit prints the meta kind and its serialized map.
        List<String> parts = new ArrayList<>();
        if (displayName != null) {
            parts.add("name=" + displayName);
        }
        if (lore != null) {
            parts.add("lore=" + lore);
        }
        if (!flags.isEmpty()) {
            parts.add("flags=" + flags);
        }
        if (!data.isEmpty()) {
            parts.add("data=" + data);
        }
        return String.join(", ", parts);
    }
}
