/*
 * Enumerates the plugin's messages with their default texts, derives each one's config key from
 * the constant name, and maps a key back to its constant.
 */
package me.PelviTo.EpicWands.core;

/**
 * Every message the plugin sends, with its default text. The config key is "messages." plus the
 * lowercased name, "__" read as "." and "_" as "-" (CHAT__GENERAL__WRONG_ARGS is
 * messages.chat.general.wrong-args).
 */
public enum Messages {
	
	ACTIONBAR__COOLDOWN("&cWait &f%cooldown%s &cbefore casting again."),
	ACTIONBAR__DISABLED_SPELL("&c%spell% is disabled."),
	ACTIONBAR__DISABLED_WAND("&c%wandname% &cis disabled."),
	ACTIONBAR__NO_PERMISSION("&cYou don't have permission to do this."),
	ACTIONBAR__NO_SPELLS("&cThis wand has no spells."),
	ACTIONBAR__SPELL("&6%slot% &7- &f%spell%"),
	ACTIONBAR__SPELL_ACTIVATED("&a%spell% activated."),
	ACTIONBAR__SPELL_DEACTIVATED("&c%spell% deactivated."),
	ACTIONBAR__SPELL_FAILED("&c%spell% failed."),
	CHAT__BIND__SUCCESS("&aBound &f%spell% &ato slot &f%slot%&a."),
	CHAT__BIND__SUCCESS_ALL("&aBound every spell to your %wandname%&a."),
	CHAT__BIND__SUCCESS_ALL_FOR_WAND("&aBound every %wandtype% spell to your %wandname%&a."),
	CHAT__COOLDOWN__SET_SUCCESS_SLOT("&aCooldown of &f%spell% &ain slot &f%slot% &aset to &f%cooldown%s&a."),
	CHAT__COOLDOWN__SET_SUCCESS_WAND("&aCooldown of every spell on this wand set to &f%cooldown%s&a."),
	CHAT__CRAFT__NO_PERMISSION("&cYou don't have permission to craft this wand."),
	CHAT__DISABLE_SPELL__ALREADY_DISABLED("&c%spell% is already disabled."),
	CHAT__DISABLE_SPELL__SUCCESS("&aDisabled &f%spell%&a."),
	CHAT__ENABLE_SPELL__ALREADY_ENABLED("&c%spell% is already enabled."),
	CHAT__ENABLE_SPELL__SUCCESS("&aEnabled &f%spell%&a."),
	CHAT__GENERAL__INVALID_SLOT("&cInvalid slot! &f"),
	CHAT__GENERAL__INVALID_SPELLNAME("&cThere is no spell named &f%spell%&c."),
	CHAT__GENERAL__INVALID_WAND("&cYou must hold a wand."),
	CHAT__GENERAL__NO_PERMISSION("&cYou don't have permission to do this."),
	CHAT__GENERAL__NO_PLAYER("&cOnly players can do this."),
	/**
	 * Lowercasing makes this key messages.chat.general.spell-not-bound despite the mixed-case
	 * name.
	 */
	CHAT__GENERAL__SPELL_NOT_BOUNd("&f%spell% &cis not bound to this wand."),
	CHAT__GENERAL__WRONG_ARGS("&cWrong arguments! Use: &f"),
	CHAT__INVALID_SPELL("&cThere is no spell named &f%spell%&c."),
	CHAT__JOIN__DISABLE_PREVENT_UNSAFE_SPAWN_MESSAGE("&7Set &fprevent-unsafe-spawn &7to false in config.yml to turn this off."),
	CHAT__JOIN__FLY("&aYou spawned in the air, so you are flying now."),
	CHAT__JOIN__TELEPORT("&aYou spawned in the air, so you were moved to the ground."),
	CHAT__RELOAD_CONFIG_SUCCESS("&aReloaded the config."),
	CHAT__UNBIND__SUCCESS("&aUnbound &f%spell% &afrom slot &f%slot%&a."),
	CHAT__UNBIND__SUCCESS_ALL("&aUnbound every spell from this wand."),
	CHAT__WAND__RECEIVE_WAND("&aYou received the %wandname%&a.");
	
	/**
	 * The default text, with placeholders such as %spell% still unfilled.
	 */
	private final String message;
	
	/**
	 * Each constant's text is fixed when the enum loads and never changes.
	 */
	Messages(String message) {
		this.message = message;
	}
	
	public String getKey() {
		// The order of the replacements matters: "__" must become "." before single underscores
		// become "-", or ACTIONBAR__SPELL_ACTIVATED would give actionbar--spell-activated instead
		// of messages.actionbar.spell-activated.
		return "messages." + name().toLowerCase().replace("__", ".").replace("_", "-");
	}
	
	/**
	 * Returns the built-in text only; nothing here reads a configured text stored under getKey().
	 */
	public String getMessage() {
		return message;
	}
	
	// null when no message has this key.
	public static Messages get(String key) {
		// Scans every constant and rebuilds its key on each call; the match is exact and
		// case-sensitive, so "messages.Chat.general.no-player" gives null.
		for (Messages m : values()) {
			if (m.getKey().equals(key)) return m;
		}
		return null;
	}
}
