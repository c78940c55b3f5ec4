// Stand-in for Minecraft 1.20.1's ServerAdvancementLoader (class_2989): reads data/<namespace>/advancements/<path>.json from the class path.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

public class class_2989 {
    private final Map<class_2960, class_161> loaded = new HashMap<>();

    /** The advancement with this id, or null when no such file exists. */
    public class_161 method_12896(class_2960 id) {
        return loaded.computeIfAbsent(id, key -> {
            try (InputStream in = class_2989.class.getResourceAsStream("/data/" + key.namespace() + "/advancements/" + key.path() + ".json")) {
                if (in == null) return null;
                return new class_161(key, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("criteria").keySet());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
