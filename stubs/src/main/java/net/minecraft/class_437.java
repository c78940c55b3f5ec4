// Stand-in for Minecraft 1.20.1's Screen (class_437): whether Shift is held.
package net.minecraft;

public class class_437 {
    public static boolean shiftDown;

    public static boolean method_25442() {
        return shiftDown;
    }
}
