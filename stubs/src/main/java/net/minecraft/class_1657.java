// Stand-in for Minecraft 1.20.1's PlayerEntity (class_1657): its hands read the shared inventory.
package net.minecraft;

import java.util.UUID;

import net.minecraft.client.main.Main;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory;

    protected class_1657(class_1937 world, UUID uuid, class_1661 inventory) {
        super("player", world, 0.5, 64, 0.5);
        this.uuid = uuid;
        this.inventory = inventory;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.main[inventory.selectedSlot] : inventory.offHand;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        Main.print("message: " + message.getString());
    }

    public void method_7324(class_1297 target) {
        if (target instanceof class_1309 living) {
            // Deals a flat 1 damage whatever is held, with no cooldown or critical hit.
            living.method_5643(method_48923().method_48802(this), 1.0f);
        }
    }
}
