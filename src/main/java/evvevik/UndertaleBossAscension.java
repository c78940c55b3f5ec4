package evvevik;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import evvevik.item.UndertaleBossAscensionItem;

public class UndertaleBossAscension implements ModInitializer {
    public static final String MOD_ID = "undertale-boss-ascension-gcc5ngx3";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Registered in the static initializer, so the item exists as soon as this class loads, before
     * onInitialize or the client code reads it. The path swaps hyphens for underscores:
     * "undertale-boss-ascension-gcc5ngx3" becomes "evvevik", while the
     * namespace keeps its hyphens.
     */
    public static class_1792 UndertaleBossAscension_ITEM = registerItem(
            UndertaleBossAscensionItem::new,
            new class_2960(MOD_ID, MOD_ID.replace("-", "_")),
            new class_1792.class_1793().method_7889(1)
    );

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Undertale Boss Ascension Mod!");

        // Add the item to its creative tab
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202)
                .register(entries -> entries.method_45421(UndertaleBossAscension_ITEM));

        // Server receivers for cycling abilities from the client
        ServerPlayNetworking.registerGlobalReceiver(new class_2960(MOD_ID, "cycle_next"),
                (server, player, handler, buf, responseSender) -> {
                    // Receivers run off the server thread, so the work is queued onto it. The held
                    // item is checked again there, so the client's own check never decides alone.
                    server.execute(() -> {
                        if (player.method_6047().method_31574(UndertaleBossAscension_ITEM)) {
                            UndertaleBossAscensionItem.cycleAbilityFor(player, player.method_37908(), true);
                        }
                    });
                });
        // Same as cycle_next but steps backwards; this channel name must match the one the client
        // sends.
        ServerPlayNetworking.registerGlobalReceiver(new class_2960(MOD_ID, "cycle_prev"),
                (server, player, handler, buf, responseSender) -> {
                    server.execute(() -> {
                        if (player.method_6047().method_31574(UndertaleBossAscension_ITEM)) {
                            UndertaleBossAscensionItem.cycleAbilityFor(player, player.method_37908(), false);
                        }
                    });
                });
    }

    @SuppressWarnings("SameParameterValue")
    private static <T extends class_1792> T registerItem(Function<class_1792.class_1793, T> factory, class_2960 id, class_1792.class_1793 settings) {
        T item = factory.apply(settings);
        return class_2378.method_10230(class_7923.field_41178, id, item);
    }
}
