// Stand-in for Minecraft 1.20.1's TntEntity (class_1541): spawned primed; the host does not tick it.
package net.minecraft;

public class class_1541 extends class_1297 {
    private int fuse = 80;

    public class_1541(class_1937 world, double x, double y, double z, class_1309 igniter) {
        super("tnt", world, x, y, z);
    }

    public void method_6967(int fuse) {
        this.fuse = fuse;
    }
}
