// Stand-in for Minecraft 1.20.1's client main: runs the mod's entrypoints, makes one client with its
// integrated server, then reads the host's commands from standard input, one a line, and prints what happens.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.Launch;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class Main {
    private static final String USAGE = "usage: give <item id> | swap | sneak on|off | look <yaw> <pitch> | tp <x> <y> <z> | use"
            + " | key <letter> | tick [n] | time <t> | dimension <id> | spawn <x> <y> <z> | block <x> <y> <z> | hurt <amount>"
            + " | jump | speed | attack <id> | respawn | tooltip [shift] [advanced] | creative | status";
    private static final Map<String, Integer> PARTICLES = new LinkedHashMap<>();
    private static MinecraftServer server;
    private static class_310 client;

    public static void print(String line) {
        System.out.println(line);
    }

    public static void particles(String type, int count) {
        PARTICLES.merge(type, count, Integer::sum);
    }

    public static void main(String[] args) throws Exception {
        for (String name : Launch.entrypoints("main")) ((ModInitializer) create(name)).onInitialize();
        for (String name : Launch.entrypoints("client")) ((ClientModInitializer) create(name)).onInitializeClient();
        class_2960 overworld = new class_2960("minecraft", "overworld");
        server = new MinecraftServer();
        client = class_310.instance = new class_310();
        client.server = server;
        client.world = new class_1937(true, overworld);
        join(server.getWorld(overworld), new UUID(0L, 1L));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                run(line.trim().split("\\s+"));
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                print(USAGE);
            }
            if (!PARTICLES.isEmpty()) print("particles " + PARTICLES);
            PARTICLES.clear();
        }
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className, true, Main.class.getClassLoader()).getConstructor().newInstance();
    }

    /** A new player on both sides, sharing one empty inventory. */
    private static void join(class_3218 world, UUID uuid) {
        class_1661 inventory = new class_1661();
        server.player = new class_3222(server, world, uuid, inventory);
        world.entities.add(server.player);
        client.field_1724 = new class_746(client.world, uuid, inventory);
    }

    private static void run(String[] cmd) {
        class_3222 player = server.player;
        class_3218 world = (class_3218) player.method_37908();
        class_1661 inventory = player.method_31548();
        switch (cmd[0]) {
            case "give" -> {
                class_1792 item = class_7923.field_41178.get(id(cmd[1]));
                if (item == null) {
                    print("unknown item " + cmd[1]);
                } else {
                    inventory.main[inventory.selectedSlot] = new class_1799(item);
                    print("gave " + cmd[1]);
                }
            }
            case "swap" -> {
                class_1799 main = inventory.main[inventory.selectedSlot];
                inventory.main[inventory.selectedSlot] = inventory.offHand;
                inventory.offHand = main;
            }
            case "sneak" -> bothSides(p -> p.sneaking = cmd[1].equals("on"));
            case "look" -> bothSides(p -> {
                p.yaw = Float.parseFloat(cmd[1]);
                p.pitch = Float.parseFloat(cmd[2]);
            });
            case "tp" -> bothSides(p -> {
                p.x = Double.parseDouble(cmd[1]);
                p.y = Double.parseDouble(cmd[2]);
                p.z = Double.parseDouble(cmd[3]);
            });
            case "use" -> {
                // One hand is picked up front, the off hand only when the main hand is empty, and
                // the item's use then runs on the client and then on the server whatever it
                // returns; the game tries the main hand first and moves to the off hand only when
                // that use passes.
                class_1268 hand = player.method_6047().isEmpty() ? class_1268.field_5810 : class_1268.field_5808;
                class_1792 item = player.method_5998(hand).method_7909();
                if (item != null) {
                    item.method_7836(client.world, client.field_1724, hand);
                    item.method_7836(world, player, hand);
                }
            }
            case "key" -> {
                class_304.onKeyPressed(Character.toUpperCase(cmd[1].charAt(0)));
                tick();
            }
            case "tick" -> {
                for (int i = cmd.length > 1 ? Integer.parseInt(cmd[1]) : 1; i > 0; i--) tick();
            }
            case "time" -> world.time = Long.parseLong(cmd[1]);
            case "dimension" -> {
                class_3218 target = server.getWorld(id(cmd[1]));
                world.entities.remove(player);
                player.world = target;
                target.entities.add(player);
                print(player + " moved to " + cmd[1]);
            }
            case "spawn" -> world.method_8649(new class_1309("mob", world,
                    Double.parseDouble(cmd[1]), Double.parseDouble(cmd[2]), Double.parseDouble(cmd[3])));
            case "block" -> world.blocks.add(new class_2338(Integer.parseInt(cmd[1]), Integer.parseInt(cmd[2]), Integer.parseInt(cmd[3])));
            case "hurt" -> player.method_5643(new class_1282("generic", null), Float.parseFloat(cmd[1]));
            case "jump" -> {
                player.method_6043();
                print(player + " velocity " + player.method_18798());
            }
            case "speed" -> print(player + " movement speed " + player.method_6029());
            case "attack" -> {
                int target = Integer.parseInt(cmd[1]);
                class_1297 entity = world.entities.stream().filter(e -> e.method_5628() == target).findFirst().orElse(null);
                if (entity == null) print("no entity #" + target);
                else player.method_7324(entity);
            }
            case "respawn" -> {
                if (player.method_5805()) player.kill();
                join(world, player.method_5667());
                server.player.method_14203(player, false);
                print(server.player + " respawned");
            }
            case "tooltip" -> tooltip(List.of(cmd).contains("shift"), List.of(cmd).contains("advanced"));
            case "creative" -> {
                FabricItemGroupEntries entries = new FabricItemGroupEntries();
                ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).invoker().modifyEntries(entries);
                print("Combat tab: " + entries.stacks);
            }
            case "status" -> {
                print(player.describe() + " in " + world.method_27983().method_29177());
                print("main hand " + player.method_5998(class_1268.field_5808) + ", off hand " + player.method_5998(class_1268.field_5810));
                world.entities.stream().filter(e -> e != player).forEach(e -> print(e.describe()));
            }
            default -> print(USAGE);
        }
    }

    private static void bothSides(Consumer<class_1657> change) {
        change.accept(client.field_1724);
        change.accept(server.player);
    }

    /** Client tick listeners, then the server's queued work and its player's tick; time moves on. */
    private static void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        server.tick();
        client.world.time++;
    }

    /** The item's name, its own lines, then every tooltip callback, as the game builds a tooltip. */
    private static void tooltip(boolean shift, boolean advanced) {
        class_1799 stack = client.field_1724.method_6047();
        if (stack.isEmpty()) {
            print("no item in the main hand");
            return;
        }
        class_1836 context = () -> advanced;
        List<class_2561> lines = new ArrayList<>();
        // Only the name and the item's own lines come ahead of the callbacks; the game's
        // ItemStack.getTooltip also adds enchantments, attribute modifiers and, with advanced
        // tooltips, the item id, so callbacks here get a shorter list.
        lines.add(stack.method_7909().method_7864(stack));
        stack.method_7909().method_7851(stack, client.world, lines, context);
        // Shift counts as held only while the callbacks run, so the item's own lines above are
        // always built with it up; the game's Screen.hasShiftDown reads the window's live key
        // state instead.
        class_437.shiftDown = shift;
        ItemTooltipCallback.EVENT.invoker().getTooltip(stack, context, lines);
        class_437.shiftDown = false;
        lines.forEach(line -> print("tooltip: " + line.getString()));
    }

    private static class_2960 id(String text) {
        int colon = text.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", text) : new class_2960(text.substring(0, colon), text.substring(colon + 1));
    }
}
