// Stand-in for Minecraft 1.20.1's MinecraftServer, the integrated one: its worlds, its player, queued work.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_2985;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class MinecraftServer {
    private final Map<class_2960, class_3218> worlds = new LinkedHashMap<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final class_2989 advancementLoader = new class_2989();
    private final Map<UUID, class_2985> advancementTrackers = new HashMap<>();
    public class_3222 player;

    /** Work handed to the server thread runs at the next server tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public class_2989 method_3851() {
        return advancementLoader;
    }

    public class_2985 getAdvancementTracker(UUID player) {
        return advancementTrackers.computeIfAbsent(player, id -> new class_2985());
    }

    public class_3218 getWorld(class_2960 id) {
        // An id with no world gets a new empty one here; the game's lookup is keyed by a registry
        // key and gives null for a dimension it doesn't have.
        return worlds.computeIfAbsent(id, key -> new class_3218(this, key));
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        player.method_5773();
        worlds.values().forEach(world -> world.time++);
    }
}
