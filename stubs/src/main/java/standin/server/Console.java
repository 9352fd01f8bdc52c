// Stand-in server: the console sender (every permission, op); part of the host stand-in, not Spigot's code.
package standin.server;

import org.bukkit.command.ConsoleCommandSender;

import standin.Out;

public class Console implements ConsoleCommandSender {
    @Override
    public void sendMessage(String message) {
        Out.line("[console] " + message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }
}
