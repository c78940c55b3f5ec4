// Stand-in for Minecraft 1.20.1's Vec3d (class_243).
package net.minecraft;

import java.util.Locale;

public class class_243 {
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        field_1352 = x;
        field_1351 = y;
        field_1350 = z;
    }

    /** The unit vector for a pitch and a yaw in degrees; yaw 0 faces +Z, pitch 90 looks down. */
    public static class_243 method_1030(float pitch, float yaw) {
        // Uses exact double trigonometry where the game uses float lookup tables, so results can
        // differ slightly.
        double f = Math.cos(-yaw * Math.PI / 180 - Math.PI);
        double g = Math.sin(-yaw * Math.PI / 180 - Math.PI);
        double h = -Math.cos(-pitch * Math.PI / 180);
        double i = Math.sin(-pitch * Math.PI / 180);
        return new class_243(g * h, i, f * h);
    }

    public class_243 method_1029() {
        double length = method_1033();
        return length < 1.0e-4 ? new class_243(0, 0, 0) : method_1021(1 / length);
    }

    public class_243 method_1021(double factor) {
        return new class_243(field_1352 * factor, field_1351 * factor, field_1350 * factor);
    }

    public class_243 method_1019(class_243 o) {
        return method_1031(o.field_1352, o.field_1351, o.field_1350);
    }

    public class_243 method_1031(double x, double y, double z) {
        return new class_243(field_1352 + x, field_1351 + y, field_1350 + z);
    }

    public class_243 method_1020(class_243 o) {
        return method_1031(-o.field_1352, -o.field_1351, -o.field_1350);
    }

    public double method_1027() {
        return method_1026(this);
    }

    public double method_1026(class_243 o) {
        return field_1352 * o.field_1352 + field_1351 * o.field_1351 + field_1350 * o.field_1350;
    }

    public double method_1033() {
        return Math.sqrt(method_1027());
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", field_1352, field_1351, field_1350);
    }
}
