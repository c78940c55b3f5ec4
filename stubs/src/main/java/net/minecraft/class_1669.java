// Stand-in for Minecraft 1.20.1's EvokerFangsEntity (class_1669).
package net.minecraft;

public class class_1669 extends class_1297 {
    public class_1669(class_1937 world, double x, double y, double z, float yaw, int warmup, class_1309 owner) {
        super("evoker_fangs", world, x, y, z);
        this.yaw = yaw;
    }
}
