package me.PelviTo.EpicWands.commands;

import me.PelviTo.EpicWands.plugin.Message;
import me.PelviTo.EpicWands.plugin.PermManager;
import me.PelviTo.EpicWands.plugin.Reflections;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;

public class TestCmd extends BukkitCommand {

    public TestCmd(String name) {
        super(name);
        this.setDescription("Command for developers only!");
        this.setUsage("/test");
       }
    @Override
    public boolean execute(CommandSender sender, String alias, String[] args) {
        // Failing this check answers with the no-player message; the cast to Player below relies
        // on the check passing only for players.
        if (!PermManager.cmdChecks(null, true, sender)) {
            new Message(sender, "messages.chat.general.no-player").send();
            return true;
        }
        Player p = (Player) sender;
        if (args.length == 0) {
            new Message(sender, "messages.chat.general.wrong-args").addText("add args!").send();
            return true;
        }
        if (args[0].equalsIgnoreCase("actionbar")) {
            Reflections.sendActionbar("&aLol", p);
        } else if (args[0].equalsIgnoreCase("title")) {
            Reflections.sendTitle("&c&ltest", p);
        } else {
            // Any first argument other than actionbar or title ends here, and arguments after the
            // first are ignored.
            new Message(sender, "Wrong arg!").asText().send();
        }
        return true;
    }
}
