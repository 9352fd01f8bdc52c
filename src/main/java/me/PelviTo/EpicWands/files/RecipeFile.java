/*
 * Loads the plugin's recipes.json into a shared JsonObject. When the file is missing or empty, it
 * fills the object with the default recipe of every WandType and writes it back. setup must run
 * first, because it sets the file and the object that get and save use. Callers change the object
 * returned by get and then call save to store it.
 */
package me.PelviTo.EpicWands.files;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import me.PelviTo.EpicWands.core.JavaUtil;
import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class RecipeFile {

    private static final String fileName = "recipes.json";
    private static File file;

    private static JsonObject obj;

    public static void setup() {
        file = new File(Main.plugin.getDataFolder(), fileName);

        // A new file is created empty and then falls through to the defaults below, the same as an
        // existing empty file.
        if (!file.exists()) {
            file.getParentFile().mkdirs();

            try {
                file.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
                Main.createCrashReport(ex);
            }
        } else {
            String json = JavaUtil.readFile(file);

            if(json.length() == 0) {
                // EMPTY FILE CONTENT
            } else {
                try {
                    obj = new Gson().fromJson(json, JsonObject.class);
                    // Parsed content is kept as it is; the defaults are only written when there
                    // was nothing to parse.
                    return;
                } catch (Exception ex) {
                    Bukkit.getLogger().severe("Failed to parse " + fileName + ". Please remove the file.");
                    Main.createCrashReport(ex);
                    return;
                }
            }
        }

        obj = new JsonObject();
        resetRecipes();
        save();
    }

    /**
     * Assumes each default ShapedRecipe uses the characters '1' to '9' as ingredient keys;
     * Character.forDigit(i, 10) turns i = 3 into '3'. Each wand type becomes an entry named by its
     * lowercase enum name, holding properties "1" to "9" with material names and "enabled" set to
     * true.
     */
    private static void resetRecipes() {
        for (WandType wt : WandType.values()) {
            JsonObject recipeObj = new JsonObject();
            ShapedRecipe recipe = wt.getDefaultRecipe();

            //Add all ingredients
            for (int i = 1; i <= 9; i++) {
                char c = Character.forDigit(i, 10);
                Material m = ((ItemStack) recipe.getIngredientMap().get(c)).getType();
                recipeObj.addProperty(String.valueOf(i), m.toString());
            }
            recipeObj.addProperty("enabled",true);
            obj.add(wt.name().toLowerCase(), recipeObj);
        }
    }

    public static JsonObject get() {
        return obj;
    }

    public static void save() {
        try {
            FileWriter writer = new FileWriter(file);
            // Writes the object as compact JSON and replaces the whole file.
            writer.write(obj.toString());
            writer.close();
        } catch (IOException ex) {
            Bukkit.getLogger().severe("Failed to write data to " + fileName + ".");
            Main.createCrashReport(ex);
        }
    }
}
