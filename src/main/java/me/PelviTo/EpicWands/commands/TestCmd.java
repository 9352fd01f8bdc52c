/*
 * Registers a developer test command that, for a player sender, shows an action bar or a title
 * chosen by the first argument and otherwise replies with an error message.
 */
package me.PelviTo.EpicWands.commands;

import me.PelviTo.EpicWands.core.BukkitUtil;
import me.PelviTo.EpicWands.core.Message;
import me.PelviTo.EpicWands.core.Messages;
import me.PelviTo.EpicWands.core.PermManager;
import me.PelviTo.EpicWands.version.VersionHandler;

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
        // When cmdChecks returns false the no-player message is sent; returning true tells Bukkit
        // the command was handled, so no usage text is shown.
        if (!PermManager.cmdChecks(null, true, sender)) {
            new Message(sender, Messages.CHAT__GENERAL__NO_PLAYER).send();
            return true;
        }
        Player p = (Player) sender;
        if (args.length == 0) {
            new Message(sender, Messages.CHAT__GENERAL__WRONG_ARGS).addText("add args!").send();
            return true;
        }
        if (args[0].equalsIgnoreCase("actionbar")) {
            VersionHandler.version.sendActionbar("&aLol", p);
        } else if (args[0].equalsIgnoreCase("title")) {
            // The title fades in over 10 ticks, stays for 70 and fades out over 20, five seconds
            // in all.
            p.sendTitle(BukkitUtil.colorFormat("&c&ltest"), "", 10, 70, 20);
        } else {
            new Message(sender, "Wrong arg!").send();
        }
        return true;
    }
}
