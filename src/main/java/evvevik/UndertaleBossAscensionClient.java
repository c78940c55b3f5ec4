/*
 * Client-side wiring for the item: two key bindings, a per-tick check that turns their presses
 * into empty packets on the cycle_next and cycle_prev channels while the main hand holds the item,
 * and a tooltip hook. The server receivers registered in UndertaleBossAscension check the held
 * item again before cycling, so a packet only asks for a change. The tooltip hook first strips
 * boss-related lines from the item's tooltip, then adds either a one-line Shift hint or, with
 * Shift held, a fixed list of effects and abilities.
 */
package evvevik;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Loaded only on the physical client, so the key binding, screen and client networking classes
 * used here are never touched on a dedicated server.
 */
@Environment(EnvType.CLIENT)
public class UndertaleBossAscensionClient implements ClientModInitializer {
    // Keybindings
    public static class_304 ABILITY_NEXT;
    /**
     * Both bindings stay null until onInitializeClient runs; the tick handler registered there is
     * the only reader, so it cannot see them unset.
     */
    public static class_304 ABILITY_PREV;

    @Override
    public void onInitializeClient() {
        // Register the ability cycling keybindings
        ABILITY_NEXT = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.undertale_boss_ascension.next_ability",
                GLFW.GLFW_KEY_G,
                "category.undertale_boss_ascension.controls"
        ));
        // G and R are only defaults; the bindings appear under the shared controls category, so
        // players can rebind them and the code keeps working.
        ABILITY_PREV = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.undertale_boss_ascension.prev_ability",
                GLFW.GLFW_KEY_R,
                "category.undertale_boss_ascension.controls"
        ));

        // Send cycling packets when these keys are pressed while holding our item
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The key is polled first, so a press is consumed even when there is no client player;
            // a press made with no player in the world is dropped rather than sent later.
            if (ABILITY_NEXT.method_1436() && client != null && client.field_1724 != null) {
                // Only the main hand is checked, which matches the server receivers; an item in
                // the off hand never triggers cycling.
                class_1799 held = client.field_1724.method_6047();
                if (held.method_31574(UndertaleBossAscension.UndertaleBossAscension_ITEM)) {
                    // The channel identifier must match the one registered on the server exactly,
                    // since the payload is empty and the channel alone tells next from previous.
                    ClientPlayNetworking.send(new class_2960(UndertaleBossAscension.MOD_ID, "cycle_next"), PacketByteBufs.empty());
                }
            }
            // Handled separately from the next key, so pressing both in one tick sends both
            // packets, next first.
            if (ABILITY_PREV.method_1436() && client != null && client.field_1724 != null) {
                class_1799 held = client.field_1724.method_6047();
                if (held.method_31574(UndertaleBossAscension.UndertaleBossAscension_ITEM)) {
                    ClientPlayNetworking.send(new class_2960(UndertaleBossAscension.MOD_ID, "cycle_prev"), PacketByteBufs.empty());
                }
            }
        });

        // Tooltips: drop existing boss info lines and display our custom help
        ItemTooltipCallback.EVENT.register((stack, context, lines) -> {
            // Only this item's tooltips are touched; the size check skips a tooltip with no lines
            // at all.
            if (stack.method_31574(UndertaleBossAscension.UndertaleBossAscension_ITEM) && lines.size() > 0) {
                // Filtering runs before the adds below, so the lines this callback appends are not
                // caught by their own filter; any line containing one of these substrings
                // anywhere, from any source, is removed.
                lines.removeIf(line -> {
                    String text = line.getString();
                    return text.contains("Boss Mode Effects:") ||
                            text.contains("Boss Abilities:") ||
                            text.contains("Hearts") ||
                            text.contains("Damage Reduction") ||
                            text.contains("Attack Damage") ||
                            text.contains("Speed Boost") ||
                            text.contains("Toriel") ||
                            text.contains("Papyrus") ||
                            text.contains("Undyne") ||
                            text.contains("Mettaton") ||
                            text.contains("Asgore") ||
                            text.contains("Flowey") ||
                            text.contains("Asriel");
                });

                // Read each time the tooltip is built, so the text switches between the short hint
                // and the full list as soon as Shift is pressed or released.
                if (class_437.method_25442()) {
                    // Empty literal lines act as spacers between the sections.
                    lines.add(class_2561.method_43470(""));
                    lines.add(class_2561.method_43470("Boss Mode Effects:").method_27692(class_124.field_1065));
                    // Each effect line is a coloured label with a grey bracketed note appended
                    // after it, so the two parts keep separate formatting.
                    lines.add(class_2561.method_43470("• +20 Hearts ").method_27692(class_124.field_1061)
                            .method_10852(class_2561.method_43470("(Health Boost V)").method_27692(class_124.field_1080)));
                    lines.add(class_2561.method_43470("• 60% Damage Reduction ").method_27692(class_124.field_1078)
                            .method_10852(class_2561.method_43470("(Resistance III)").method_27692(class_124.field_1080)));
                    lines.add(class_2561.method_43470("• +3 Attack Damage ").method_27692(class_124.field_1079)
                            .method_10852(class_2561.method_43470("(Strength II)").method_27692(class_124.field_1080)));
                    lines.add(class_2561.method_43470("• 35% Speed Boost ").method_27692(class_124.field_1060)
                            .method_10852(class_2561.method_43470("(Speed II + Enhanced Movement)").method_27692(class_124.field_1080)));
                    lines.add(class_2561.method_43470(""));

                    lines.add(class_2561.method_43470("Boss Abilities:").method_27692(class_124.field_1076));
                    // The eight abilities are listed in a fixed order with hard-coded damage and
                    // cooldown text; none of it is read from the item, so a change in the item's
                    // numbers needs a matching edit here.
                    lines.add(class_2561.method_43470("1. ").method_27692(class_124.field_1080)
                            .method_10852(class_2561.method_43470("Toriel").method_27692(class_124.field_1061))
                            .method_10852(class_2561.method_43470(" - Protective Fire (0 dmg)" + " \u0012\u0012 " + "3.0s cd").method_27692(class_124.field_1080)));

                    lines.add(class_2561.method_43470("2. ").method_27692(class_124.field_1080)
                            .method_10852(class_2561.method_43470("Papyrus").method_27692(class_124.field_1068))
                            .method_10852(class_2561.method_43470(" - Bone Wave (Evoker fangs, 12.5 dmg/fang)" + " \u0012\u0012 " + "1.5s cd").method_27692(class_124.field_1080)));

                    lines.add(class_2561.method_43470("3. ").method_27692(class_124.field_1080)
                            .method_10852(class_2561.method_43470("Undyne").method_27692(class_124.field_1078))
                            .method_10852(class_2561.method_43470(" - Spear Volley (cone, 17.5 dmg/spear)" + " \u0012\u0012 " + "3.0s cd").method_27692(class_124.field_1080)));

                    lines.add(class_2561.method_43470("4. ").method_27692(class_124.field_1080)
                            .method_10852(class_2561.method_43470("Sans").method_27692(class_124.field_1075))
                            .method_10852(class_2561.method_43470(" - Larger Gaster Blaster beam (20 dmg)" + " \u0012\u0012 " + "5.5s cd").method_27692(class_124.field_1080)));

                    lines.add(class_2561.method_43470("5. ").method_27692(class_124.field_1080)
                            .method_10852(class_2561.method_43470("Asgore").method_27692(class_124.field_1065))
                            .method_10852(class_2561.method_43470(" - Royal Slam (25 dmg AOE, fire particle circle)" + " \u0012\u0012 " + "8.0s cd").method_27692(class_124.field_1080)));

                    lines.add(class_2561.method_43470("6. ").method_27692(class_124.field_1080)
                            .method_10852(class_2561.method_43470("Flowey").method_27692(class_124.field_1060))
                            .method_10852(class_2561.method_43470(" - Nuke: shoots 5 TNT in a cone (15 dmg each)" + " \u0012\u0012 " + "5.5s cd").method_27692(class_124.field_1080)));

                    lines.add(class_2561.method_43470("7. ").method_27692(class_124.field_1080)
                            .method_10852(class_2561.method_43470("Mettaton").method_27692(class_124.field_1076))
                            .method_10852(class_2561.method_43470(" - Pulling Arm (0.5 dmg, strong pull)" + " \u0012\u0012 " + "1.5s cd").method_27692(class_124.field_1080)));

                    lines.add(class_2561.method_43470("8. ").method_27692(class_124.field_1080)
                            .method_10852(class_2561.method_43470("Asriel").method_27692(class_124.field_1064))
                            .method_10852(class_2561.method_43470(" - Star Rain (more projectiles, 12.5 dmg each)" + " \u0012\u0012 " + "1.5s cd").method_27692(class_124.field_1080)));

                } else {
                    // Without Shift, only a blank line and the hint are added, keeping the default
                    // tooltip short.
                    lines.add(class_2561.method_43470(""));
                    lines.add(class_2561.method_43470("Hold ").method_27692(class_124.field_1054)
                            .method_10852(class_2561.method_43470("⇧ Shift").method_27692(class_124.field_1075))
                            .method_10852(class_2561.method_43470(" for detailed abilities").method_27695(class_124.field_1054, class_124.field_1056)));
                }
            }
        });

        // Logged once, after both key bindings and both event handlers have been registered.
        UndertaleBossAscension.LOGGER.info("Undertale Boss Ascension Mod Client Initializer loaded.");
    }
}
