package me.PelviTo.EpicWands.spell;

/**
 * The different spell types.
 * 
 *
 */
public enum SpellType {

	/**
	 * Reordering these changes ordinal() values and the order of values().
	 */
	SPARK,
	WAVE,
	CIRCLE,
	FIREBALL,
	ARROW,
	PROJECTILE,
	LEAP,
	LEVITATE,
	AURA,
	FLY,
	OTHER;
}
