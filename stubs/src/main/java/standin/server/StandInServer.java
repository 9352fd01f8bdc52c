// Stand-in server: the running server (world, players, plug-ins, commands, recipes, ticks); part of the host stand-in, not Spigot's code.
package standin.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Keyed;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;

import standin.Out;
import standin.inventory.Inv;
import standin.inventory.View;
import standin.scheduler.Scheduler;
import standin.world.StandInPlayer;
import standin.world.StandInWorld;

public class StandInServer implements Server {
    private final File folder;
    private final Logger logger = ConsoleLog.create();
    private final ConsoleCommandSender console = new Console();
    private final SimpleCommandMap commandMap = new SimpleCommandMap(this);
    private final Plugins pluginManager = new Plugins(this);
    private final Scheduler scheduler = new Scheduler();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private StandInWorld world;

    /** A server whose files (plugins/, its update folder, bStats' file) live in the given run folder. */
    public StandInServer(File folder) {
        this.folder = folder.getAbsoluteFile().toPath().normalize().toFile();
    }

    /** Becomes Bukkit's server, turns bStats off in its own config file (when absent) and creates the world. */
    public StandInServer start() throws IOException {
        Bukkit.setServer(this);
        File bstats = new File(folder, "plugins/bStats/config.yml");
        if (!bstats.exists()) {
            bstats.getParentFile().mkdirs();
            Files.write(bstats.toPath(), "enabled: false\n".getBytes(StandardCharsets.UTF_8));
        }
        world = new StandInWorld("world");
        logger.info("Starting " + getName() + " " + getVersion() + " in " + folder);
        return this;
    }

    public File getFolder() {
        return folder;
    }

    public StandInWorld getWorld() {
        return world;
    }

    // ---- plug-ins

    /** Loads and enables a plug-in jar (its own class loader, parent = the server's). Null when it fails. */
    public JavaPlugin loadPlugin(File jar) {
        return pluginManager.load(jar);
    }

    /** Loads and enables the plug-in whose plugin.yml this loader finds. Null when it fails. */
    public JavaPlugin loadPlugin(ClassLoader loader) {
        return pluginManager.load(loader);
    }

    /** Loads every plugins/*.jar in name order. */
    public void loadPlugins() {
        File[] jars = new File(folder, "plugins").listFiles((d, n) -> n.endsWith(".jar"));
        if (jars != null) {
            java.util.Arrays.sort(jars);
            for (File jar : jars) {
                loadPlugin(jar);
            }
        }
    }

    /** As /reload: plug-ins disabled, commands and recipes cleared, plug-ins loaded again; players stay. */
    public void reload() {
        logger.info("Reloading");
        pluginManager.disableAll();
        commandMap.clearCommands();
        recipes.clear();
        pluginManager.reload();
        logger.info("Reload complete.");
    }

    /** Disables the plug-ins, newest first. */
    public void stop() {
        logger.info("Stopping the server");
        pluginManager.disableAll();
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            scheduler.heartbeat();
            world.tick();
        }
    }

    // ---- players

    public StandInPlayer join(String name) {
        return join(name, null);
    }

    /** A player (new or known) comes online, at the given place or where they were (spawn for a new one). */
    public StandInPlayer join(String name, Location at) {
        StandInPlayer p = players.get(name.toLowerCase(Locale.ROOT));
        if (p != null && p.isOnline()) {
            return p;
        }
        if (p == null) {
            p = new StandInPlayer(world, name);
            players.put(name.toLowerCase(Locale.ROOT), p);
        }
        p.setOnline(true);
        if (at != null) {
            p.teleport(at);
        }
        PlayerJoinEvent e = new PlayerJoinEvent(p, name + " joined the game");
        pluginManager.callEvent(e);
        if (e.getJoinMessage() != null) {
            Out.line("[server] " + e.getJoinMessage());
        }
        return p;
    }

    public void quit(String name) {
        StandInPlayer p = players.get(name.toLowerCase(Locale.ROOT));
        if (p == null || !p.isOnline()) {
            return;
        }
        p.closeInventory();
        PlayerQuitEvent e = new PlayerQuitEvent(p, p.getName() + " left the game");
        pluginManager.callEvent(e);
        p.setOnline(false);
        if (e.getQuitMessage() != null) {
            Out.line("[server] " + e.getQuitMessage());
        }
    }

    /** A player known to the server (online or not), by exact name ignoring case. */
    public StandInPlayer player(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    // ---- what a player does

    /** Fires PlayerInteractEvent with the main-hand item (null when empty), sneaking only for this click. */
    public PlayerInteractEvent click(Player player, Action action, boolean sneaking) {
        boolean was = player.isSneaking();
        player.setSneaking(sneaking);
        ItemStack hand = player.getInventory().getItemInMainHand();
        PlayerInteractEvent e = new PlayerInteractEvent(player, action, hand.getType().isAir() ? null : hand, null, null);
        try {
            pluginManager.callEvent(e);
        } finally {
            player.setSneaking(was);
        }
        return e;
    }

    public boolean dispatch(CommandSender sender, String line) {
        return commandMap.dispatch(sender, line.startsWith("/") ? line.substring(1) : line);
    }

    public List<String> tabComplete(CommandSender sender, String line) {
        return commandMap.tabComplete(sender, line.startsWith("/") ? line.substring(1) : line);
    }

    /**
     * Crafts from a 3x3 grid (index 0..8 row by row, null or AIR empty): the first registered shaped recipe
     * that fits fires CraftItemEvent on a crafting view whose result slot holds a clone of its result;
     * unless cancelled that stack is given to the player. Returns it, or null.
     */
    public ItemStack craft(Player player, Material[] grid) {
        ShapedRecipe recipe = null;
        for (Recipe r : recipes.values()) {
            if (r instanceof ShapedRecipe && matches((ShapedRecipe) r, grid)) {
                recipe = (ShapedRecipe) r;
                break;
            }
        }
        if (recipe == null) {
            Out.line("[craft " + player.getName() + "] nothing");
            return null;
        }
        Inv table = new Inv(null, 10, "Crafting");
        table.setItem(0, recipe.getResult().clone());
        for (int i = 0; i < 9; i++) {
            table.setItem(i + 1, grid[i] == null || grid[i].isAir() ? null : new ItemStack(grid[i]));
        }
        CraftItemEvent e = new CraftItemEvent(recipe, new View(player, table, player.getInventory()), 0);
        pluginManager.callEvent(e);
        ItemStack result = e.getCurrentItem();
        if (e.isCancelled() || result == null) {
            Out.line("[craft " + player.getName() + "] cancelled");
            return null;
        }
        player.getInventory().addItem(result);
        Out.line("[craft " + player.getName() + "] " + Inv.describe(result));
        return result;
    }

    private static boolean matches(ShapedRecipe recipe, Material[] grid) {
        String[] shape = recipe.getShape();
        Map<Character, ItemStack> ingredients = recipe.getIngredientMap();
        int height = shape.length;
        int width = 0;
        for (String row : shape) {
            width = Math.max(width, row.length());
        }
        for (int dy = 0; dy + height <= 3; dy++) {
            for (int dx = 0; dx + width <= 3; dx++) {
                boolean ok = true;
                for (int y = 0; y < 3 && ok; y++) {
                    for (int x = 0; x < 3 && ok; x++) {
                        Material want = null;
                        int sy = y - dy;
                        int sx = x - dx;
                        if (sy >= 0 && sy < height && sx >= 0 && sx < shape[sy].length()) {
                            ItemStack item = ingredients.get(shape[sy].charAt(sx));
                            want = item == null || item.getType().isAir() ? null : item.getType();
                        }
                        Material have = grid[y * 3 + x] == null || grid[y * 3 + x].isAir() ? null : grid[y * 3 + x];
                        ok = want == have;
                    }
                }
                if (ok) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A left click on a raw slot of the player's open view: InventoryClickEvent, then (unless cancelled) cursor and slot swap. */
    public InventoryClickEvent clickSlot(Player player, int rawSlot) {
        InventoryView view = player.getOpenInventory();
        InventoryClickEvent e = new InventoryClickEvent(view, rawSlot);
        pluginManager.callEvent(e);
        if (!e.isCancelled() && view.getInventory(rawSlot) != null) {
            ItemStack slotItem = view.getItem(rawSlot);
            view.setItem(rawSlot, view.getCursor());
            view.setCursor(slotItem);
            Out.line("[cursor " + player.getName() + "] " + Inv.describe(view.getCursor()));
        }
        return e;
    }

    // ---- Server

    @Override
    public String getName() {
        return "StandIn";
    }

    @Override
    public String getVersion() {
        return "standin (MC: 1.16.5)";
    }

    @Override
    public String getBukkitVersion() {
        return "1.16.5-R0.1-SNAPSHOT";
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        List<Player> online = new ArrayList<>();
        for (StandInPlayer p : players.values()) {
            if (p.isOnline()) {
                online.add(p);
            }
        }
        return Collections.unmodifiableList(online);
    }

    @Override
    public boolean getOnlineMode() {
        return false;
    }

    @Override
    public File getUpdateFolderFile() {
        return new File(folder, "plugins/update");
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Plugins getPluginManager() {
        return pluginManager;
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** False (and nothing added) for a recipe that is not a keyed one (null too) or whose key exists. */
    @Override
    public boolean addRecipe(Recipe recipe) {
        if (!(recipe instanceof Keyed)) {
            return false;
        }
        NamespacedKey key = ((Keyed) recipe).getKey();
        if (recipes.containsKey(key)) {
            return false;
        }
        recipes.put(key, recipe);
        return true;
    }

    @Override
    public Recipe getRecipe(NamespacedKey recipeKey) {
        return recipes.get(recipeKey);
    }

    @Override
    public boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) throws IllegalArgumentException {
        return new Inv(owner, size, title);
    }
}
