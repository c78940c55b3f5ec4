// Stand-in for Minecraft 1.20.1's Entity (class_1297): position, a 0.6 x 1.8 box, rotation, velocity and fire; no physics.
package net.minecraft;

import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private static int nextId = 1;
    private final int id = nextId++;
    private final String type;
    protected UUID uuid = UUID.randomUUID();
    public class_1937 world;
    public double x;
    public double y;
    public double z;
    public float yaw;
    public float pitch;
    public boolean sneaking;
    public int fireTicks;
    public boolean field_6007;
    private class_243 velocity = new class_243(0, 0, 0);
    private boolean removed;

    public class_1297(String type, class_1937 world, double x, double y, double z) {
        this.type = type;
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public boolean method_5715() { return sneaking; }
    /**
     * Fixed at 1.62 for every entity type and pose, while the game's eye height depends on both.
     */
    public float method_5751() { return 1.62f; }
    public boolean method_5805() { return !removed; }
    public class_243 method_18798() { return velocity; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public class_1937 method_37908() { return world; }
    public class_8109 method_48923() { return new class_8109(); }

    public MinecraftServer method_5682() {
        return world instanceof class_3218 serverWorld ? serverWorld.server : null;
    }

    public void method_5639(int seconds) {
        // Always overwrites fireTicks and skips fire protection, while the game only raises a
        // shorter burn.
        fireTicks = seconds * 20;
        Main.print(this + " set on fire for " + seconds + " s");
    }

    public void method_5762(double dx, double dy, double dz) {
        velocity = velocity.method_1031(dx, dy, dz);
    }

    public void method_18800(double vx, double vy, double vz) {
        velocity = new class_243(vx, vy, vz);
    }

    public class_243 method_5828(float tickDelta) {
        // Ignores tickDelta, while the game interpolates between the previous and current
        // rotation.
        return class_243.method_1030(pitch, yaw);
    }

    public double method_5858(class_1297 other) {
        return method_19538().method_1020(other.method_19538()).method_1027();
    }

    public void method_5859(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        Main.print(this + " teleported to " + method_19538());
    }

    public class_2338 method_24515() {
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    public class_243 method_33571() {
        return new class_243(x, y + method_5751(), z);
    }

    public void method_31472() {
        removed = true;
        world.entities.remove(this);
        Main.print(this + " removed");
    }

    public void method_5773() {
        if (fireTicks > 0) fireTicks--;
    }

    public class_238 getBoundingBox() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public String describe() {
        return this + " at " + method_19538() + " velocity " + velocity + (fireTicks > 0 ? " fire " + fireTicks : "");
    }

    @Override
    public String toString() {
        return "#" + id + " " + type;
    }
}
