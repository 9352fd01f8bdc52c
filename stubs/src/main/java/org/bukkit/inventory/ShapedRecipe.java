// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe, Keyed {
    private final NamespacedKey key;
    private final ItemStack output;
    private String[] rows;
    private Map<Character, ItemStack> ingredients = new HashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.output = new ItemStack(result);
    }

    /** Sets the rows; characters still in the shape keep their ingredient, new ones have none. */
    public ShapedRecipe shape(String... shape) {
        // Only a null or empty shape is refused here; Spigot also rejects more than three rows,
        // rows that are empty or over three characters long, and rows of unequal length.
        if (shape == null || shape.length == 0) {
            throw new IllegalArgumentException("Must provide a shape");
        }
        rows = shape.clone();
        Map<Character, ItemStack> kept = new HashMap<>();
        for (String row : shape) {
            for (char c : row.toCharArray()) {
                kept.put(c, ingredients.get(c));
            }
        }
        ingredients = kept;
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        if (!ingredients.containsKey(key)) {
            throw new IllegalArgumentException("Symbol does not appear in the shape:" + key);
        }
        ingredients.put(key, new ItemStack(ingredient, 1));
        return this;
    }

    public Map<Character, ItemStack> getIngredientMap() {
        Map<Character, ItemStack> result = new HashMap<>();
        for (Map.Entry<Character, ItemStack> e : ingredients.entrySet()) {
            result.put(e.getKey(), e.getValue() == null ? null : e.getValue().clone());
        }
        return result;
    }

    public String[] getShape() {
        return rows == null ? null : rows.clone();
    }

    public ItemStack getResult() {
        return output.clone();
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }
}
