/*
 * Starts the wand plugin on a Spigot-family server and keeps its global state in static fields
 * that other classes read through Main. onEnable runs a fixed sequence. It registers spells,
 * creates the folder and YAML files with defaults, prunes stale config keys and migrates the
 * database version. It then registers commands and listeners, builds one template item and one
 * shaped crafting recipe per wand type, and rebuilds the saved wands from the database. setupFiles
 * needs Spell.names from Spell.setup, loadRecipes needs wandItems filled by loadWands first, and
 * onDisable writes the live wands back.
 */
package me.PelviTo.EpicWands.core;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.PelviTo.EpicWands.PluginVersion;
import me.PelviTo.EpicWands.commands.BindCmd;
import me.PelviTo.EpicWands.commands.CooldownCmd;
import me.PelviTo.EpicWands.commands.EmpireWandCmd;
import me.PelviTo.EpicWands.commands.HadesWandCmd;
import me.PelviTo.EpicWands.commands.PowerWandCmd;
import me.PelviTo.EpicWands.commands.SelectSlotCmd;
import me.PelviTo.EpicWands.commands.UnbindCmd;
import me.PelviTo.EpicWands.commands.WandCmd;
import me.PelviTo.EpicWands.commands.WandInfoCmd;
import me.PelviTo.EpicWands.commands.WandRecipeCmd;
import me.PelviTo.EpicWands.commands.ZeusWandCmd;
import me.PelviTo.EpicWands.files.Config;
import me.PelviTo.EpicWands.files.Database;
import me.PelviTo.EpicWands.files.RecipeFile;
import me.PelviTo.EpicWands.listeners.ConnectListener;
import me.PelviTo.EpicWands.listeners.CraftListener;
import me.PelviTo.EpicWands.listeners.DamageListener;
import me.PelviTo.EpicWands.listeners.InteractListener;
import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellManager;
import me.PelviTo.EpicWands.version.VersionHandler;
import me.PelviTo.EpicWands.wand.Cooldown;
import me.PelviTo.EpicWands.wand.RecipeMenu;
import me.PelviTo.EpicWands.wand.Wand;
import me.PelviTo.EpicWands.wand.WandEffect;
import me.PelviTo.EpicWands.wand.WandType;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Set at the start of enabling, so it is null before onEnable; other classes reach the plugin
	 * instance through it.
	 */
	public static Main plugin;
	
	public static boolean debugmode, developermode;
	/**
	 * Minor number of the server's game version, parsed in onEnable.
	 */
	public static int minecraftVersion;
	
	/**
	 * The plugin name in red inside dark red brackets, followed by a space.
	 */
	public static final String prefix = ChatColor.DARK_RED  + "[" + ChatColor.RED + "EpicWands" + ChatColor.DARK_RED  + "] ";
	public static final String debug_prefix = Main.prefix + ChatColor.YELLOW + "[DEBUG] ";
	/**
	 * Uses '&' color codes rather than ChatColor constants, unlike the two prefixes above.
	 */
	public static final String a_prefix = "&7\u2192 ";
	public static NamespacedKey fireworkkey;
	
	public static HashMap<Player, Integer> runningSpells;
	/**
	 * Default ingredient per recipe slot path, set by setupFiles and read by loadRecipes when a
	 * configured slot is missing.
	 */
	public static HashMap<String, String> defaultconfigrecipes;
	/**
	 * Filled by loadRecipes with the recipe registered for each wand type, and used in onEnable to
	 * unlock recipes for online players.
	 */
	public static HashMap<WandType, ShapedRecipe> recipes;
	/**
	 * Template item per wand type built by loadWands; loadRecipes uses these items as recipe
	 * results.
	 */
	public static HashMap<WandType, ItemStack> wandItems;
	public static List<Player> flyonflyspelldisable;
	/**
	 * Wands rebuilt from the database by loadWands and written back by saveWands. onEnable sets it
	 * to an empty list first, so it stays empty when loading finds nothing.
	 */
	public static List<Wand> activeWands;
	public static List<PluginVersion> versions;
	public static boolean craftingEnabled;
	public static boolean wandUseSpectatorMode;
	
	public static final String spellnotfound = "&cCouldn't recognise following spell, it won't be bound to any wand: &f";
	
	/**
	 * Config paths shared with the rest of the plugin; the update and developer-mode flags are
	 * read in onEnable.
	 */
	public static String
		configkey_updatecheck = "check-for-updates",
		configkey_installupdate = "install-updates",
		configkey_developermode = "developer-mode",
		configkey_betaspells = "enable-beta-spells";	
	
	@Override
	public void onEnable(){
		// Stays true only when the Spigot API class below is absent, which means a plain Bukkit
		// server.
		Boolean runningBukkit = true;
		try {
		    // The nested Player.Spigot class exists on Spigot and its forks, so loading it
		    // succeeds there and clears the flag.
		    Class.forName("org.bukkit.entity.Player$Spigot");
		    runningBukkit = false;
		}
		catch (ClassNotFoundException e) {}
		int pluginId = 8199;
		new Metrics(this, pluginId);
		// Must be set before the NamespacedKey and every later step that reaches the plugin
		// through Main.plugin.
		plugin = this;
		fireworkkey = new NamespacedKey(plugin, "firework");
		activeWands = new ArrayList<Wand>();
		flyonflyspelldisable = new ArrayList<Player>();
		versions = new ArrayList<PluginVersion>();
		// Runs before setupFiles, which adds one enabled-spells default per name in Spell.names.
		Spell.setup();
		loadFolder();
		setupFiles();
		// Read before updateFiles so that its deletion messages can follow debug mode.
		debugmode = Config.get().getBoolean("debug");
		updateFiles();
		if(runningBukkit){
			// A missing allow-bukkit key counts as false, so a Bukkit server is disabled unless
			// the key is true; the return skips all registration below.
			if(!Config.get().contains("allow-bukkit")||!Config.get().getBoolean("allow-bukkit")){
				new Message(Bukkit.getConsoleSender(),"&cBukkit is no longer supported.").send();
				new Message(Bukkit.getConsoleSender(), "&cPlease use Spigot or Paper: &fhttps://papermc.io/downloads").send();
				Bukkit.getPluginManager().disablePlugin(this);
				return;
			}else{
				new Message(Bukkit.getConsoleSender(),"&cBukkit is no longer supported.").send();
				new Message(Bukkit.getConsoleSender(),"&bDue to configuration settings, the plugin will still start up.").send();
			}
		}
		// "1.16.5-R0.1-SNAPSHOT" gives 16.
		minecraftVersion = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].split("\\.")[1]);
		VersionHandler.setup();
		if(Config.get().contains("developer-mode")){
			developermode = Config.get().getBoolean("developer-mode");
		}else{
			developermode = false;
		}
		//Register commands
	    try{
	        // The command map is read by reflection from the field named commandMap on the
	        // server's runtime class. If that field is missing or inaccessible, the stack trace is
	        // printed and enabling continues without these commands.
	        final Field bukkitCommandMap = Bukkit.getServer().getClass().getDeclaredField("commandMap");
	        bukkitCommandMap.setAccessible(true);
	        CommandMap commandMap = (CommandMap) bukkitCommandMap.get(Bukkit.getServer());
	        // Every command is registered with the epicwands fallback prefix, so it can also be
	        // typed as epicwands:name.
	        commandMap.register("epicwands", new SelectSlotCmd("selectslot"));
	        commandMap.register("epicwands", new EmpireWandCmd("empirewand"));
	        commandMap.register("epicwands", new ZeusWandCmd("zeuswand"));
	        commandMap.register("epicwands", new PowerWandCmd("powerwand"));
	        commandMap.register("epicwands", new HadesWandCmd("hadeswand"));
	        commandMap.register("epicwands", new BindCmd("bind"));
	        commandMap.register("epicwands", new UnbindCmd("unbind"));
	        commandMap.register("epicwands", new WandInfoCmd("wandinfo"));
	        commandMap.register("epicwands", new WandCmd("wand"));
	        commandMap.register("epicwands", new CooldownCmd("cooldown"));
	        commandMap.register("epicwands", new WandRecipeCmd());
	    }catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e1){
	        e1.printStackTrace();
	    }
	    //Registers events
	    Bukkit.getPluginManager().registerEvents(new InteractListener(), this);
		Bukkit.getPluginManager().registerEvents(new DamageListener(), this);
		Bukkit.getPluginManager().registerEvents(new ConnectListener(), this);
		Bukkit.getPluginManager().registerEvents(new CraftListener(), this);
		Bukkit.getPluginManager().registerEvents(new RecipeMenu(), this);
		//Send legal message
		new Message(Bukkit.getConsoleSender(),"&6NOT OFFICIAL MINECRAFT PRODUCT. NOT APPROVED BY OR ASSOCIATED WITH MOJANG.").send();
		//Automatic update checking and install
		if(Config.get().getBoolean(configkey_updatecheck)&&!Config.get().getBoolean(configkey_developermode)){
			// Developer mode suppresses both the update check and the automatic install below.
			PluginVersion.check(Bukkit.getConsoleSender(),true);
		}
		if(Config.get().getBoolean(configkey_installupdate)&&!Config.get().getBoolean(configkey_developermode)){
			PluginVersion.getLatestVersion(true).install(Bukkit.getConsoleSender());
		}
		if(Config.get().getBoolean(configkey_developermode))
			new Message(Bukkit.getConsoleSender(),"&bDeveloper mode enabled: skipping update check.").send();
		//Get plugin file (jar)
		PluginVersion.getPluginFile();
		//Load other stuff
		loadWands();
		// Must follow loadWands, since each recipe takes its result item from wandItems.
		loadRecipes();
		RecipeFile.setup();
		WandType.setup();
		InteractListener.setup();
		Cooldown.setup();
		//Debug-mode
		try{
			if (debugmode){
				new Message(Bukkit.getConsoleSender(),"&9Debug-mode enabled. Disable by setting it to false in the config-file.").enableDebug().send();
				try{
					// A missing wands section makes getConfigurationSection return null, and the
					// NullPointerException is reported as no wands. getValues(true) lists nested
					// paths too, so each spell and cooldown entry is printed on its own line.
					Map<String, Object> wands = Database.get().getConfigurationSection("wands").getValues(true);
					for(Map.Entry<String, Object> entry : wands.entrySet()){
						new Message(Bukkit.getConsoleSender(),"&c"+entry.getKey()+"  &4-&r  "+entry.getValue().toString()).enableDebug().send();
					}
				}catch(NullPointerException e){
					new Message(Bukkit.getConsoleSender(),"&cNo wands found.").enableDebug().send();
				}
			}
		}catch(NullPointerException e){
			
		}
		// Players already online when the plugin enables get their spells reactivated. With the
		// recipe book permission, they also get every wand recipe unlocked.
		for(Player p : Bukkit.getOnlinePlayers()){
			SpellManager.activateActiveSpells(p);
			if(PermManager.permCheck("epicwands.craft.recipebook", p, false)){
				for(Map.Entry<WandType, ShapedRecipe> entry : Main.recipes.entrySet()){
					NamespacedKey key = entry.getValue().getKey();
					p.discoverRecipe(key);
				}
			}
		}
	}
	
	@Override
	public void onDisable(){
		// Wands are written back before spells are force-stopped for each online player.
		saveWands();
		for(Player p : Bukkit.getOnlinePlayers()){
			SpellManager.activeSpellForcedStopped(p);
		}
		WandType.saveToDatabase();
	}
	
	public void loadFolder(){
		// The path is relative to the server's working directory, and mkdir creates only the last
		// folder, so it fails if the plugins directory itself is missing.
		File file = new File("plugins/" + this.getDescription().getName() + "/");
		if(!file.exists()){
			if(file.mkdir()){
			}else{
				new Message(Bukkit.getConsoleSender(), "&cFailed to create folder for &f" + plugin.getDescription().getName() + "&c.").send();
			}
		}
	}
	
	public void setupFiles(){
		//Setup database
		Database.setup();
		// addDefault followed by copyDefaults(true) writes a value only for paths absent from the
		// file, so existing entries are kept.
		Database.get().addDefault("version", this.getDescription().getVersion());
		Database.get().options().header("This is the database of " + this.getDescription().getName() + " v" + this.getDescription().getVersion() + "." + "\n" +
										"/-----------------------/WARNING/-----------------------/" + "\n" + "\n" +
										" !!!  DO NOT CHANGE ANYTHING  !!! " + "\n" + "\n" +
										"/-----------------------/WARNING/-----------------------/" + "\n");
		Database.get().addDefault("version", this.getDescription().getVersion());
		// Guarantees a wands section, so loadWands and the debug listing find one even on a fresh
		// database.
		if(!(Database.get().isConfigurationSection("wands"))){
			Database.get().createSection("wands");
		}
		Database.get().options().copyDefaults(true);
		Database.save();
		//Setup config
		HashMap<String, String> drecipes = new HashMap<String, String>();
		// Slots .1 to .9 are the 3x3 grid in reading order, matching the shape "123", "456", "789"
		// built in loadRecipes; slot 5 is the center.
		drecipes.put("recipes.empirewand.1","SHULKER_SHELL");
		drecipes.put("recipes.empirewand.2","END_CRYSTAL");
		drecipes.put("recipes.empirewand.3","SHULKER_SHELL");
		drecipes.put("recipes.empirewand.4","NETHERITE_SCRAP");
		drecipes.put("recipes.empirewand.5","BLAZE_ROD");
		drecipes.put("recipes.empirewand.6","NETHERITE_SCRAP");
		drecipes.put("recipes.empirewand.7","SHULKER_SHELL");
		drecipes.put("recipes.empirewand.8","DIAMOND");
		drecipes.put("recipes.empirewand.9","SHULKER_SHELL");
		drecipes.put("recipes.zeuswand.1","SHULKER_SHELL");
		drecipes.put("recipes.zeuswand.2","END_CRYSTAL");
		drecipes.put("recipes.zeuswand.3","SHULKER_SHELL");
		drecipes.put("recipes.zeuswand.4","NETHERITE_SCRAP");
		drecipes.put("recipes.zeuswand.5","IRON_NUGGET");
		drecipes.put("recipes.zeuswand.6","NETHERITE_SCRAP");
		drecipes.put("recipes.zeuswand.7","SHULKER_SHELL");
		drecipes.put("recipes.zeuswand.8","DIAMOND");
		drecipes.put("recipes.zeuswand.9","SHULKER_SHELL");
		drecipes.put("recipes.powerwand.1","SHULKER_SHELL");
		drecipes.put("recipes.powerwand.2","END_CRYSTAL");
		drecipes.put("recipes.powerwand.3","SHULKER_SHELL");
		drecipes.put("recipes.powerwand.4","NETHERITE_SCRAP");
		drecipes.put("recipes.powerwand.5","NETHER_STAR");
		drecipes.put("recipes.powerwand.6","NETHERITE_SCRAP");
		drecipes.put("recipes.powerwand.7","SHULKER_SHELL");
		drecipes.put("recipes.powerwand.8","DIAMOND");
		drecipes.put("recipes.powerwand.9","SHULKER_SHELL");
		drecipes.put("recipes.hadeswand.1","SHULKER_SHELL");
		drecipes.put("recipes.hadeswand.2","END_CRYSTAL");
		drecipes.put("recipes.hadeswand.3","SHULKER_SHELL");
		drecipes.put("recipes.hadeswand.4","NETHERITE_SCRAP");
		drecipes.put("recipes.hadeswand.5","COAL");
		drecipes.put("recipes.hadeswand.6","NETHERITE_SCRAP");
		drecipes.put("recipes.hadeswand.7","SHULKER_SHELL");
		drecipes.put("recipes.hadeswand.8","DIAMOND");
		drecipes.put("recipes.hadeswand.9","SHULKER_SHELL");
		Main.defaultconfigrecipes = drecipes;
		Config.setup();
		Config.get().options().header("This is the config of " + this.getDescription().getName() + " v" + this.getDescription().getVersion() + ".");
		Config.get().addDefault(Main.configkey_updatecheck, true);
		Config.get().addDefault(Main.configkey_installupdate, false);
		Config.get().addDefault(Main.configkey_betaspells, false);
		Config.get().addDefault("wand-usage-in-spectator-mode", false);
		// One default per message entry, keyed by its config path.
		for(Messages m : Messages.values()){
			Config.get().addDefault(m.getKey(), m.getMessage());
		}
		for(Map.Entry<String, String> entry : drecipes.entrySet()){
			Config.get().addDefault(entry.getKey(),  entry.getValue());
		}
		Config.get().addDefault("prevent-unsafe-spawn", true);
		//Add an entry for every spell
		for(int i = 0 ; i < Spell.names.size() ; i++){
			String s = (String) Spell.names.toArray()[i];
			Config.get().addDefault("enabled-spells." + s, true);
		}
		//Add enabled and craftable flags for every wand
		for(String s : WandType.getStringValues(true)){
			Config.get().addDefault("enabled-wands." + s, true);
			Config.get().addDefault("craftable-wands." + s, true);
		}
		Config.get().options().copyDefaults(true);
		Config.save();
		Config.reload();
	}
	
	public void updateFiles(){
		//Config update
		for(Map.Entry<String, Object> entry : Config.get().getValues(true).entrySet()){
			// The bare enabled-spells section key splits into one element, so index 1 throws
			// ArrayIndexOutOfBoundsException, which this try ignores.
			try{
				//Messages
				if(entry.getKey().startsWith("messages") && Messages.get(entry.getKey()) == null&&!entry.getValue().toString().startsWith("MemorySection")){
					// A section entry prints as MemorySection, so the check above deletes only
					// unknown leaf messages and keeps the messages section itself.
					Config.get().set(entry.getKey(), null);
					if(Main.debugmode){
						new Message(Bukkit.getConsoleSender(), "&6Deleted message &c"+entry.getKey()+"&6 in config.yml.").enableDebug().send();
					}
				}else
				//Spells
				if(entry.getKey().startsWith("enabled-spells") && !Spell.names.contains(entry.getKey().split("\\.")[1])){
					// A spell path whose name is no longer in Spell.names is removed from the
					// config.
					Config.get().set(entry.getKey(), null);
					if(Main.debugmode){
						new Message(Bukkit.getConsoleSender(), "&6Deleted spell &c"+entry.getKey().split("\\.")[1]+"&6 in config.yml.").enableDebug().send();
					}
				}else
				//Wands
				if(entry.getKey().startsWith("enabled-wands")){
					if(!WandType.getStringValues(true).contains(entry.getKey().split("\\.")[1]));
				}
			}catch(ArrayIndexOutOfBoundsException e){
			}
		}
		Config.save();
		//Database update
		Database.save();
		// Migration runs only when the stored version differs from the plugin's version.
		if(!Database.get().getString("version").equals(this.getDescription().getVersion())){
			// Each pass moves the stored version one beta step forward until checkVersion sees a
			// match. For example, a database at 1.0-beta2 with plugin 1.0-beta4 goes from beta2 to
			// beta3 to beta4, then logs success. A version outside this chain logs an error and
			// breaks out.
			while(!this.checkVersion()){
				if(Database.get().getString("version").equals("1.0-beta1")){
					Database.get().set("version", "1.0-beta2");
				}else
				if(Database.get().getString("version").equals("1.0-beta2")){
					Database.get().set("version", "1.0-beta3");
				}else
				if(Database.get().getString("version").equals("1.0-beta3")){
					Database.get().set("version", "1.0-beta4");
				}else
				if(Database.get().getString("version").equals("1.0-beta4")){
					Database.get().set("version", "1.0-beta5");
				}else{
					new Message(Bukkit.getConsoleSender(), "&cUnable to update files: invalid version.").send();
					new Message(Bukkit.getConsoleSender(), "&cPlease remove the line 'version: ...' in database.yml and restart the server.").send();
					new Message(Bukkit.getConsoleSender(), "&cDatabase: " + Database.get().getString("version") + "  &f-  &cPlugin: " + plugin.getDescription().getVersion()).send();
					break;
				}
			}
			Database.save();
			Config.save();
		}
	}
	
	/**
	 * Compares the stored database version with the plugin version and logs the success line on a
	 * match.
	 */
	public Boolean checkVersion(){
		if(Database.get().getString("version").equals(this.getDescription().getVersion())){
			new Message(Bukkit.getConsoleSender(), "Succesfully updated all files to v" + this.getDescription().getVersion() + "!").send();
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * i is the error code shown on the console for the bug report.
	 */
	public static void sendErrorMessage(Exception e, int i){
		try{
			new Message(Bukkit.getConsoleSender(),"&4Something went wrong with EpicWands, but this is NOT your fault.").send();
			new Message(Bukkit.getConsoleSender(),"&4Please report this error in current bug tracker with error code #" + i + ".").send();
			e.printStackTrace();
		}catch(NullPointerException exception){
			sendErrorMessage(exception,i);
		}
	}
	
	public static void createCrashReport(Exception e){
		// The stack trace goes to crash-reports/<time>.txt in the plugin's folder.
		File file = new File(plugin.getDataFolder(), "crash-reports/" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date()) + ".txt");
		// Creates the crash-reports folder first, because PrintWriter does not create missing
		// directories; failing to open the file is caught as IOException and only its stack trace
		// is printed.
		file.getParentFile().mkdirs();
		try(PrintWriter writer = new PrintWriter(file)){
			e.printStackTrace(writer);
			new Message(Bukkit.getConsoleSender(), "&cSomething went wrong with EpicWands. A crash report was saved to &f" + file.getPath()).send();
		}catch(IOException ex){
			ex.printStackTrace();
		}
	}
	
	@SuppressWarnings({ "unchecked", "unused" })
	public static void loadWands(){
		// One template item per wand type, taken from a wand built with that type's default spells
		// and the STANDARD effect.
		wandItems = new HashMap<WandType, ItemStack>();
		for(WandType wt : WandType.values()){
			Wand w = new Wand(-3,wt,WandEffect.STANDARD,wt.getDefaultSpellsMap());
			ItemStack wandItem = w.getWandItem();
			wandItems.put(wt, wandItem);
		}
		try{
			List<Wand> a = new ArrayList<Wand>();
			// The loop expects each wand's id key before its nested keys, e.g. "7", "7.type",
			// "7.spells", "7.spells.1". A one-part key starts a new wand, and deeper keys fill the
			// current one.
			Map<String, Object> map = Database.get().getConfigurationSection("wands").getValues(true);
			Wand w = null;
			HashMap<Integer,Spell> spells = null;
			HashMap<Integer,Float> cooldown = null;
			List<String> invalidspells = new ArrayList<String>();
			for(Map.Entry<String, Object> entry : map.entrySet()){
				String[] key = entry.getKey().split("\\.");
				// A new id closes the previous wand: its collected spells and cooldowns are
				// attached and it joins the list.
				if(key.length == 1){
					if(!(w == null)){
						w.setSpells(spells);
						w.setCooldowns(cooldown);
						a.add(w);
					}
					w = new Wand(Integer.valueOf(key[0]));
					spells = new HashMap<Integer,Spell>();
					cooldown = new HashMap<Integer,Float>();
				}else 
				if(key[1].equals("type")){
					// Stored type names are upper-cased before the enum lookup.
					w.setType(WandType.valueOf(entry.getValue().toString().toUpperCase()));
				}else 
				if(key[1].equals("effect")){
					w.setEffect(WandEffect.valueOf(entry.getValue().toString()));
				}else 
				if(key[1].equals("slot")){
					w.setSelectedSlot(Integer.valueOf(entry.getValue().toString()));
				}else 
				if(key[1].equals("spells") && key.length == 2){
					// Each wand starts with empty maps, so a wand without such a section does not
					// share the maps of the wand before it.
					spells = new HashMap<Integer,Spell>();
				}else 
				if(key[1].equals("spells") && key.length == 3){
					try{
						// A spell name that Spell.getSpell rejects with IllegalArgumentException
						// is reported once per distinct name and left out of the wand.
						spells.put(Integer.valueOf(key[2]), Spell.getSpell(entry.getValue().toString()));
					}catch(IllegalArgumentException e){
						if(!invalidspells.contains(entry.getValue().toString())){
							new Message(Bukkit.getConsoleSender(),spellnotfound).addText(entry.getValue().toString().toUpperCase()).send();
							invalidspells.add(entry.getValue().toString());
						}
					}
				}else if(key[1].equals("cooldowns") && key.length == 2){
					cooldown = new HashMap<Integer,Float>();
				}else
				if(key[1].equals("cooldowns") && key.length == 3){
					// For example, "7.cooldowns.2" with value 1.5 stores 1.5f for slot 2.
					cooldown.put(Integer.valueOf(key[2]), Float.valueOf(entry.getValue().toString()));
				}
			}
			// No id key follows the last wand to close it, so it is finished here. With an empty
			// wands section w is still null, the NullPointerException is caught, and activeWands
			// keeps its earlier value.
			w.setSpells(spells);
			w.setCooldowns(cooldown);
			a.add(w);
			activeWands = a;
		}catch(NullPointerException e){
		}
	}
	
	public void saveWands(){
		try{
			for(Wand w : activeWands){
				try{
					// A failure on one wand prints its stack trace and the remaining wands are
					// still saved; the outer catch covers a null list.
					w.registerDataNEW();
				}catch(NullPointerException e){
					e.printStackTrace();
				}
			}
		}catch(NullPointerException x){
			
		}
	}
	
	public static HashMap<Integer, Integer> lol = new HashMap<Integer, Integer>();
	
	public static List<Wand> getAllWands;
	
	public static void loadRecipes(){
		//Setup output
		recipes = new HashMap<WandType, ShapedRecipe>();
		// Per wand type, collects the (slot, material) pairs that become recipe ingredients;
		// recipes is rebuilt from scratch on every call.
		HashMap<WandType, List<Map.Entry<Integer, Material>>> hm = new HashMap<WandType, List<Map.Entry<Integer, Material>>>();
		Map<String, Object> map = Config.get().getValues(true);
		//Add materials
		for(WandType wt : WandType.getValues(true)){
			List<Map.Entry<Integer, Material>> list = new ArrayList<Map.Entry<Integer, Material>>();
			// Reads slots 1 to 9 from paths such as recipes.empirewand.5, and a material name
			// Material.valueOf rejects becomes AIR.
			for(int i = 1 ; i <= 9 ; i++){
				if(map.containsKey("recipes."+wt.name().toLowerCase()+"wand."+i)){
					Material m;
					try{
						m = Material.valueOf(map.get("recipes."+wt.name().toLowerCase()+"wand."+i).toString().toUpperCase());
						Map.Entry<Integer, Material> entry = new AbstractMap.SimpleEntry<Integer, Material>(i, m);
						list.add(entry);
					}catch(IllegalArgumentException e){
						m = Material.AIR;
						Map.Entry<Integer, Material> entry = new AbstractMap.SimpleEntry<Integer, Material>(i, m);
						list.add(entry);
					}
				}else{
					// If any slot path is missing, the slots read so far are dropped and all nine
					// defaults from defaultconfigrecipes are used instead. A type with no default
					// entries hits a NullPointerException, which leaves whatever was added before
					// it.
					try{
						list.clear();
						for(int j = 1 ; j <= 9 ; j++){
							String msinput = "recipes."+wt.name().toLowerCase()+"wand."+j;
							String ms = defaultconfigrecipes.get(msinput).toString().toUpperCase();
							Material m = Material.valueOf(ms);
							Map.Entry<Integer, Material> entry = new AbstractMap.SimpleEntry<Integer, Material>(j, m);
							list.add(entry);
						}
					}catch(NullPointerException e){
					}break;
				}
			}
			hm.put(wt, list);
		}
		//Create and add recipe
		for(Map.Entry<WandType, List<Map.Entry<Integer, Material>>> entry : hm.entrySet()){
			WandType wt = entry.getKey();
			ItemStack wandItem = wandItems.get(wt);
			// The key is the lower-cased type name followed by _wand.
			NamespacedKey wandKey = new NamespacedKey(plugin, wt.toString().toLowerCase()+"_wand");
			ShapedRecipe wandRecipe = new ShapedRecipe(wandKey, wandItem);
			wandRecipe.shape("123", "456", "789");
			for(Map.Entry<Integer, Material> entry2 : entry.getValue()){
				// Slot numbers are single digits, so the first character is the same symbol used
				// in the shape strings.
				Character c = String.valueOf(entry2.getKey()).charAt(0);
				wandRecipe.setIngredient(c, entry2.getValue());
				// An AIR slot is blanked out of the shape, so that cell must stay empty; an
				// unknown material in slot 5 turns the middle row "456" into "4 6".
				if(entry2.getValue() == Material.AIR){
					String[] shape = wandRecipe.getShape();
					for(int i = 0 ; i < shape.length ; i++){
						shape[i] = shape[i].replace(c, ' ');
					}
					wandRecipe.shape(shape);
				}
			}
			// Registered with the server and kept in recipes for the recipe-book unlock in
			// onEnable.
			Bukkit.getServer().addRecipe(wandRecipe);
			recipes.put(wt, wandRecipe);
		}
	}
}
