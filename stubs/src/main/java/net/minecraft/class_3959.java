// Stand-in for Minecraft 1.20.1's RaycastContext (class_3959): the segment; every solid block collides, fluids do not exist.
package net.minecraft;

public record class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
    public enum class_3960 {
        field_17558
    }

    public enum class_242 {
        field_1348
    }
}
