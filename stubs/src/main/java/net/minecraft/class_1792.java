// Stand-in for Minecraft 1.20.1's Item (class_1792) and its Settings.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class class_1792 {
    public class_1792(class_1793 settings) {
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_29237(user.method_5998(hand), false);
    }

    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
    }

    /** The name given in the item namespace's en_us lang file, else the translation key. */
    public class_2561 method_7864(class_1799 stack) {
        class_2960 id = class_7923.field_41178.getId(this);
        String key = "item." + id.namespace() + "." + id.path();
        // Reads the lang file on each call, while the game returns translatable text resolved
        // later.
        try (InputStream in = class_1792.class.getResourceAsStream("/assets/" + id.namespace() + "/lang/en_us.json")) {
            JsonElement name = in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get(key);
            return class_2561.method_43470(name == null ? key : name.getAsString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean method_7886(class_1799 stack) {
        // Always false, while the game glints enchanted stacks.
        return false;
    }

    public static class class_1793 {
        private int maxCount = 64;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
    }
}
