// Stand-in for Minecraft 1.20.1's PlayerInventory (class_1661): main slots, the selected hotbar slot and the off hand.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public final class_1799[] main = new class_1799[36];
    public int selectedSlot;
    public class_1799 offHand = class_1799.field_8037;

    public class_1661() {
        Arrays.fill(main, class_1799.field_8037);
    }

    public boolean method_7379(class_1799 stack) {
        for (class_1799 held : main) {
            if (!held.isEmpty() && held.method_31574(stack.method_7909())) return true;
        }
        return !offHand.isEmpty() && offHand.method_31574(stack.method_7909());
    }
}
