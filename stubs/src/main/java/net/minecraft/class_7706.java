// Stand-in for Minecraft 1.20.1's ItemGroups (class_7706): the creative tab the mod uses.
package net.minecraft;

public class class_7706 {
    public static final class_5321<?> field_40202 = new class_5321<>(new class_2960("minecraft", "combat"));
}
