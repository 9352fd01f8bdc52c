package me.PelviTo.EpicWands.wand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.PelviTo.EpicWands.core.BukkitUtil;
import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.core.PermManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles three inventory screens. A screen is recognised only by its title prefix, not by the
 * inventory holder.
 */
public class RecipeMenu implements Listener {

	// UTIL
	private static final String s_enabled = "&a&l - CRAFTING ENABLED";
	private static final String s_disabled = "&c&l - CRAFTING DISABLED";

	// SCREENS
	public enum RecipeMenuScreen {
		START("&cWand Recipe Menu"), 
		RECIPE_VIEW("&9Recipe of "), 
		RECIPE_CHANGE("&cRecipe of ");

		private String inventoryTitle;

		private RecipeMenuScreen(String title) {
			inventoryTitle = title;
		}

		public String getInventoryTitle() {
			return inventoryTitle;
		}
	}
	/**
	 * In a 9-wide inventory the grid rows start at 10, 19 and 28. Recipe key i maps to index i-1;
	 * for example, key '5' gives index 4, which is slot 20.
	 */
	private static final List<Integer> l_slots = Arrays.asList(10, 11, 12, 19, 20, 21, 28, 29, 30); // CRAFTING TABLE SLOTS in order 1-9

	/**
	 * Gets the target inventory screen
	 * 
	 * @param p		Player viewing
	 * @param screen The desired screen, one screen is needed.
	 * @return Inventory, might be null.
	 */
	public static Inventory getRecipeInventory(Player p, RecipeMenuScreen screen) {
		// Without a wand type only START works, because the other screens dereference wt.
		return getRecipeInventory(p, screen, null);
	}

	/**
	 * Gets the target inventory screen
	 * 
	 * @param p		Player viewing
	 * @param screen The desired screen, one screen is needed.
	 * @param wt     The wand required for the placeholders, can be null if the
	 *               screen does not use the placeholders.
	 * @return Inventory, null if the screen is not handled.
	 * @see RecipeMenuScreen
	 */
	public static Inventory getRecipeInventory(Player p, RecipeMenuScreen screen, WandType wt) {
		Inventory inv = null;
		if (screen == RecipeMenuScreen.START) {
			// Four rows of 9. Wand items fill row two from slot 10, and each status pane sits 9
			// slots below its wand.
			inv = Bukkit.getServer().createInventory(null, 36, ChatColor.translateAlternateColorCodes('&', screen.getInventoryTitle()));
			int slot = 10; // START SLOT
			for (WandType wt1 : WandType.values()) {
				if (wt1.isLoaded()) { // Only add recipes for loaded wands
					// ITEM STACKS
					ItemStack is1 = new ItemStack(wt1.getMaterial());
					ItemMeta im1 = is1.getItemMeta();
					im1.setDisplayName(wt1.getMaterialName());
					List<String> lore1 = Arrays.asList(BukkitUtil.colorFormat("&6Click to view/change recipe."));
					im1.setLore(lore1);
					is1.setItemMeta(im1);

					ItemStack is2 = new ItemStack(Material.RED_STAINED_GLASS_PANE);
					// The pane's colour carries the status. onClick reads the material back to
					// decide which way to toggle.
					Boolean b = wt1.isCraftingEnabled();

					StringBuilder displayName2 = new StringBuilder(wt1.getMaterialName());
					List<String> lore2 = new ArrayList<String>();

					if (b) {
						is2.setType(Material.LIME_STAINED_GLASS_PANE);
						displayName2.append(s_enabled);
						lore2.add(BukkitUtil.colorFormat("&6Click to disable."));
					} else {
						displayName2.append(s_disabled);
						lore2.add(BukkitUtil.colorFormat("&6Click to enable."));	
					}

					// Without permission the pane becomes a barrier, which onClick ignores. The
					// name still shows the current status.
					if(!PermManager.permCheck("epicwands.recipe.changestatus", p, false)) {
						is2.setType(Material.BARRIER);
						lore2 = Arrays.asList(BukkitUtil.colorFormat("&cNo permission to change this"));
					}

					ItemMeta im2 = is2.getItemMeta();
					im2.setDisplayName(BukkitUtil.colorFormat(displayName2));
					im2.setLore(lore2);
					for(ItemFlag flag:ItemFlag.values())
						im2.addItemFlags(flag);
					is2.setItemMeta(im2);

					inv.setItem(slot, is1);
					inv.setItem((slot + 9), is2); // + 1 row
					slot++;
					// Slots 10 to 16 make up row two, so at most 7 wands are shown.
					if (slot == 17) {
						Main.plugin.getLogger().warning("Recipes of some wands will not show up in the recipe menu.");
						break; // Cap it at 7 items MAX
					}
				}
			}
			return inv;
		} else if (screen == RecipeMenuScreen.RECIPE_CHANGE || screen == RecipeMenuScreen.RECIPE_VIEW) {
			// Five rows. The title is the screen prefix followed by the wand's material name, and
			// onClick matches only the prefix.
			inv = Bukkit.getServer().createInventory(null, 45, BukkitUtil.colorFormat(new StringBuilder(BukkitUtil.colorFormat(screen.getInventoryTitle())).append(wt.getMaterialName()))); // Make an inventory
			//First pass
			// ITEM STACKS
			ItemStack is1 = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
			ItemMeta im1 = is1.getItemMeta();
			im1.setDisplayName(" ");
			is1.setItemMeta(im1);
			// SLOTS
			for(int i = 0; i < inv.getSize(); i++) {
				if(!l_slots.contains(i)) {
					inv.setItem(i, is1);
				}
			}
			// Slot 23 holds the wand. Saving and resetting look up the wand type from this item's
			// display name.
			inv.setItem(23, wt.getWandItem()); // Wand tool
			// Second pass
			for (Map.Entry<Character, ItemStack> entry : wt.getRecipe().getIngredientMap().entrySet()) {
				// Keys must be the digits '1' to '9' from the "123/456/789" shape. Any other key
				// fails to parse or falls outside l_slots.
				int i = Integer.valueOf(entry.getKey().toString());
				int slot = l_slots.get(i - 1); // Turn a 1-9 index into a CraftingSlot index
				inv.setItem(slot, entry.getValue());
			}
			if (screen == RecipeMenuScreen.RECIPE_VIEW) { // Then if its view item 
				//Third pass
				// ITEM STACKS
				ItemStack is2 = new ItemStack(Material.BLUE_STAINED_GLASS_PANE);
				ItemMeta im2 = is2.getItemMeta();
				im2.setDisplayName(BukkitUtil.colorFormat("&9GO BACK"));
				List<String> lore2 = Arrays.asList("Permissions and the creative gamemode ", "are required to change the recipe of a wand.", BukkitUtil.colorFormat("&6Click here to go back to the main menu."));
				im2.setLore(lore2);
				is2.setItemMeta(im2);
				// SLOTS
				inv.setItem(25, is2);
				return inv;			
			} else {
				//Third pass
				// ITEM STACKS
				ItemStack is2 = new ItemStack(Material.LIME_STAINED_GLASS_PANE);
				ItemMeta im2 = is2.getItemMeta();
				im2.setDisplayName(BukkitUtil.colorFormat("&aSAVE & GO BACK"));
				List<String> lore2 = Arrays.asList(BukkitUtil.colorFormat("&6Click to save the current recipe."));
				im2.setLore(lore2);
				is2.setItemMeta(im2);

				ItemStack is3 = new ItemStack(Material.BARRIER);
				ItemMeta im3 = is3.getItemMeta();
				im3.setDisplayName(BukkitUtil.colorFormat("&4RESET"));
				List<String> lore3 = Arrays.asList(BukkitUtil.colorFormat("&6Click to reset the recipe."));
				im3.setLore(lore3);
				is3.setItemMeta(im3);

				ItemStack is4 = new ItemStack(Material.RED_STAINED_GLASS_PANE);
				ItemMeta im4 = is4.getItemMeta();
				im4.setDisplayName(BukkitUtil.colorFormat("&cCANCEL"));
				List<String> lore4 = Arrays.asList(BukkitUtil.colorFormat("&6Click to go back to the main menu."));
				im4.setLore(lore4);
				is4.setItemMeta(im4);

				// SLOTS
				inv.setItem(16, is2);
				inv.setItem(25, is3);
				inv.setItem(34, is4);
				return inv;
			}
		}
		return inv;

	}

	/**
	 * Handles the event for the inventory clicks
	 * @param e The event
	 */
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked(); // Player who clicked
		ItemStack item = e.getCurrentItem();
		String title = e.getView().getTitle();
		RecipeMenuScreen screen = getMenuScreenByTitle(title);
		if(screen ==  null || item == null) return; // If we're not on a screen | if there is no item that was clicked then don't run
		// Every click on a menu screen is cancelled. Only the RECIPE_CHANGE branch lets some
		// clicks through again.
		e.setCancelled(true); // We're in a screen, cancel the event :)

		if (screen == RecipeMenuScreen.START) { // If we're in the start screen
			// Removing the status suffix lets a wand item and its pane resolve to the same
			// WandType.
			String s = item.getItemMeta().getDisplayName().replace(BukkitUtil.colorFormat(s_enabled), new String()).replace(BukkitUtil.colorFormat(s_disabled), new String());
			WandType wt = WandType.getByMaterialName(s);
			if(e.getClickedInventory().getHolder() == e.getWhoClicked()) // If player inv don't work lol
				return;
			if (wt == null) return; // If its null then do nothing
			else { // Not null???? so we're good
				if (item.getType() == Material.LIME_STAINED_GLASS_PANE) // IF glass was enabled, set false
				{
					wt.setCraftingStatus(false);
					p.openInventory(getRecipeInventory(p, screen)); // Reopen the inv to update
				}else if (item.getType() == Material.RED_STAINED_GLASS_PANE) { // IF red glass, set enabled
					wt.setCraftingStatus(true);
					p.openInventory(getRecipeInventory(p, screen)); // Reopen the inv to update
				} else if (item.getType() == Material.BARRIER) { // No permission, do nothing

				} else if (p.getGameMode() == GameMode.CREATIVE && PermManager.permCheck("epicwands.recipe.change", p, false)) {
					p.openInventory(getRecipeInventory(p, RecipeMenuScreen.RECIPE_CHANGE, wt)); // Open the change screen
				} else { // if not creative then open view screen		
					p.openInventory(getRecipeInventory(p, RecipeMenuScreen.RECIPE_VIEW, wt)); // Open the view screen
				}
			}
		} else if (screen == RecipeMenuScreen.RECIPE_VIEW) { // If we're in the view screen
			if(e.getClickedInventory().getHolder() == e.getWhoClicked()) // If player inv don't work lol
				return;
			if (item.getType() == Material.BLUE_STAINED_GLASS_PANE) { // If it's the "go back" item
				p.openInventory(getRecipeInventory(p, RecipeMenuScreen.START)); // Open the start screen
			} 
		} else if (screen == RecipeMenuScreen.RECIPE_CHANGE) { // If we're in the change screen
			// Raw slot numbers below 45 belong to the menu. Grid slots and the player's inventory
			// stay usable so ingredients can be placed.
			if (l_slots.contains(e.getRawSlot()) || e.getClickedInventory().getHolder() == e.getWhoClicked()) { // If we're in the crafting area or the player inventory
				e.setCancelled(false); // Let the click go through
			} else {
				if (item.getType() == Material.RED_STAINED_GLASS_PANE) { // If it's cancel
					p.openInventory(getRecipeInventory(p, RecipeMenuScreen.START)); // Open the main menu again
				} else if (item.getType() == Material.LIME_STAINED_GLASS_PANE) { // If save then set the recipe to what's in the inventory
					String s = e.getInventory().getItem(23).getItemMeta().getDisplayName();
					WandType wt = WandType.getByMaterialName(s);

					// The recipe's result is the stored wand item for this type.
					ShapedRecipe recipe = new ShapedRecipe(wt.getNamespacedKey(), Main.wandItems.get(wt));
					// These key characters match the digits from Character.forDigit below and the
					// parsing in getRecipeInventory.
					recipe.shape("123", "456", "789"); // Crafting Grid
					for (int i = 1; i <= 9; i++) {
						int slot = l_slots.get(i - 1); // Turn a 1-9 index into a CraftingSlot index
						char c = Character.forDigit(i, 10); // Turn a integer into a char
						ItemStack slotItem = e.getInventory().getItem(slot);
						if (slotItem == null) continue; // Empty slot, no ingredient
						Material m = slotItem.getType(); // Type of material of that slot
						// Only the material is kept, so the amount and meta of the placed item are
						// lost.
						recipe.setIngredient(c, m); // Set the ingredient(s)
					}
					wt.setRecipe(recipe);
					p.openInventory(getRecipeInventory(p, RecipeMenuScreen.START));
					return;
				}else if (item.getType() == Material.BARRIER) { // Reset the recipe
					String s = e.getInventory().getItem(23).getItemMeta().getDisplayName();
					WandType wt = WandType.getByMaterialName(s);

					// Reset only fills the grid with the default ingredients. Nothing is stored
					// until the save pane is clicked.
					ShapedRecipe recipe = wt.getDefaultRecipe(); // Get the default recipe
					for (Map.Entry<Character, ItemStack> entry : recipe.getIngredientMap().entrySet()) {
						int i = Integer.valueOf(entry.getKey().toString());
						int slot = l_slots.get(i - 1); // Turn a 1-9 index into a CraftingSlot index
						e.getInventory().setItem(slot, entry.getValue()); // Set the new item

					}
				} 
			}
		}
	}

	/**
	 * Matches the coloured prefix. RECIPE_VIEW and RECIPE_CHANGE share the text "Recipe of " and
	 * differ only in colour code.
	 */
	private RecipeMenuScreen getMenuScreenByTitle(String title) {
		for (RecipeMenuScreen screen : RecipeMenuScreen.values()) {
			if (title.startsWith(BukkitUtil.colorFormat(screen.getInventoryTitle()))) {
				return screen;
			}
		}
		return null;
	}


}
