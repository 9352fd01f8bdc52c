/*
 * Describes the fixed set of wand kinds, each with a base material, a colour-coded display name
 * and a loaded flag, plus a mutable crafting recipe and crafting switch shared server-wide. setup
 * reads each type's grid and enabled flag from the recipe JSON file, builds a 3x3 shaped recipe
 * whose result is the wand item in Main.wandItems, and registers it with the server.
 * saveToDatabase writes the current recipes back to that file. Main.wandItems must be filled
 * before setup runs, and setup must run before saveToDatabase, since saving reads each stored
 * recipe.
 */
package me.PelviTo.EpicWands.wand;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.core.PermManager;
import me.PelviTo.EpicWands.files.Config;
import me.PelviTo.EpicWands.files.RecipeFile;
import me.PelviTo.EpicWands.spell.Spell;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

/* Stores all the data for specific Wand types such as the recipe, spells, etc; also contains generic functions. */
public enum WandType {
    /**
     * The arguments are the name returned by getName and toString, the centre ingredient of the
     * default recipe, the display name with & colour codes, and the loaded flag; FIRE is not
     * loaded, so getValues(true) skips it and no player is ever given its recipe.
     */
    EMPIRE("EMPIRE", Material.BLAZE_ROD, "&4Empire Wand", true),
    ZEUS("ZEUS", Material.IRON_NUGGET, "&fZeus' Wand", true),
    POWER("POWER", Material.NETHER_STAR, "&5Power Wand", true),
    FIRE("FIRE", Material.BLAZE_POWDER, "&6Fire Wand", false),
    HADES("HADES", Material.BONE, "&8Hades' Wand", true);

    /**
     * Holds the same text as the constant name, so get() and name() agree for every constant.
     */
    private String name;
    private Material material;

    private ShapedRecipe recipe;

    private boolean isLoaded;
    private String materialName;
    /**
     * Stays false until setCraftingStatus is called.
     */
    private boolean recipeStatus;


    WandType(String name, Material material, String materialName, boolean isLoaded) {
        this.name = name;
        this.material = material;
        this.materialName = materialName;
        this.isLoaded = isLoaded;
    }

    /* Setup WandType recipes and crafting status from the recipe file */
    public static void setup() {
        for (WandType wt : values()) {
            // Obtain JSON data
            JsonObject json = RecipeFile.get().get(wt.name().toLowerCase()).getAsJsonObject();

            wt.setCraftingStatus(json.get("enabled").getAsBoolean());
            // The result item comes from Main.wandItems, so a type without an item there gets a
            // null result.
            ShapedRecipe shapedRecipe = new ShapedRecipe(wt.getNamespacedKey(), Main.wandItems.get(wt));

            // Slot keys run row by row, so '1' is top-left and '5' is the centre.
            shapedRecipe.shape("123", "456", "789");

            for (int i = 1; i <= 9; i++) {
                // Character.forDigit(i, 10) turns i = 5 into '5', matching the shape characters.
                char nmbr = Character.forDigit(i, 10);
                // An unknown material name makes Material.valueOf throw IllegalArgumentException.
                Material mat = Material.valueOf(json.get(String.valueOf(i)).getAsString());

                // AIR is an empty grid cell: the slot keeps no ingredient, as the recipe menu
                // saves it.
                if (mat != Material.AIR) {
                    shapedRecipe.setIngredient(nmbr, mat);
                }
            }

            // Passing the just-read status means the server recipe is only replaced when crafting
            // is enabled; otherwise the recipe is just stored.
            wt.setRecipe(shapedRecipe, wt.isCraftingEnabled());
        }
    }

    /* Stores the recipe data for all WandTypes to the recipe file */
    public static void saveToDatabase() {
        for (WandType wt : values()) {
            JsonObject json = new JsonObject();
            ShapedRecipe recipe = wt.getRecipe();

            for (int i = 1; i <= 9; i++) {
                char nmbr = Character.forDigit(i, 10);
                // A slot without an ingredient is stored as AIR. Setup must have run first so that
                // the recipe is set.
                ItemStack ingredient = recipe.getIngredientMap().get(nmbr);
                // Mirrors setup, so a grid saved here and read back keeps the same empty slots.
                Material mat = ingredient == null ? Material.AIR : ingredient.getType();

                json.addProperty(String.valueOf(i), mat.toString());
            }
            json.addProperty("enabled", wt.isCraftingEnabled());

            // Adding under an existing key replaces that type's earlier entry.
            RecipeFile.get().add(wt.name().toLowerCase(), json);
        }
        // The file is written once, after all types are in the JSON.
        RecipeFile.save();
    }

    public String toString() {
        return this.name;
    }

    public String getName() {
        return this.name;
    }

    public Material getMaterial() {
        return material;
    }

    public String getMaterialName() {
        // Turns & codes into section-sign colour codes; getByMaterialName matches against this
        // translated form.
        return ChatColor.translateAlternateColorCodes('&',this.materialName);
    }

    public boolean isLoaded() {
        return this.isLoaded;
    }

    public List<Spell> getDefaultSpellsList() {
        List<Spell> ret = new ArrayList<>();
        for (Spell s : Spell.spells) {
            if ((s.getWands().contains(this))) {
                ret.add(s);
            }
        }
        return ret;
    }

    public boolean isEnabled() {
        // Reads a path such as "enabled-wands.EMPIRE" using the uppercase constant name; a missing
        // path reads as false.
        return Config.get().getBoolean("enabled-wands." + this.name());
    }

    public HashMap<Integer, Spell> getDefaultSpellsMap() {
        HashMap<Integer, Spell> ret = new HashMap<>();

        // Numbering starts at 1, the same as WandManager.newWand, so the first spell goes in slot
        // 1.
        int i = 0;
        for (Spell s : getDefaultSpellsList()) {
            i++;
            ret.put(i, s);
        }
        return ret;
    }

    public NamespacedKey getNamespacedKey() {
        // Gives keys such as "empire_wand" in the plugin's namespace.
        return new NamespacedKey(Main.plugin, (toString().toLowerCase() + "_wand"));
    }

    public ItemStack getWandItem() {
        return Main.wandItems.get(this);
    }

    public ShapedRecipe getRecipe() {
        return this.recipe;
    }

    public void setRecipe(ShapedRecipe recipe) {
        setRecipe(recipe, true);
    }

    public void setRecipe(ShapedRecipe recipe, boolean recipeStatus) {
        this.recipe = recipe;

        if (recipeStatus) {
            // Removing first lets the new recipe replace any one already registered under the same
            // key.
            Bukkit.getServer().removeRecipe(getNamespacedKey());
            Bukkit.getServer().addRecipe(recipe);

            for (Player p : Bukkit.getOnlinePlayers()) {
                // Only players holding the recipe-book permission, and only loaded types, get the
                // recipe unlocked.
                if (PermManager.permCheck("epicwands.craft.recipebook", p, false) && this.isLoaded()) {
                    p.discoverRecipe(this.getNamespacedKey());
                }
            }
        }
    }

    public boolean isCraftingEnabled() {
        return recipeStatus;
    }

    public void setCraftingStatus(boolean recipeStatus) {
        this.recipeStatus = recipeStatus;

        if (recipeStatus) {
            Bukkit.getServer().addRecipe(this.recipe);

            for (Player p : Bukkit.getOnlinePlayers()) {
                if (PermManager.permCheck("epicwands.craft.recipebook", p, false) && this.isLoaded()) {
                    p.discoverRecipe(this.getNamespacedKey());
                }
            }
        } else {
            // Acts only when the server holds the recipe; players forget it before the key is
            // removed.
            if (Bukkit.getServer().getRecipe(getNamespacedKey()) != null) {

                for (Player p : Bukkit.getOnlinePlayers()) {
                    p.undiscoverRecipe(this.getNamespacedKey());
                }

                Bukkit.getServer().removeRecipe(getNamespacedKey());
            }
        }
    }

    /* Obtain default recipe for wand type. */
    public ShapedRecipe getDefaultRecipe() {
        // 1-2-3 | chorus  crystal  chorus  | netherite material netherite | ghast diamond ghast
        ShapedRecipe recipe =  new ShapedRecipe(this.getNamespacedKey(), this.getWandItem());

        recipe.shape("123", "456", "789");

        recipe.setIngredient('1', Material.CHORUS_FLOWER);
        recipe.setIngredient('2', Material.END_CRYSTAL);
        recipe.setIngredient('3', Material.CHORUS_FLOWER);

        recipe.setIngredient('4', Material.NETHERITE_INGOT);
        // The centre slot is the type's own material, such as BLAZE_ROD for EMPIRE.
        recipe.setIngredient('5', this.getMaterial());
        recipe.setIngredient('6', Material.NETHERITE_INGOT);

        recipe.setIngredient('7', Material.GHAST_TEAR);
        recipe.setIngredient('8', Material.DIAMOND);
        recipe.setIngredient('9', Material.GHAST_TEAR);

        return recipe;
    }

    /* Gets WandType from name. */
    public static WandType get(String name) {
        for (WandType wt : values()) {
            // The match ignores case, so "zeus" gives ZEUS; no match gives null.
            if (wt.getName().equalsIgnoreCase(name)) {
                return wt;
            }
        }
        return null;
    }

    public static WandType getByMaterialName(String name) {
        for (WandType wt : values()) {
            // A substring test, so an item name that only contains the display name also matches;
            // the first type in declaration order wins.
            if (name.contains(wt.getMaterialName())) {
                return wt;
            }
        }
        return null;
    }

    /* Returns a list of all the WandTypes. */
    public static List<WandType> getValues(boolean onlyIsLoaded) {
        List<WandType> list = new ArrayList<>();
        for (WandType wt : WandType.values()) {
            // With false, all five constants are returned.
            if (!onlyIsLoaded || wt.isLoaded()) {
                list.add(wt);
            }
        }
        return list;
    }

    /* Returns a list of all the WandType Names. */
    public static List<String> getStringValues(boolean onlyIsLoaded) {
        List<String> list = new ArrayList<>();
        for (WandType wt : WandType.values()) {
            if (!onlyIsLoaded || wt.isLoaded()) {
                list.add(wt.name());
            }
        }
        return list;
    }
}
