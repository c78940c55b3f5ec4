// Stand-in for Minecraft 1.20.1's ServerWorld (class_3218): particles are counted for the host to print.
package net.minecraft;

import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public final MinecraftServer server;

    public class_3218(MinecraftServer server, class_2960 id) {
        super(false, id);
        this.server = server;
    }

    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        Main.particles(particle.name(), count);
        return count;
    }
}
