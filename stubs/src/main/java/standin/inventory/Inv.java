// Stand-in server: a plain inventory (slots, title, holder); part of the host stand-in, not Spigot's code.
package standin.inventory;

import java.util.HashMap;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Inv implements Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public Inv(InventoryHolder holder, int size, String title) {
        // Any size from 0 up is accepted here, while Spigot's createInventory rejects a custom
        // size that is not a multiple of 9 between 9 and 54.
        if (size < 0) {
            throw new IllegalArgumentException("size " + size);
        }
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    /** Stores the given object itself; null or air empties the slot. */
    @Override
    public void setItem(int index, ItemStack item) {
        // The slot keeps the caller's object, so later changes to that stack change the slot too;
        // in Spigot the slot gets a copy.
        items[index] = item == null || item.getType().isAir() ? null : item;
    }

    /** Fills similar stacks first, then empty slots (the stack object itself when it fits); returns what is left. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) throws IllegalArgumentException {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            ItemStack item = add[i];
            if (item == null) {
                throw new IllegalArgumentException("item is null");
            }
            int max = item.getType().getMaxStackSize();
            int amount = item.getAmount();
            for (int s = 0; s < items.length && amount > 0; s++) {
                ItemStack have = items[s];
                if (have != null && have.getAmount() < max && have.isSimilar(item)) {
                    int move = Math.min(max - have.getAmount(), amount);
                    have.setAmount(have.getAmount() + move);
                    amount -= move;
                }
            }
            while (amount > 0) {
                int free = firstEmpty();
                if (free < 0) {
                    ItemStack rest = item.clone();
                    rest.setAmount(amount);
                    left.put(i, rest);
                    break;
                }
                if (amount <= max && amount == item.getAmount()) {
                    // The slot holds the added stack object itself, unlike Spigot, whose addItem
                    // stores a copy of it.
                    items[free] = item;
                    amount = 0;
                } else {
                    ItemStack part = item.clone();
                    part.setAmount(Math.min(amount, max));
                    items[free] = part;
                    amount -= part.getAmount();
                }
            }
        }
        return left;
    }

    public int firstEmpty() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    /** `MATERIAL xN "display name"` (amount only above 1, name only when set). */
    public static String describe(ItemStack item) {
        if (item == null || item.getType().isAir()) {
            return "empty";
        }
        StringBuilder sb = new StringBuilder(item.getType().name());
        if (item.getAmount() > 1) {
            sb.append(" x").append(item.getAmount());
        }
        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.hasDisplayName()) {
            sb.append(" \"").append(meta.getDisplayName()).append('"');
        }
        return sb.toString();
    }

    /** `10=BLAZE_ROD "Empire Wand", 19=...` over the filled slots. */
    public static String describe(Inventory inv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < inv.getSize(); i++) {
            ItemStack item = inv.getItem(i);
            if (item != null && !item.getType().isAir()) {
                sb.append(sb.length() == 0 ? "" : ", ").append(i).append('=').append(describe(item));
            }
        }
        return sb.toString();
    }
}
