// Stand-in for Minecraft 1.20.1's ServerPlayNetworkHandler (class_3244): the mod never calls it, so it has no members.
package net.minecraft;

public class class_3244 {
}
