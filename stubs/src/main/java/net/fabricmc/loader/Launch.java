// Stand-in for Fabric Loader: reads fabric.mod.json, starts the real Mixin library with the mod's mixin
// configs, and starts the stand-in game through a class loader that passes its classes through Mixin.
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

public final class Launch {
    static IMixinTransformer transformer;
    private static JsonObject mod;

    public static void main(String[] args) throws Exception {
        if (mod == null) {
            // Reads only the one fabric.mod.json on the class path; Fabric Loader reads one from
            // every mod it finds.
            try (InputStream in = Launch.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
                mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            MixinBootstrap.init();
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                Mixins.addConfiguration(config.getAsString());
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        }
        ClassLoader game = new GameClassLoader(Launch.class.getClassLoader());
        Class.forName("net.minecraft.client.main.Main", true, game).getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** The class names the mod lists under this entrypoint key in fabric.mod.json. */
    public static List<String> entrypoints(String key) {
        // Returns class names only, unlike FabricLoader.getEntrypoints, which returns instances of
        // the listed classes.
        List<String> names = new ArrayList<>();
        JsonElement listed = mod.getAsJsonObject("entrypoints").get(key);
        if (listed != null) listed.getAsJsonArray().forEach(name -> names.add(name.getAsString()));
        return names;
    }

    /** Defines the game, Fabric API and the mod itself, each passed through Mixin's transformer. */
    private static final class GameClassLoader extends ClassLoader {
        GameClassLoader(ClassLoader parent) {
            super(parent);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!name.startsWith("net.minecraft.") && !name.startsWith("net.fabricmc.fabric.") && !name.startsWith("evvevik.")) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) return loaded;
                byte[] bytes;
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    if (in == null) throw new ClassNotFoundException(name);
                    bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                printAppliedMixins(name, bytes);
                return defineClass(name, bytes, 0, bytes.length);
            }
        }

        /** Names each mixin whose members Mixin merged into the class. */
        private static void printAppliedMixins(String name, byte[] bytes) {
            ClassNode node = new ClassNode();
            new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
            Set<Object> mixins = new TreeSet<>();
            for (MethodNode method : node.methods) {
                if (method.visibleAnnotations == null) continue;
                for (AnnotationNode annotation : method.visibleAnnotations) {
                    if (annotation.desc.equals(Type.getDescriptor(MixinMerged.class))) {
                        mixins.add(annotation.values.get(annotation.values.indexOf("mixin") + 1));
                    }
                }
            }
            mixins.forEach(mixin -> System.out.println("mixin " + mixin + " applied to " + name));
        }
    }
}
