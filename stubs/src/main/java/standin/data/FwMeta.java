// Stand-in server: item meta of a firework rocket (effects and power); part of the host stand-in, not Spigot's code.
package standin.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.inventory.meta.FireworkMeta;

public class FwMeta extends Meta implements FireworkMeta {
    private List<FireworkEffect> effects = new ArrayList<>();
    private int power;

    public FwMeta() {
    }

    @Override
    public boolean applicableTo(Material type) {
        return type == Material.FIREWORK_ROCKET;
    }

    void copyFireworkFrom(FwMeta o) {
        effects = new ArrayList<>(o.effects);
        power = o.power;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && effects.isEmpty() && power == 0;
    }

    @Override
    public void addEffect(FireworkEffect effect) {
        effects.add(Objects.requireNonNull(effect, "effect"));
    }

    @Override
    public boolean hasEffects() {
        return !effects.isEmpty();
    }

    @Override
    public FwMeta clone() {
        FwMeta m = (FwMeta) super.clone();
        m.copyFireworkFrom(this);
        return m;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && effects.equals(((FwMeta) obj).effects) && power == ((FwMeta) obj).power;
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hash(effects, power);
    }

    @Override
    public String toString() {
        // Prints the shared meta parts, then the power and any effects; CraftBukkit's meta prints
        // its kind and serialized map instead.
        String base = super.toString();
        String fw = "power=" + power + (effects.isEmpty() ? "" : ", effects=" + effects);
        return base.isEmpty() ? fw : base + ", " + fw;
    }
}
