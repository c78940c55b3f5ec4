// Stand-in for Minecraft 1.20.1's ParticleType (class_2396), named as in ParticleTypes.
package net.minecraft;

public record class_2396(String name) implements class_2394 {
}
