// Stand-in for Minecraft 1.20.1's StatusEffects (class_1294): the effects the mod uses.
package net.minecraft;

/**
 * Only these nine of the game's status effects exist here.
 */
public class class_1294 {
    public static final class_1291 field_5898 = new class_1291("ABSORPTION");
    public static final class_1291 field_5904 = new class_1291("SPEED");
    public static final class_1291 field_5907 = new class_1291("RESISTANCE");
    public static final class_1291 field_5909 = new class_1291("SLOWNESS");
    public static final class_1291 field_5910 = new class_1291("STRENGTH");
    public static final class_1291 field_5911 = new class_1291("WEAKNESS");
    public static final class_1291 field_5914 = new class_1291("HEALTH_BOOST");
    public static final class_1291 field_5918 = new class_1291("FIRE_RESISTANCE");
    public static final class_1291 field_5924 = new class_1291("REGENERATION");
}
