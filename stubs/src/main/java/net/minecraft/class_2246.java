// Stand-in for Minecraft 1.20.1's Blocks (class_2246): the blocks the mod uses.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10566 = new class_2248("dirt");
}
