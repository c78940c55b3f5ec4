// Stand-in for Minecraft 1.20.1's ItemStack (class_1799); the empty stack holds no item.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);
    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    public boolean isEmpty() {
        // Stacks have no count here, so only a null item makes one empty.
        return item == null;
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : String.valueOf(class_7923.field_41178.getId(item));
    }
}
