// Stand-in for Minecraft 1.20.1's ServerPlayerEntity (class_3222).
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;

    public class_3222(MinecraftServer server, class_3218 world, UUID uuid, class_1661 inventory) {
        super(world, uuid, inventory);
        this.server = server;
    }

    public class_2985 method_14236() {
        return server.getAdvancementTracker(uuid);
    }

    /** Declared here, as in the game, so that the mixin's "tick" target is a member of this class. */
    @Override
    public void method_5773() {
        super.method_5773();
    }

    /** Takes over the old player's health when it was alive; a dead one leaves nothing to keep. */
    public void method_14203(class_3222 oldPlayer, boolean alive) {
        if (alive) health = oldPlayer.health;
    }
}
