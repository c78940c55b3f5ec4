// Stand-in for Minecraft 1.20.1's RegistryKey (class_5321): method_29177 is its value.
package net.minecraft;

public record class_5321<T>(class_2960 method_29177) {
}
