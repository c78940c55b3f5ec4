// Stand-in for Minecraft 1.20.1's ParticleTypes (class_2398): the particles the mod uses.
package net.minecraft;

public class class_2398 {
    public static final class_2396 field_11201 = new class_2396("field_11201");
    public static final class_2396 field_11204 = new class_2396("field_11204");
    public static final class_2396 field_11205 = new class_2396("field_11205");
    public static final class_2396 field_11207 = new class_2396("field_11207");
    public static final class_2396 field_11216 = new class_2396("field_11216");
    /**
     * Here the block particle type also counts as a particle effect on its own, while in the game
     * it must be wrapped with a block state.
     */
    public static final class_2396 field_11217 = new class_2396("BLOCK");
    public static final class_2396 field_11234 = new class_2396("field_11234");
    public static final class_2396 field_11239 = new class_2396("field_11239");
    public static final class_2396 field_11240 = new class_2396("FLAME");
    public static final class_2396 field_11251 = new class_2396("SMOKE");
    public static final class_2396 field_22246 = new class_2396("SOUL_FIRE_FLAME");
    public static final class_2396 field_23956 = new class_2396("field_23956");
    public static final class_2396 field_29644 = new class_2396("field_29644");
}
