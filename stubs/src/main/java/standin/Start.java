// Stand-in server: the runnable start (boots the server in a run folder, then reads one player action a line); part of the host stand-in, not Spigot's code.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

import standin.inventory.Inv;
import standin.server.StandInServer;
import standin.update.UpdateServer;
import standin.world.StandInPlayer;

/**
 * java -jar spigot-standin.jar [run-folder] — run it FROM the run folder (default "."): the plug-in
 * uses paths relative to the working directory ("plugins/<name>").
 */
public final class Start {
    private final StandInServer server;
    private StandInPlayer actor;

    private Start(StandInServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        File run = new File(args.length > 0 ? args[0] : ".").getAbsoluteFile();
        run.mkdirs();
        if (!run.equals(new File(".").getAbsoluteFile()) && !run.getCanonicalFile().equals(new File(".").getCanonicalFile())) {
            Out.line("[console] note: run this from " + run + " (the plug-in uses paths relative to the working directory)");
        }
        UpdateServer updates = UpdateServer.start(new File(run, "update-server"));
        System.setProperty("epicwands.updateserver", updates.baseUrl());
        Out.line("[console] update server at " + updates.baseUrl());
        StandInServer server = new StandInServer(run).start();
        server.loadPlugins();
        Start start = new Start(server);
        start.actor = server.join("Steve");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            Out.line("> " + line);
            if (line.trim().equals("stop")) {
                break;
            }
            try {
                start.act(line);
            } catch (Exception ex) {
                Out.line("[error] " + ex);
            }
        }
        server.stop();
        updates.stop();
        System.exit(0);
    }

    private void act(String line) {
        String[] w = line.trim().split("\\s+");
        String rest = line.trim().substring(w[0].length()).trim();
        switch (line.startsWith("/") ? "/" : w[0].toLowerCase(Locale.ROOT)) {
            case "/":
                server.dispatch(actor, line.substring(1));
                break;
            case "tab": {
                String cmd = line.substring(line.indexOf("tab") + 3).replaceFirst("^\\s+", "");
                List<String> list = server.tabComplete(actor, cmd);
                Out.line("[tab] " + (list == null ? "" : String.join(", ", list)));
                break;
            }
            case "console":
                server.dispatch(server.getConsoleSender(), rest);
                break;
            case "left":
            case "right":
                server.click(actor, w[0].equals("left") ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR,
                        w.length > 1 && w[1].equals("sneak"));
                break;
            case "tick":
                server.tick(Integer.parseInt(w[1]));
                break;
            case "spawn": {
                Entity e = server.getWorld().spawnEntity(at(w, 2), EntityType.valueOf(w[1].toUpperCase(Locale.ROOT)));
                Out.line("[spawn] " + e.getName());
                break;
            }
            case "look": {
                Location l = actor.getLocation();
                l.setYaw(Float.parseFloat(w[1]));
                l.setPitch(Float.parseFloat(w[2]));
                actor.teleport(l);
                break;
            }
            case "move": {
                Location l = at(w, 1);
                l.setYaw(actor.getLocation().getYaw());
                l.setPitch(actor.getLocation().getPitch());
                actor.teleport(l);
                break;
            }
            case "join": {
                String name = w.length > 1 ? w[1] : "Steve";
                actor = server.join(name, w.length > 4 ? at(w, 2) : null);
                break;
            }
            case "quit":
                server.quit(w.length > 1 ? w[1] : actor.getName());
                break;
            case "as": {
                StandInPlayer p = server.player(w[1]);
                if (p == null) {
                    Out.line("[error] no player " + w[1]);
                } else {
                    actor = p;
                }
                break;
            }
            case "craft": {
                Material[] grid = new Material[9];
                for (int i = 0; i < 9; i++) {
                    String m = w[i + 1];
                    grid[i] = m.equals("-") ? null : Material.valueOf(m.toUpperCase(Locale.ROOT));
                }
                server.craft(actor, grid);
                break;
            }
            case "click":
                server.clickSlot(actor, Integer.parseInt(w[1]));
                break;
            case "close":
                actor.closeInventory();
                break;
            case "give": {
                ItemStack item = new ItemStack(Material.valueOf(w[1].toUpperCase(Locale.ROOT)), w.length > 2 ? Integer.parseInt(w[2]) : 1);
                actor.getInventory().addItem(item);
                Out.line("[give " + actor.getName() + "] " + Inv.describe(item));
                break;
            }
            case "hold":
                actor.getInventory().setHeldItemSlot(Integer.parseInt(w[1]));
                break;
            case "gamemode":
                actor.setGameMode(GameMode.valueOf(w[1].toUpperCase(Locale.ROOT)));
                break;
            case "op":
            case "deop":
                actor.setOp(w[0].equals("op"));
                break;
            case "perm":
                actor.setPermission(w[1], Boolean.parseBoolean(w[2]));
                break;
            case "inv":
                Out.line("[inventory " + actor.getName() + "] held " + actor.getInventory().getHeldItemSlot() + ": "
                        + Inv.describe(actor.getInventory()));
                break;
            case "status":
                Out.line("[status] " + actor.getName() + " " + actor.getGameMode() + (actor.isOnline() ? "" : " offline")
                        + " health " + actor.getHealth() + " at " + where(actor.getLocation()));
                for (LivingEntity e : server.getWorld().getLivingEntities()) {
                    if (e != actor) {
                        Out.line("[status] " + e.getName() + " health " + e.getHealth() + " at " + where(e.getLocation()));
                    }
                }
                break;
            case "reload":
                server.reload();
                break;
            default:
                Out.line("[error] unknown action: " + line.trim());
        }
    }

    private Location at(String[] w, int from) {
        return new Location(server.getWorld(), Double.parseDouble(w[from]), Double.parseDouble(w[from + 1]),
                Double.parseDouble(w[from + 2]));
    }

    private static String where(Location l) {
        return String.format(Locale.ROOT, "%.1f %.1f %.1f yaw %.0f pitch %.0f", l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch());
    }
}
