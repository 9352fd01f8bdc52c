// Stand-in server: a player (chat, action bar, titles, permissions, game mode, flight, inventory and views); part of the host stand-in, not Spigot's code.
package standin.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import standin.Out;
import standin.inventory.PlayerInv;
import standin.inventory.View;

/**
 * Records every chat line and action bar as plain text in the public lists and writes it to Out;
 * permissions and the open view are kept in plain fields. It shows no screen and sends no packets.
 * It is added to its world on creation, and again when set online, so the world ticks it as a
 * living entity.
 */
public class StandInPlayer extends StandInLiving implements Player {
    private final String name;
    /** Plain text of every chat line and action bar this player saw. */
    public final List<String> chat = new ArrayList<>();
    public final List<String> actionbar = new ArrayList<>();
    public final Set<NamespacedKey> recipes = new HashSet<>();
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final PlayerInv inventory;
    private InventoryView view;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean op, online = true, sneaking, allowFlight, flying;

    private final Player.Spigot spigot = new Player.Spigot() {
        @Override
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            String text = BaseComponent.toPlainText(components);
            if (position == ChatMessageType.ACTION_BAR) {
                actionbar.add(plain(text));
                Out.line("[actionbar " + name + "] " + text);
            } else {
                StandInPlayer.this.sendMessage(text);
            }
        }
    };

    public StandInPlayer(StandInWorld world, String name) {
        super(world, EntityType.PLAYER, world.getSpawnLocation());
        this.name = name;
        this.inventory = new PlayerInv(this);
        this.view = new View(this, null, inventory);
        world.addEntity(this);
    }

    private static String plain(String s) {
        return s.replaceAll("§[0-9a-fk-orA-FK-ORxX]", "");
    }

    public void setOnline(boolean online) {
        this.online = online;
        if (online) world.addEntity(this);
        else world.removeEntity(this);
    }

    public void setPermission(String node, boolean value) {
        permissions.put(node.toLowerCase(), value);
    }

    // ---- entity behaviour

    @Override
    double eyeHeight() {
        return sneaking ? 1.27 : 1.62;
    }

    @Override
    boolean immune() {
        return gameMode == GameMode.CREATIVE || gameMode == GameMode.SPECTATOR;
    }

    @Override
    boolean isSpectator() {
        return gameMode == GameMode.SPECTATOR;
    }

    @Override
    boolean flying() {
        return flying;
    }

    @Override
    void move() {
        super.move();
        if (flying) fallDistance = 0;
    }

    @Override
    public boolean isValid() {
        return online && super.isValid();
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    // ---- CommandSender / permissions

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        chat.add(plain(message));
        Out.line("[chat " + name + "] " + message);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    @Override
    public boolean hasPermission(String node) {
        Boolean b = permissions.get(node.toLowerCase());
        return b != null ? b : isOp();
    }

    // ---- HumanEntity

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return view;
    }

    @Override
    public InventoryView openInventory(Inventory top) {
        view = new View(this, top, inventory);
        // Unlike Spigot, which fires InventoryOpenEvent and may refuse to open, this stub fires no
        // event and always swaps in the new view. It only logs the slots of the top inventory that
        // are not air.
        StringBuilder sb = new StringBuilder("[inventory " + name + "] opened \"" + view.getTitle() + "\" " + top.getSize() + " slots:");
        String sep = " ";
        for (int i = 0; i < top.getSize(); i++) {
            ItemStack it = top.getItem(i);
            if (it == null || it.getType().isAir()) continue;
            ItemMeta meta = it.getItemMeta();
            String shown = meta == null ? null : meta.getDisplayName();
            sb.append(sep).append(i).append('=').append(it.getType());
            if (shown != null && !shown.isEmpty()) sb.append(" \"").append(shown).append('"');
            sep = ", ";
        }
        Out.line(sb.toString());
        return view;
    }

    public void closeInventory() {
        // Spigot fires InventoryCloseEvent when an inventory closes; this stub fires none and just
        // resets the view to the player's own inventory.
        view = new View(this, null, inventory);
    }

    @Override
    @Deprecated
    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    @Override
    public boolean isSleeping() {
        // This stub always returns false, since it has no beds.
        return false;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
        allowFlight = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
        flying = mode == GameMode.SPECTATOR;
    }

    @Override
    public boolean discoverRecipe(NamespacedKey recipe) {
        return recipes.add(recipe);
    }

    @Override
    public boolean undiscoverRecipe(NamespacedKey recipe) {
        return recipes.remove(recipe);
    }

    // ---- Player

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }

    /**
     * The body is empty, so no sound reaches the player, unlike Spigot, which sends the sound to
     * the client.
     */
    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        if (!flight) flying = false;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        if (value && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        flying = value;
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        Out.line("[title " + name + "] " + (title == null ? "" : title) + (subtitle == null || subtitle.isEmpty() ? "" : " | " + subtitle));
    }

    @Override
    public Player.Spigot spigot() {
        return spigot;
    }
}
