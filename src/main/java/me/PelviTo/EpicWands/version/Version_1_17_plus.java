/*
 * Implements the version operations for 1.17 and later through reflection on server internals.
 * sendActionbar builds a chat packet from the message and passes it to sendPacket, which gets the
 * player's connection and calls its send method. instantFirework spawns a firework tagged with
 * Main.fireworkkey and moves its flight counter forward. getNMSClass resolves every class by name
 * and returns null when a class is absent.
 */
package me.PelviTo.EpicWands.version;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

import me.PelviTo.EpicWands.core.Main;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.persistence.PersistentDataType;

public class Version_1_17_plus implements Version {
	
//- - - - - VERSIONS - 1.17+ - - - - -
	
	@Override
	public void sendActionbar(String message, Player player) {
		// The five-argument overload never reads fadeIn, duration or fadeOut, so these nulls reach
		// no code.
		sendActionbar(message, player, null, null, null);
	}

	@Override
	public void sendActionbar(String message, Player player, Integer fadeIn, Integer duration, Integer fadeOut) {
		try {
			Class<?> clazz = getNMSClass("net.minecraft.network.protocol.game.PacketPlayOutChat");
			Class<?> cmtClass = getNMSClass("net.minecraft.network.chat.ChatMessageType");
			Constructor<?> con = clazz.getConstructor(getNMSClass("net.minecraft.network.chat.IChatBaseComponent"), cmtClass, UUID.class);
			Class<?> craftChatMessage = getNMSClass("org.bukkit.craftbukkit." + VersionHandler.getVersion() + ".util.CraftChatMessage");
			// fromString returns an array of components, and only element 0 becomes the packet's
			// message.
			Object messageObject = Array.get(craftChatMessage.getDeclaredMethod("fromString", String.class).invoke(null, message), 0);
			Object enumm = cmtClass.getDeclaredMethod("a", byte.class).invoke(null, (byte) 2);
			Object packet = con.newInstance(messageObject, enumm, new UUID(0L, 0L));
			sendPacket(player, packet);
		} catch (NoSuchMethodException | SecurityException | IllegalArgumentException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void instantFirework(FireworkEffect effect, Location location) {
		Firework f = location.getWorld().spawn(location, Firework.class);
		FireworkMeta fmeta = f.getFireworkMeta();
		fmeta.getPersistentDataContainer().set(Main.fireworkkey, PersistentDataType.INTEGER, 1); // Mark this firework with a persistent data key.
		fmeta.addEffect(effect);
		f.setFireworkMeta(fmeta);
		
		try { // Update tick the firework to make it explode now.
			Class<?> fireworkClass = Class.forName("org.bukkit.craftbukkit." + VersionHandler.getVersion() + "." + "entity.CraftFirework");
			// The cast checks that the spawned Firework is a CraftFirework and throws
			// ClassCastException if not. The catch below takes that exception like any other.
			Object firework = fireworkClass.cast(f);
			Method handle = firework.getClass().getMethod("getHandle");
			Object fireworkObject = handle.invoke(firework);

			Class<?> entityFireworkClass = getNMSClass("net.minecraft.world.entity.projectile.EntityFireworks");
			Field expectedLifespan = entityFireworkClass.getDeclaredField("f");
			Field ticksFlown = entityFireworkClass.getDeclaredField("e");
			// getDeclaredField can return non-public fields, so access is turned on before they
			// are read or written.
			expectedLifespan.setAccessible(true);
			ticksFlown.setAccessible(true);
			// Sets ticksFlown to expectedLifespan minus one. For example, a lifespan of 30 gives a
			// counter of 29.
			ticksFlown.setInt(fireworkObject, expectedLifespan.getInt(fireworkObject) - 1);
			ticksFlown.setAccessible(false);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	public static void sendPacket(Player p, Object packet) {
		try {
			Object handle = p.getClass().getMethod("getHandle").invoke(p);
			// Reads the connection object from the public field b of the player's handle.
			Object playerConnection = handle.getClass().getField("b").get(handle);
			// The send method is named sendPacket on 1.17 and a on any later version.
			String s = "a"; if(Main.minecraftVersion == 17) s = "sendPacket";
			playerConnection.getClass().getMethod(s, getNMSClass("net.minecraft.network.protocol.Packet")).invoke(playerConnection, packet);
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException | NoSuchFieldException e) {
			e.printStackTrace();
		}
	}
	
	public static Class<?> getNMSClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// Prints the trace and returns null instead of rethrowing, so the caller gets null.
			return null;
		}
	}
	
}
