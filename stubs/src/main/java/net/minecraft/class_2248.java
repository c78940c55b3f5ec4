// Stand-in for Minecraft 1.20.1's Block (class_2248).
package net.minecraft;

public record class_2248(String name) {
    public class_2680 method_9564() {
        return new class_2680(this);
    }
}
