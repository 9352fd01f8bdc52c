/*
 * Shows a message on one player's action bar through the v1_16_R3 server internals, as the
 * VersionHandler that VersionHandlerUtil picks for that version. The escaped text is wrapped in a
 * JSON text component and sent in a game-info chat packet straight to the player's connection. A
 * NullPointerException is logged along with this class's name, not rethrown.
 */
package me.PelviTo.EpicWands.versions;

import me.PelviTo.EpicWands.plugin.Main;
import me.PelviTo.EpicWands.plugin.Message;

import net.minecraft.server.v1_16_R3.ChatMessageType;
import net.minecraft.server.v1_16_R3.IChatBaseComponent;
import net.minecraft.server.v1_16_R3.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class VersionHandler_v1_16_R3 implements VersionHandler {

	public void sendActionbar(String message, Player recipient) {

		try {

			// Converts '&' colour codes to section-sign codes, then escapes backslashes and quotes
			// so the text stays one JSON string.
			message = ChatColor.translateAlternateColorCodes('&', message).replace("\\", "\\\\").replace("\"", "\\\"");

			CraftPlayer player = (CraftPlayer) recipient;
			IChatBaseComponent cbc = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + message + "\"}");

			// GAME_INFO routes the packet to the action bar rather than the chat window.
			PacketPlayOutChat ppoc = new PacketPlayOutChat(cbc, ChatMessageType.GAME_INFO, recipient.getUniqueId());
			player.getHandle().playerConnection.sendPacket(ppoc);

		} catch (NullPointerException e) {

			Main.sendErrorMessage(e, 7);

			new Message(Bukkit.getConsoleSender(), "&eUsing " + this.getClass().getName(), Message.InputType.STRING)
					.send();
		}
	}
}
