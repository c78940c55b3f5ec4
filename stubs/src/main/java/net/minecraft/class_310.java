// Stand-in for Minecraft 1.20.1's MinecraftClient (class_310): its player, its world and the integrated server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_310 {
    public static class_310 instance;
    public class_746 field_1724;
    public class_1937 world;
    public MinecraftServer server;
}
