/*
 * Models a wand as an ID, a type, an effect, a map from slot number to spell, a selected slot and
 * per-slot cooldowns. A wand is tied to an inventory item by storing its ID as a string in the
 * item's persistent data; the item constructor reads that ID back and can fill the other fields
 * from the "wands.<ID>" section of the Database through getData, while registerDataNEW writes them
 * back there. Constructors that take a type also add the instance to Main.activeWands, and
 * setActive adds or removes it later. nextSpell and previousSpell move selectedSlot through the
 * spell map's keys in ascending order, wrapping at either end.
 */
package me.PelviTo.EpicWands.wand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import me.PelviTo.EpicWands.core.Main;
import me.PelviTo.EpicWands.core.Message;
import me.PelviTo.EpicWands.files.Database;
import me.PelviTo.EpicWands.spell.Spell;

import org.apache.commons.lang.NullArgumentException;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataType;

public class Wand{
	
	/**
	 * The presence of this string key marks an item as a wand; its value is the wand's ID, written
	 * by getWandItem and read by the item constructor.
	 */
	public static NamespacedKey key_id = new NamespacedKey(Main.plugin, "isEpicWand");
	public static NamespacedKey key_version = new NamespacedKey(Main.plugin, "version");
	public static NamespacedKey key_startingVersion = new NamespacedKey(Main.plugin, "startingversion");
	
	private Integer ID;
	private WandType type;
	private WandEffect effect;
	private HashMap<Integer, Spell> spells;
	private int selectedSlot;
	private long cooldownTime;
	
	private HashMap<Integer, Float> cooldowns;
	private Float wandCooldown;
	
	// Constructors
	public Wand(Integer ID) {
		// Only the ID is set here: spells, cooldowns, type and effect stay null and selectedSlot
		// stays 0 until getData or the setters fill them.
		this.ID = ID;
	}
	
	public Wand(final org.bukkit.inventory.ItemStack item, boolean renewData) throws InvalidWandException {
		// A missing item or item meta shows up as a NullPointerException, which the catch below
		// turns into InvalidWandException.
		try {
			boolean hasId = item.getItemMeta().getPersistentDataContainer()
					.has(key_id, PersistentDataType.STRING);
			if (!hasId) {
				throw new InvalidWandException();
			}
			
			String idString = item.getItemMeta().getPersistentDataContainer()
					.get(key_id, PersistentDataType.STRING);
			ID = Integer.valueOf(idString);
			
			if (renewData) {
				getData();	
			}
			
		} catch (NullPointerException e) {
			throw new InvalidWandException();
		}
	}
	
	public Wand(@Nullable Integer ID, WandType wandType) {
		// Uses the STANDARD effect and a fresh copy of the type's default spell map.
		this(ID, wandType, WandEffect.STANDARD, wandType.getDefaultSpellsMap());
	}
	
	public Wand(@Nonnegative @Nullable Integer ID, @Nonnull WandType wandType, 
			@Nonnull WandEffect effect, @Nonnull HashMap<Integer, Spell> spells) {
		this.ID = ID;
		this.type = wandType;
		// type is assigned first because setSpellstoDefault reads it to build the default map.
		if (spells != null) {
			this.spells = spells;
		} else {
			setSpellstoDefault();
		}
		this.effect = effect;
		// Starts on the highest bound slot, or -1 when the map is empty.
		this.selectedSlot = getHighestSlot();
		this.cooldowns = new HashMap<Integer, Float>();
		Main.activeWands.add(this);
	}
	
	public void test() {
		System.out.println(cooldowns);
	}
	
	//Getters
	
	public Integer getID() {
		// The discarded intValue call makes this getter throw NullPointerException when no ID is
		// set.
		this.ID.intValue();
		return this.ID;
	}
	
	public WandType getType() {
		return this.type;
	}
	
	public WandEffect getEffect() {
		return this.effect;
	}
	
	public Integer getSelectedSlot() {
		return this.selectedSlot;
	}
	
	public int getLowestSlot() {
		// -1 means "no slot seen yet", so an empty map returns -1; for keys {3, 1, 5} the loop
		// settles on 1.
		int slot = -1;
		for (Entry<Integer, Spell> entry : spells.entrySet()) {
			if (entry.getKey() < slot || slot == -1) {
				slot = entry.getKey();
			}
		}
		return slot;
	}
	
	public int getHighestSlot() {
		int slot = -1;
		for (Entry<Integer, Spell> entry : spells.entrySet()) {
			if (entry.getKey() > slot || slot == -1) {
				slot = entry.getKey();
			}
		}
		return slot;
	}
	
	public HashMap<Integer, Float> getCooldowns() {
		return this.cooldowns;
	}
	
	public Float getCooldown(int slot) {
		if (cooldowns.containsKey(slot)) {
			return cooldowns.get(slot);
		}
		// -1 signals that this slot has no recorded cooldown.
		return -1F;
	}
	
	public Float getWandCooldown() {
		return wandCooldown;
	}

	public void setWandCooldown(Float wandCooldown) {
		this.wandCooldown = wandCooldown;
	}
	
	public Float getCooldown() {
		int slot = this.getSelectedSlot();
		// Also returns -1 when the slot is present but mapped to null.
		if (cooldowns.containsKey(slot) && cooldowns.get(slot) != null) {
			return cooldowns.get(slot);
		}
		return -1F;
	}
	
	public Long getCooldownTime() {
		return this.cooldownTime;
	}
	
	public void setCooldownTime(long time) {
		this.cooldownTime = time;
	}
	
	// Setters
	
	public void setCooldown(float cooldown) {
		
		int slot = this.selectedSlot;
		cooldowns.put(slot, cooldown);
	}
	
	public void setCooldown(int slot, float cooldown) {
		HashMap<Integer, Float> cooldownMap = cooldowns;
		// Builds the map on demand, so this works even on a wand made with the ID-only
		// constructor.
		if (cooldownMap == null) cooldownMap = new HashMap<Integer, Float>();
		cooldownMap.put(slot, cooldown);
		this.cooldowns = cooldownMap;
	}
	
	public void setCooldowns(HashMap<Integer, Float> cooldownTimes) {
		this.cooldowns = cooldownTimes;
	}
	
	public void setID(Integer ID) {
		this.ID = ID;
	}
	
	public Spell getSpell() {
		int slot = this.getSelectedSlot();
		Spell spell = spells.get(slot);
		return spell;
	}
	
	public Spell getSpell(Integer slot) {
		Spell spell = spells.get(slot);
		return spell;
	}
	
	public boolean isActive() {
		return Main.activeWands.contains(this);
	}
	
	public HashMap<Integer, Spell> getSpells() {
		return this.spells;
	}
	
	public int nextSpell() {
		// A selected slot of 0 or below jumps straight to the highest slot at the end of the
		// method.
		if (selectedSlot > 0) {
			if (spells.isEmpty()) { // No spells??? What??
				return 0;
			}
			if (spells.size() == 1) { // Only 1 spell in slot
				// Returns the only slot but leaves selectedSlot unchanged.
				return getHighestSlot();
			}
			if (this.getSelectedSlot()  == this.getHighestSlot()) { // On highest slot, has more than 1 spell
				this.setSelectedSlot(this.getLowestSlot());
				return this.getLowestSlot();
			}
			if (!spells.containsKey(this.getSelectedSlot())) { // No spell in this slot
				this.setSelectedSlot(this.getLowestSlot());
				return this.getSelectedSlot();
			}
			boolean found = false;
			// Walks the slots in ascending order: the slot after the selected slot becomes the
			// next spell. If the selected slot is the last one, selection wraps to the lowest
			// slot.
			for (Entry<Integer, Spell> entry : new TreeMap<>(spells).entrySet()) {
				if (found) {
					// FOUND IT
					selectedSlot = entry.getKey();
					return selectedSlot;
				}
				if (entry.getKey() == selectedSlot) {
					found = true;
				}
			}
			
			if (found) {
				selectedSlot = this.getLowestSlot();
				return this.getLowestSlot();
			} else {
				throw new NullPointerException("Couldn't find selected slot.");
			}
			
		}
		selectedSlot = getHighestSlot();
		return this.getHighestSlot();
	}
	
	public Integer previousSpell() {
		if (selectedSlot > 0) {
			if (spells.isEmpty()) { // No spells??? What??
				// Unlike nextSpell, the empty case also resets selectedSlot to 0.
				this.selectedSlot = 0;
				return 0;
			}
			if (spells.size() == 1) { // Only 1 spell in slot
				this.selectedSlot = getHighestSlot();
				return getHighestSlot();
			}
			if (this.selectedSlot == this.getLowestSlot()) { // On lowest slot, has more than 1 spell
				this.selectedSlot = this.getHighestSlot();
				return selectedSlot;
			}
			if (!spells.containsKey(this.getSelectedSlot())) { // No spell in this slot
				this.setSelectedSlot(this.getHighestSlot());
				return this.getSelectedSlot();
			}
			// slot trails one entry behind the loop; starting it at the highest key only matters
			// if the match were the first entry, which the lowest-slot check above already
			// handled.
			int slot = this.getHighestSlot();
			// The TreeMap copy gives ascending key order, which the HashMap itself does not.
			// Example: keys {1, 2, 4} with 4 selected: slot becomes 1, then 2, and the match on 4
			// selects 2.
			for (Entry<Integer, Spell> entry : new TreeMap<>(spells).entrySet()) {
				if (entry.getKey() == this.selectedSlot) {
					this.selectedSlot = slot;
					return selectedSlot;
				}
				slot = entry.getKey();
			}
			throw new NullPointerException("Couldn't find selected slot.");
		}
		// A selected slot of 0 or below jumps to the lowest slot.
		selectedSlot = getLowestSlot();
		return getLowestSlot();
	}
	
	/**
	 * Returns true only when the call actually changes membership in Main.activeWands.
	 */
	public boolean setActive(boolean active) {
		if (active) {
			if (!Main.activeWands.contains(this)) {
				Main.activeWands.add(this);
				return true;
			}
		} else {
			if (Main.activeWands.contains(this)) {
				Main.activeWands.remove(this);
				return true;
			}
		}
		return false;
	}
	
	public void setType(WandType type) {
		this.type = type;
	}
	
	public void setEffect(WandEffect effect) {
		this.effect = effect;
	}
	
	public void setSelectedSlot(int slot) {
		this.selectedSlot = slot;
	}
	
	public void setSpells(HashMap<Integer, Spell> spells) {
		this.spells = spells;
	}
	
	public void setSpellstoDefault() {
		spells = type.getDefaultSpellsMap();
	}
	
	public Integer bindSpell(int slot, Spell spell) {
		// A negative slot is turned positive, so binding to -3 stores the spell under 3; the
		// returned value is the slot actually used.
		if (slot < 0) slot = slot*-1;
		slot = Math.round(slot);
		spells.put(slot, spell);
		return slot;
	}
	
	public Spell unbindSpell(int slot) {
		// Returns the removed spell, or null when the slot was empty.
		Spell spell = spells.remove(slot);
		return spell;
	}
	
	public void getData() throws NullPointerException {
		// A null ID fails here on unboxing with a NullPointerException.
		if (ID == 0) {
			throw new NullArgumentException("Invalid ID!");
		}
		if (Main.debugmode) new Message(Bukkit.getConsoleSender(),"Getting data...").enableDebug().send();
		// getValues(true) flattens the whole section into dotted paths, e.g. "12.spells.3", and
		// also lists the intermediate section nodes such as "12.spells"; every stored wand is
		// scanned on each call.
		Map<String, Object> map = Database.get().getConfigurationSection("wands").getValues(true);
		HashMap<Integer, Spell> spellhm = new HashMap<Integer, Spell>();
		HashMap<Integer, Float> cooldownhm = new HashMap<Integer, Float>();
		for(Entry<String, Object> entry : map.entrySet()) {
			if (Main.debugmode) {
				new Message(Bukkit.getConsoleSender(),
						entry.getKey() + "  -  "
								+ entry.getValue().toString()).enableDebug().send();
			}
			// The path is split on a literal dot (escaped for the regex), so key[0] is the wand ID
			// and key[1] the field name.
			String[] key = entry.getKey().split("\\.");
			if (key[0].equals(String.valueOf(ID))) {
				if (key.length > 1) {
					if (key[1].equals("type")) {
						// Stored names are upper-cased to match the enum constants; an unknown
						// name makes valueOf throw.
						WandType wt = WandType.valueOf(entry.getValue().toString().toUpperCase());
						this.type = wt;
					}
					else if (key[1].equals("effect")) {
						WandEffect we = WandEffect.valueOf(entry.getValue().toString().toUpperCase());
						this.effect = we;
					}
					else if (key[1].equals("slot")) {
						Integer slot = Integer.valueOf(entry.getValue().toString());
						this.selectedSlot = slot;
					}
					else if (key[1].equals("spells")) {
						// Only three-part paths such as "12.spells.3" name a slot; the two-part
						// section node "12.spells" is skipped.
						if (key.length == 3) { // Make sure we don't get any null pointer when adding the spell to the map
							try {
								int slot = Integer.valueOf(key[2]);
								Spell spell = Spell.getSpell(entry.getValue().toString());
								spellhm.put(slot, spell);
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
						}
					}
					else if (key[1].equals("cooldowns")) {
						// Skips the "12.cooldowns" section node itself, as in the spells branch.
						if (key.length!=3) continue;
						try {
							int slot = Integer.valueOf(key[2]);
							float cooldown = Float.valueOf(entry.getValue().toString());
							cooldownhm.put(slot, cooldown);
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		// Spells and cooldowns are replaced wholesale, while type, effect and slot keep their old
		// values when the database lacks them.
		this.spells = spellhm;
		this.cooldowns = cooldownhm;
		// Keeps selectedSlot pointing at a bound slot, falling back to the highest one.
		if (!getSlots().contains(selectedSlot)) {
			selectedSlot = getHighestSlot();
		}
	}
	
	public void registerDataNEW() throws NullPointerException {
		// IDs of 0 or below are never written; a null ID throws on unboxing.
		if (this.ID <= 0) return;
		HashMap<String, Object> data = new HashMap<String, Object>();
		HashMap<String, String> spells = new HashMap<String, String>();
		HashMap<String, Float> cooldowns = new HashMap<String, Float>();
		try {
			for (Entry<Integer, Spell> entry : this.spells.entrySet()) {
				// Slot numbers become string keys because configuration paths are strings; getData
				// parses them back with Integer.valueOf.
				spells.put(String.valueOf(entry.getKey()), entry.getValue().getName());
			}
			for (Entry<Integer, Float> entry : this.cooldowns.entrySet()) {
				cooldowns.put(String.valueOf(entry.getKey()), entry.getValue());
			}
			data.put("type", this.type.toString().toUpperCase());
			data.put("effect", this.effect.toString().toUpperCase());
			// An unbound selected slot is saved as the highest slot instead, matching the fallback
			// in getData.
			if (this.getSlots().contains(this.selectedSlot)) {
				data.put("slot", String.valueOf(this.selectedSlot));
			} else {
				data.put("slot", String.valueOf(this.getHighestSlot()));
			}
			data.put("spells", spells);
			data.put("cooldowns", cooldowns);
		} catch (NullPointerException e) {
			// Any null spell, type, effect or map met while building the data ends up here, before
			// anything is written.
			throw new NullPointerException("Wand has invalid information.");
		}
		// set replaces the wand's whole section, so slots and cooldowns absent from the maps are
		// dropped from the file before it is saved.
		Database.get().getConfigurationSection("wands").set(String.valueOf(this.ID), data);
		Database.save();
	}
	
	public Material getMaterial() {
		return type.getMaterial();
	}
	
	public String getDisplayName() {
		return type.getMaterialName();
	}
	
	public org.bukkit.inventory.ItemStack getWandItem() {
		/**
		 * Returns a wand item based on this wand's type
		 * 
		 */
		if (ID == null || ID == 0 || type == null) {
			return null;
		}
		
		org.bukkit.inventory.ItemStack wand = new org.bukkit.inventory.ItemStack(this.getMaterial());
		org.bukkit.inventory.meta.ItemMeta wandMeta = wand.getItemMeta();
		
		wandMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES); //Add Flags
		wandMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		wandMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
		wandMeta.addItemFlags(ItemFlag.HIDE_DESTROYS);
		wandMeta.addItemFlags(ItemFlag.HIDE_PLACED_ON);
		wandMeta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		
		// Same key and string form that the item constructor reads, so the item can be turned back
		// into this wand.
		wandMeta.getPersistentDataContainer().set(key_id,
				PersistentDataType.STRING, String.valueOf(ID));
		// Both version keys get the current plugin version when the item is created.
		wandMeta.getPersistentDataContainer().set(key_version,
				PersistentDataType.STRING, Main.plugin.getDescription().getVersion());
		wandMeta.getPersistentDataContainer().set(key_startingVersion,
				PersistentDataType.STRING, Main.plugin.getDescription().getVersion());
		
		wandMeta.setDisplayName(this.getDisplayName());
		wand.setItemMeta(wandMeta);
		// Building the item also moves the selection to the highest bound slot.
		selectedSlot = getHighestSlot();
		return wand;
	}
	
	public List<Integer> getSlots() {
		// A new list, so changing it does not touch the spell map; its order follows the HashMap.
		List<Integer> list = new ArrayList<Integer>();
		for (Integer i : spells.keySet()) {
			list.add(i);
		}
		return list;
	}
}
