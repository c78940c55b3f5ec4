// Stand-in for Minecraft 1.20.1's World (class_1937): its entities, solid ground below y = 64 plus placed blocks, and its time.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.client.main.Main;

public class class_1937 {
    public final boolean field_9236;
    private final class_5321<class_1937> key;
    private final class_5819 random = new class_5819();
    public final List<class_1297> entities = new ArrayList<>();
    public final Set<class_2338> blocks = new HashSet<>();
    public long time;

    public class_1937(boolean isClient, class_2960 id) {
        field_9236 = isClient;
        key = new class_5321<>(id);
    }

    public boolean method_8608() { return field_9236; }
    public long method_8510() { return time; }
    public class_5321<class_1937> method_27983() { return key; }
    public class_5819 method_8409() { return random; }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        Main.print("sound " + sound.name() + " pitch " + pitch);
    }

    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        Main.print("spawned " + entity + " at " + entity.method_19538());
        return true;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity != except && entity.getBoundingBox().intersects(box) && predicate.test(entity)) found.add(entity);
        }
        return found;
    }

    /** Steps along the segment and stops in the first solid block, narrowed down to the face it enters. */
    public class_3965 method_17742(class_3959 context) {
        class_243 segment = context.end().method_1020(context.start());
        int steps = Math.max(1, (int) Math.ceil(segment.method_1033() / 0.05));
        for (int i = 0; i <= steps; i++) {
            double inside = i / (double) steps, outside = Math.max(0, i - 1) / (double) steps;
            if (!isSolid(context.start().method_1019(segment.method_1021(inside)))) continue;
            for (int halving = 0; halving < 30 && i > 0; halving++) {
                double middle = (inside + outside) / 2;
                if (isSolid(context.start().method_1019(segment.method_1021(middle)))) inside = middle; else outside = middle;
            }
            // The hit point lies a tiny step inside the block rather than on its face, and no side
            // or block position is kept, unlike the game's BlockHitResult.
            return new class_3965(class_239.class_240.field_1332, context.start().method_1019(segment.method_1021(inside)));
        }
        return new class_3965(class_239.class_240.field_1333, context.end());
    }

    public void method_8537(class_1297 source, double x, double y, double z, float power, boolean createFire, class_7867 sourceType) {
        // Only prints a line, so no entity is hurt and no block breaks, unlike in the game.
        Main.print("explosion at " + new class_243(x, y, z) + " power " + power);
    }

    /** The top of the highest solid block in the column. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // Ignores the heightmap type and never goes below 64.
        int top = 64;
        for (class_2338 block : blocks) {
            if (block.method_10263() == x && block.method_10260() == z) top = Math.max(top, block.method_10264() + 1);
        }
        return top;
    }

    private boolean isSolid(class_243 point) {
        return point.field_1351 < 64 || blocks.contains(new class_2338(class_3532.method_15357(point.field_1352),
                class_3532.method_15357(point.field_1351), class_3532.method_15357(point.field_1350)));
    }

    public enum class_7867 {
        field_40888
    }
}
