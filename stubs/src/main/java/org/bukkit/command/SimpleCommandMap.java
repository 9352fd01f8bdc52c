// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.entity.Player;

public class SimpleCommandMap implements CommandMap {
    protected final Map<String, Command> knownCommands = new LinkedHashMap<>();
    private final Server server;

    public SimpleCommandMap(Server server) {
        this.server = server;
    }

    /** Registers name, fallbackPrefix:name and the aliases; a taken label stays with its first owner. */
    @Override
    public boolean register(String fallbackPrefix, Command command) {
        String label = command.getName().toLowerCase(Locale.ENGLISH).trim();
        String prefix = fallbackPrefix.toLowerCase(Locale.ENGLISH).trim();
        // Bukkit overwrites this prefixed entry rather than keeping its first owner.
        knownCommands.putIfAbsent(prefix + ":" + label, command);
        boolean registered = knownCommands.putIfAbsent(label, command) == null;
        command.setLabel(registered ? label : prefix + ":" + label);
        for (String alias : command.getAliases()) {
            String a = alias.toLowerCase(Locale.ENGLISH).trim();
            knownCommands.putIfAbsent(prefix + ":" + a, command);
            knownCommands.putIfAbsent(a, command);
        }
        return registered;
    }

    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase(Locale.ENGLISH));
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        if (parts.length == 0) {
            return false;
        }
        String label = parts[0].toLowerCase(Locale.ENGLISH);
        Command target = getCommand(label);
        // Bukkit's map returns false here without sending the sender any message.
        if (target == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            if (!target.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length))
                    && !target.getUsage().isEmpty()) {
                for (String line : target.getUsage().replace("<command>", label).split("\n")) {
                    sender.sendMessage(line);
                }
            }
        } catch (Throwable ex) {
            // Bukkit rethrows this as a CommandException instead of logging it and messaging the
            // sender here.
            server.getLogger().log(Level.SEVERE, "Unhandled exception executing '" + commandLine + "' in " + target, ex);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    /** Completes command names without a space; otherwise asks the command (an empty last argument after a trailing space). */
    public List<String> tabComplete(CommandSender sender, String cmdLine) throws IllegalArgumentException {
        int space = cmdLine.indexOf(' ');
        if (space == -1) {
            List<String> names = new ArrayList<>();
            String prefix = sender instanceof Player ? "/" : "";
            for (String name : new LinkedHashSet<>(knownCommands.keySet())) {
                // Bukkit also skips commands the sender lacks permission for, and sorts the names.
                if (name.startsWith(cmdLine.toLowerCase(Locale.ENGLISH))) {
                    names.add(prefix + name);
                }
            }
            return names;
        }
        String label = cmdLine.substring(0, space).toLowerCase(Locale.ENGLISH);
        Command target = getCommand(label);
        if (target == null) {
            return null;
        }
        String[] args = cmdLine.substring(space + 1).split(" ", -1);
        try {
            return target.tabComplete(sender, label, args);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Unhandled exception tab-completing '" + cmdLine + "' in " + target, ex);
            return null;
        }
    }

    public void clearCommands() {
        knownCommands.clear();
    }
}
