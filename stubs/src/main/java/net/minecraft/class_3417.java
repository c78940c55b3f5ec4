// Stand-in for Minecraft 1.20.1's SoundEvents (class_3417): the sounds the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14660 = new class_3414("field_14660");
    public static final class_3414 field_14671 = new class_3414("field_14671");
    public static final class_3414 field_14702 = new class_3414("field_14702");
    public static final class_3414 field_14800 = new class_3414("field_14800");
    public static final class_3414 field_14879 = new class_3414("field_14879");
    public static final class_3414 field_14896 = new class_3414("field_14896");
    public static final class_3414 field_14931 = new class_3414("field_14931");
    public static final class_3414 field_14958 = new class_3414("field_14958");
    public static final class_3414 field_14993 = new class_3414("field_14993");
    public static final class_3414 field_15001 = new class_3414("field_15001");
    public static final class_3414 field_15016 = new class_3414("field_15016");
    public static final class_3414 field_15069 = new class_3414("field_15069");
}
