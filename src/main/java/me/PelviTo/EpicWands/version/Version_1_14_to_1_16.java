package me.PelviTo.EpicWands.version;

import me.PelviTo.EpicWands.core.Main;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Version for servers where Main.minecraftVersion is 14 to 16. Everything goes through the Spigot
 * API, so no server classes are needed.
 */
public class Version_1_14_to_1_16 implements Version {
	
//- - - - - VERSIONS - 1.14 - 1.16 - - - - -
	
	@Override
	public void sendActionbar(String message, Player player) {
		player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
	}

	@Override
	public void sendActionbar(String message, Player player, Integer fadeIn, Integer duration, Integer fadeOut) {
		// The action bar has no timings, so they are not used.
		sendActionbar(message, player);
	}
	
	@Override
	public void instantFirework(FireworkEffect effect, Location location) {
		Firework f = location.getWorld().spawn(location, Firework.class);
		FireworkMeta fmeta = f.getFireworkMeta();
		fmeta.getPersistentDataContainer().set(Main.fireworkkey, PersistentDataType.INTEGER, 1); // Mark this firework with a persistent data key.
		fmeta.addEffect(effect);
		f.setFireworkMeta(fmeta);
		f.detonate(); // Make it explode now.
	}
	
}
