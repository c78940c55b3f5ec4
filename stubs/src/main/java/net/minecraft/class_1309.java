// Stand-in for Minecraft 1.20.1's LivingEntity (class_1309): 20 health, status effects kept, of which only resistance changes damage.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.main.Main;

public class class_1309 extends class_1297 {
    protected float health = 20.0f;
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();

    public class_1309(String type, class_1937 world, double x, double y, double z) {
        super(type, world, x, y, z);
    }

    public boolean method_5643(class_1282 source, float amount) {
        if (!method_5805()) return false;
        class_1293 resistance = effects.get(class_1294.field_5907);
        // Resistance takes a fifth of the damage off for each level, as in the game.
        if (resistance != null) amount = Math.max(amount * (25 - (resistance.amplifier() + 1) * 5) / 25.0f, 0.0f);
        // No armor and no invulnerability window apply, so each hit lands in full, while the game
        // ignores most hits that come soon after a stronger one.
        health = Math.max(0.0f, health - amount);
        Main.print(this + " took " + amount + " damage, health " + health);
        if (health <= 0.0f && !method_6095(source)) kill();
        return true;
    }

    /** tryUseTotem: asked once damage has left no health; no stand-in entity holds a totem. */
    private boolean method_6095(class_1282 source) {
        return false;
    }

    public void kill() {
        health = 0.0f;
        Main.print(this + " died");
        method_31472();
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0f;
    }

    public class_1799 method_5998(class_1268 hand) {
        return class_1799.field_8037;
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        // Not clamped to the range from zero to max health, as the game does.
        this.health = health;
    }

    public boolean method_6092(class_1293 effect) {
        // Replaces any effect of the same type, even a stronger one, while the game keeps the
        // stronger or longer one.
        effects.put(effect.type(), effect);
        Main.print(this + " got " + effect);
        return true;
    }

    public boolean method_6016(class_1291 type) {
        if (effects.remove(type) == null) return false;
        Main.print(this + " lost " + type.name());
        return true;
    }

    public boolean method_6012() {
        new ArrayList<>(effects.keySet()).forEach(this::method_6016);
        return true;
    }

    public float method_6029() {
        return 0.1f;
    }

    public void method_6043() {
        class_243 velocity = method_18798();
        method_18800(velocity.field_1352, 0.42, velocity.field_1350);
    }

    @Override
    public String describe() {
        return super.describe() + " health " + health + " effects " + effects.values();
    }
}
