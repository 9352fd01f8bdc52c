/*
 * Keeps a static registry of every spell, plus the base type each spell extends. setup builds the
 * list by constructing each spell and registering what its get returns, then calls updateNames so
 * the name set matches the list. getSpell and updateNames both read that list, so setup must run
 * before either is called. Subclasses supply the name, wands, category and casting behavior, and
 * isEnabled looks up the spell's name in the config.
 */
package me.PelviTo.EpicWands.spell;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PelviTo.EpicWands.files.Config;
import me.PelviTo.EpicWands.spell.spells.Comet;
import me.PelviTo.EpicWands.spell.spells.DarkAttack;
import me.PelviTo.EpicWands.spell.spells.DarkBomb;
import me.PelviTo.EpicWands.spell.spells.DarkChoke;
import me.PelviTo.EpicWands.spell.spells.DarkFly;
import me.PelviTo.EpicWands.spell.spells.DarkSkull;
import me.PelviTo.EpicWands.spell.spells.DarkWave;
import me.PelviTo.EpicWands.spell.spells.EmpireBlock;
import me.PelviTo.EpicWands.spell.spells.EmpireConfusion;
import me.PelviTo.EpicWands.spell.spells.EmpireEscape;
import me.PelviTo.EpicWands.spell.spells.EmpireExplosive;
import me.PelviTo.EpicWands.spell.spells.EmpireLaunch;
import me.PelviTo.EpicWands.spell.spells.EmpireProtect;
import me.PelviTo.EpicWands.spell.spells.EmpireSpark;
import me.PelviTo.EpicWands.spell.spells.ExplosionWave;
import me.PelviTo.EpicWands.spell.spells.Explosive;
import me.PelviTo.EpicWands.spell.spells.FlameThrower;
import me.PelviTo.EpicWands.spell.spells.Freeze;
import me.PelviTo.EpicWands.spell.spells.Leap;
import me.PelviTo.EpicWands.spell.spells.Levitate;
import me.PelviTo.EpicWands.spell.spells.LightningArrow;
import me.PelviTo.EpicWands.spell.spells.LightningSpark;
import me.PelviTo.EpicWands.spell.spells.LightningStorm;
import me.PelviTo.EpicWands.spell.spells.PoisonWave;
import me.PelviTo.EpicWands.spell.spells.PowerJump;
import me.PelviTo.EpicWands.spell.spells.PowerLaunch;
import me.PelviTo.EpicWands.spell.spells.PowerQuake;
import me.PelviTo.EpicWands.spell.spells.PowerShot;
import me.PelviTo.EpicWands.spell.spells.ZeusFly;
import me.PelviTo.EpicWands.spell.spells.ZeusJump;
import me.PelviTo.EpicWands.spell.spells.ZeusLaunch;
import me.PelviTo.EpicWands.spell.spells.ZeusLightning;
import me.PelviTo.EpicWands.spell.spells.ZeusRageShot;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.entity.Player;

public abstract class Spell {

    /**
     * Registration order here decides which spell getSpell returns when two names match ignoring
     * case.
     */
    public static List<Spell> spells;
    /**
     * Replaced as a whole by updateNames rather than edited, so it reflects the list only as of
     * the last call; names that differ only in case stay as separate entries.
     */
    public static Set<String> names;

    public static void setup() {
        spells = new ArrayList<>();
        // The object returned by get is what gets stored, so a subclass may hand back a different
        // instance than the one just constructed.
        spells.add(new Comet("Comet").get());
        spells.add(new DarkAttack("DarkAttack").get());
        spells.add(new DarkBomb("DarkBomb").get());
        spells.add(new DarkChoke("DarkChoke").get());
        spells.add(new DarkFly("DarkFly").get());
        spells.add(new DarkSkull("DarkSkull").get());
        spells.add(new DarkWave("DarkWave").get());
        spells.add(new EmpireBlock("EmpireBlock").get());
        spells.add(new EmpireConfusion("EmpireConfusion").get());
        spells.add(new EmpireEscape("EmpireEscape").get());
        spells.add(new EmpireExplosive("EmpireExplosive").get());
        spells.add(new EmpireLaunch("EmpireLaunch").get());
        spells.add(new EmpireProtect("EmpireProtect").get());
        spells.add(new EmpireSpark("EmpireSpark").get());
        spells.add(new Explosive("Explosive").get());
        spells.add(new ExplosionWave("ExplosionWave").get());
        spells.add(new FlameThrower("FlameThrower").get());
        spells.add(new Freeze("Freeze").get());
        spells.add(new Leap("Leap").get());
        spells.add(new Levitate("Levitate").get());
        spells.add(new LightningArrow("LightningArrow").get());
        spells.add(new LightningSpark("LightningSpark").get());
        spells.add(new LightningStorm("LightningStorm").get());
        spells.add(new PoisonWave("PoisonWave").get());
        spells.add(new PowerJump("PowerJump").get());
        spells.add(new PowerLaunch("PowerLaunch").get());
        spells.add(new PowerQuake("PowerQuake").get());
        spells.add(new PowerShot("PowerShot").get());
        spells.add(new ZeusFly("ZeusFly").get());
        spells.add(new ZeusJump("ZeusJump").get());
        spells.add(new ZeusLaunch("ZeusLaunch").get());
        spells.add(new ZeusLightning("ZeusLightning").get());
        spells.add(new ZeusRageShot("ZeusRageShot").get());
        // Must come after all additions; without it names would stay null on the first setup, or
        // keep its previous contents on a later one.
        updateNames();
    }

    /**
     * Matches names case-insensitively and returns the first hit in registration order; throws
     * IllegalArgumentException when no spell matches.
     */
    public static Spell getSpell(String name) {
        // Walks by index so the first match wins; for example, "zeusfly" finds a spell whose
        // getName is "ZeusFly", while an unknown name falls through to the exception.
        for (int i = 0; i < spells.size(); i++) {
            Spell spell = (Spell) spells.toArray()[i];
            if (spell.getName().equalsIgnoreCase(name)) return spell;
        }
        throw new IllegalArgumentException("No spell named " + name);
    }

    public static void updateNames() {
        // Building a fresh set and assigning it at the end means names is never left partly
        // filled; duplicate names collapse into one entry.
        Set<String> set = new HashSet<>();
        for (int i = 0; i < spells.size(); i++) {
            Spell spell = (Spell) spells.toArray()[i];
            set.add(spell.getName());
        }
        names = set;
    }

    public Spell(String name) { }

    /**
     * Called by setup on a freshly constructed instance; its return value is the object that gets
     * registered.
     */
    public abstract Spell get();

    /**
     * Used for lookup in getSpell, for the names set, for the config path in isEnabled and by
     * toString.
     */
    public abstract String getName();

    public abstract Set<WandType> getWands();

    public abstract SpellCategory getCategory();

    /**
     * SpellManager.activateActiveSpells calls this again for an active spell whose stored value is
     * -1.
     */
    public abstract void cast(Player p);

    public boolean isEnabled() {
        // Reads the path enabled-spells.<name>; for example, enabled-spells.Comet for a spell
        // named Comet.
        return Config.get().getBoolean("enabled-spells." + getName());
    }

    @Override
    public String toString() {
        return getName();
    }

}
