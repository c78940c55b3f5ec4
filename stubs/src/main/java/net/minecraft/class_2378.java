// Stand-in for Minecraft 1.20.1's Registry (class_2378): ids and their entries.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.main.Main;

public class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // A repeated id replaces the entry here, while the game's registry throws.
        registry.entries.put(id, entry);
        Main.print("registered " + id);
        return entry;
    }

    public T get(class_2960 id) {
        return entries.get(id);
    }

    public class_2960 getId(T entry) {
        for (Map.Entry<class_2960, T> e : entries.entrySet()) {
            if (e.getValue() == entry) return e.getKey();
        }
        return null;
    }
}
