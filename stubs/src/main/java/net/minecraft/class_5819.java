// Stand-in for Minecraft 1.20.1's Random (class_5819), seeded so that runs repeat.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random = new Random(0);

    public float method_43057() {
        return random.nextFloat();
    }

    public double method_43058() {
        return random.nextDouble();
    }
}
