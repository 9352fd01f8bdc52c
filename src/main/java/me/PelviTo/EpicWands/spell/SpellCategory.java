/*
 * Fixed set of categories that a spell reports through getCategory.
 */
package me.PelviTo.EpicWands.spell;

public enum SpellCategory {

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
    OTHER,

}
