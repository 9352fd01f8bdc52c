/*
 * Defines a spell tied only to the EMPIRE wand that, when cast, sets off a star firework and large
 * smoke where the player is looking and damages every living entity near that spot.
 */
package me.PelviTo.EpicWands.spell.spells;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import me.PelviTo.EpicWands.spell.Spell;
import me.PelviTo.EpicWands.spell.SpellCategory;
import me.PelviTo.EpicWands.version.VersionHandler;
import me.PelviTo.EpicWands.wand.WandType;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class EmpireConfusion extends Spell {

    private final String name;
    private final Set<WandType> wands = new HashSet<>(Arrays.asList(WandType.EMPIRE));
    private final SpellCategory category = SpellCategory.SPARK;

    public EmpireConfusion(String name) {
        super(name);
        this.name = name;
    }

    @Override
    public Spell get() {
        return this;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Set<WandType> getWands() {
        return wands;
    }

    @Override
    public SpellCategory getCategory() {
        return category;
    }

    @Override
    public void cast(Player p) {
        // With a null set only air counts as see-through and the search stops at 40 blocks, so loc
        // is the lower corner of the first solid block in view or of the block at that range.
        Location loc = p.getTargetBlock(null, 40).getLocation();
        FireworkEffect fe = FireworkEffect.builder().with(FireworkEffect.Type.STAR).flicker(true).trail(false).withColor(Color.BLACK).withFade(Color.ORANGE).build();
        VersionHandler.version.instantFirework(fe, loc);
        p.getWorld().spawnParticle(Particle.SMOKE_LARGE, loc, 50, 4, 4, 4);
        // Half-extents of 3 give a 6-block box around loc; the caster is hit too when standing
        // inside it, and each hit takes 6 health points, three hearts.
        Collection<Entity> targets = loc.getWorld().getNearbyEntities(loc, 3, 3, 3);
        for (Entity en : targets) {
            if (en instanceof LivingEntity) {
                ((LivingEntity) en).damage(6);
            }
        }
        
    }

}
