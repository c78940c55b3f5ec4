/*
 * Implements an item that toggles a per-player boss mode and fires one of nine selectable
 * abilities, with each ability on its own cooldown. Once past the field_9236 early return,
 * method_7836 branches on sneaking: sneaking flips boss mode, which grants or removes four long
 * effects, and a plain use checks the selected index against a per-player cooldown array, runs
 * executeAbility, then stores the new cooldown end tick. The selection sits in a static UUID-keyed
 * map that cycleAbilityFor also changes, and all state lives in static maps shared by every
 * instance rather than on the stack. Each ability helper runs only on a class_3218 world, samples
 * points along rays or inside boxes built from the player's eye and look vector, and damages the
 * living entities that method_8333 returns. spearRay and knockbackFrom are shared by several of
 * the helpers.
 */
package evvevik.item;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1541;
import net.minecraft.class_1657;
import net.minecraft.class_1669;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_239;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5819;

public class UndertaleBossAscensionItem extends class_1792 {
    // Track boss mode state per player
    private static final Map<UUID, Boolean> BOSS_MODE_TRACKER = new HashMap<>();
    // Track which ability is currently selected (cycles between 0-8: 9 bosses)
    private static final Map<UUID, Integer> ABILITY_TRACKER = new HashMap<>();
    // Per-player, per-ability cooldown end ticks [9 slots: 0..8]
    private static final Map<UUID, long[]> ABILITY_COOLDOWN_ENDS = new HashMap<>();
    // Track world key to reset timers on dimension change
    private static final Map<UUID, class_2960> COOLDOWN_WORLD = new HashMap<>();
    // Track last world time to detect time going backwards
    private static final Map<UUID, Long> LAST_WORLD_TICK = new HashMap<>();

    /**
     * Sets the length of every cooldown array and the modulus for cycling, so executeAbility,
     * getCooldownTicks and the name switch in cycleAbilityFor must all cover indices 0 to
     * ABILITY_COUNT - 1.
     */
    private static final int ABILITY_COUNT = 9; // Toriel, Papyrus, Undyne, Sans, Asgore, Flowey, Mettaton, Asriel, Gaster
    public static final Set<UUID> REVIVE_USED_THIS_LIFE = new HashSet<>();

    public UndertaleBossAscensionItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Handles a use of the item. Mode and selection are looked up by the player's UUID, so two
     * stacks held by one player share the same boss mode, selection and cooldowns.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // On the side where field_9236 is set it returns at once, so toggling, cooldown
        // bookkeeping and abilities only happen on the other side and the static maps are filled
        // there alone.
        if (world.field_9236) {
            return class_1271.method_29237(user.method_5998(hand), true);
        }

        if (user.method_5715()) {
            // Shift + Right-click: Toggle boss mode
            toggleBossMode(stack, user, world);
        } else {
            // Regular right-click: Use selected ability (only if in boss mode)
            if (isBossMode(user)) {
                // A player who has never cycled gets index 0, the Toriel ability.
                int idx = ABILITY_TRACKER.getOrDefault(user.method_5667(), 0);
                long now = world.method_8510();
                // World-scoped cooldowns: reset if world changed (by registry key)
                class_2960 currentWorld = world.method_27983().method_29177();
                class_2960 lastWorld = COOLDOWN_WORLD.get(user.method_5667());
                Long lastTick = LAST_WORLD_TICK.get(user.method_5667());
                // Cooldowns are wiped when there is no stored world yet (first use), when the
                // world key differs, or when the current time is below the last recorded time.
                // Example: after a use at tick 5000, a next use reported at tick 300 satisfies now
                // < lastTick, so every slot goes back to 0 and becomes ready.
                if (lastWorld == null || !lastWorld.equals(currentWorld) || (lastTick != null && now < lastTick)) {
                    // Reset all cooldowns on dimension change or world time issues
                    ABILITY_COOLDOWN_ENDS.put(user.method_5667(), new long[ABILITY_COUNT]);
                    // COOLDOWN_WORLD is written only here, so it always names the world whose
                    // ticks the current array was measured in.
                    COOLDOWN_WORLD.put(user.method_5667(), currentWorld);
                }
                // Recorded on every boss-mode use, even a blocked one, so the backwards-time test
                // above compares against the latest observed tick.
                LAST_WORLD_TICK.put(user.method_5667(), now);
                // Zero entries mean ready, because any world time at or above 0 satisfies now >=
                // 0.
                long[] cds = ABILITY_COOLDOWN_ENDS.computeIfAbsent(user.method_5667(), k -> new long[ABILITY_COUNT]);
                long ready = cds[idx];
                // Example: Asgore used at tick 1000 stores 1160; at tick 1100 remain is 60 and the
                // message shows 60 / 20.0 = 3.0s.
                if (now < ready) {
                    long remain = ready - now;
                    user.method_7353(class_2561.method_43470("§7Ability recharging... " + (remain/20.0) + "s"), true);
                    return class_1271.method_29237(stack, world.method_8608());
                }
                // The cooldown is stored after the ability runs and uses the same now, so a helper
                // that returns early still starts its cooldown.
                executeAbility(idx, user, world);
                // Start cooldown for the used ability
                cds[idx] = now + getCooldownTicks(idx);
            } else {
                user.method_7353(class_2561.method_43470("§7Activate Boss Mode (Shift + Right-click) to use abilities."), true);
            }
        }

        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Flips the stored flag first, then branches on the old value. A player with no entry counts
     * as off, so the first toggle always activates.
     */
    private void toggleBossMode(class_1799 stack, class_1657 player, class_1937 world) {
        UUID playerId = player.method_5667();
        boolean isBossMode = BOSS_MODE_TRACKER.getOrDefault(playerId, false);

        BOSS_MODE_TRACKER.put(playerId, !isBossMode);

        if (!isBossMode) {
            // Activating boss mode
            activateBossMode(player, world);
            player.method_7353(class_2561.method_43470("§6Boss Mode Activated! You feel the power of all Undertale bosses!"), true);
        } else {
            // Deactivating boss mode
            deactivateBossMode(player, world);
            player.method_7353(class_2561.method_43470("§7Boss Mode Deactivated"), true);
        }

        // Pitch comes from the old state: activating (old false) plays at 1.5, deactivating (old
        // true) plays at 0.5.
        if (!world.field_9236) {
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14671,
                class_3419.field_15248, 0.8f, isBossMode ? 0.5f : 1.5f);
        }
    }

    /**
     * Unlike method_7836, this path neither checks nor sets ABILITY_COOLDOWN_ENDS, and it skips
     * the world-change reset, so an ability fired here costs no cooldown.
     */
    private void cycleAbility(class_1799 stack, class_1657 player, class_1937 world) {
        UUID playerId = player.method_5667();
        int currentAbility = ABILITY_TRACKER.getOrDefault(playerId, 0);
        // Advancing here also fires the newly selected ability right away.
        int nextAbility = (currentAbility + 1) % ABILITY_COUNT; // Cycles between 9 abilities: 0,1,2,3,4,5,6,7,8

        ABILITY_TRACKER.put(playerId, nextAbility);

        if (!world.field_9236) {
            if (isBossMode(player)) {
                executeAbility(nextAbility, player, world);
            } else {
                player.method_7353(class_2561.method_43470("§7Activate Boss Mode (Shift + Right-Click) to use abilities."), true);
            }
        }

    }

    // Public static API for keybinds: cycle selection for a player. Displays message.
    public static void cycleAbilityFor(class_1657 player, class_1937 world, boolean forward) {
        // Static so it can be called without an item instance. It only changes the selection and
        // reports it, and never fires an ability.
        UUID playerId = player.method_5667();
        int currentAbility = ABILITY_TRACKER.getOrDefault(playerId, 0);
        // Backward from 0 gives (0 - 1 + 9) % 9 = 8; adding ABILITY_COUNT keeps the operand
        // non-negative, because Java's % would return -1 for -1 % 9.
        int sel = forward
            ? (currentAbility + 1) % ABILITY_COUNT
            : (currentAbility - 1 + ABILITY_COUNT) % ABILITY_COUNT;
        ABILITY_TRACKER.put(playerId, sel);
        // The new selection is saved before this check, so cycling while boss mode is off still
        // moves the index; only the name message is withheld.
        if (!isBossMode(player)) {
            player.method_7353(class_2561.method_43470("§7Activate Boss Mode (Shift + Right-click) to use abilities."), true);
            return;
        }
        // Labels must stay in the same order as the cases in executeAbility, or the announced name
        // will not match the ability that fires.
        String name = switch (sel) {
            case 0 -> "Toriel – Protective Fire";
            case 1 -> "Papyrus – Bone Fangs";
            case 2 -> "Undyne – Spear Volley";
            case 3 -> "Sans – Gaster Blaster";
            case 4 -> "Asgore – Royal Slam";
            case 5 -> "Flowey – TNT Cone";
            case 6 -> "Mettaton – Pulling Arm";
            case 7 -> "Asriel – Star Rain";
            case 8 -> "Gaster – Dark Dash";
            default -> "Unknown";
        };
        player.method_7353(class_2561.method_43470("§dSelected: §f" + name), true);
    }

    /**
     * Dispatches one selected index to its effect. An index outside 0 to 8 matches no case and
     * does nothing, though method_7836 still charges the default cooldown for it.
     */
    private void executeAbility(int abilityIndex, class_1657 player, class_1937 world) {
        class_2338 pos = player.method_24515();

        switch (abilityIndex) {
            case 0: // Toriel
                // Durations are in ticks; by the 20-per-second conversion used in method_7836, 200
                // ticks is 10 s and 600 ticks is 30 s.
                player.method_6092(new class_1293(class_1294.field_5924, 200, 2));
                player.method_6092(new class_1293(class_1294.field_5918, 600, 0));
                spawnAroundPlayer(world, player, class_2398.field_11201, 20);
                player.method_7353(class_2561.method_43470("§cToriel's Protective Fire activated!"), true);
                world.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(),
                    class_3417.field_14993,
                    class_3419.field_15248, 0.9f, 1.0f);
                // The pattern match both restricts the extra burst to a class_3218 world and
                // provides the typed reference that method_14199 needs.
                if (world instanceof class_3218 serverWorld) {
                    serverWorld.method_14199(class_2398.field_11240,
                        player.method_23317(), player.method_23318() + 0.2, player.method_23321(), 120, 1.1, 0.1, 1.1, 0.03);
                }
                break;
            case 1: { // Papyrus – Bone Fangs
                papyrusBoneWave(player, world);
                break;
            }
            case 2: { // Undyne – Spear Volley
                undyneSpearVolley(player, world);
                break;
            }
            case 3: { // Sans – Gaster Blaster
                gasterBlasterBeam(player, world);
                break;
            }
            case 4: // Asgore – Royal Slam (Trident-like AoE)
                asgoreTridentSlam(player, world);
                break;
            case 5: // Flowey – TNT Cone
                floweyNukes(player, world);
                break;
            case 6: // Mettaton – Pulling Arm
                mettatonPull(player, world);
                break;
            case 7: // Asriel – Star Rain (Dream Attack)
                asrielStarRain(player, world);
                break;
            case 8: // Gaster – Dark Dash (Teleport)
                gasterDarkDash(player, world);
                break;
        }
    }

    /**
     * 72000 ticks is 3600 s at 20 ticks per second. Deactivation removes exactly these four effect
     * types, so the two lists must be changed together.
     */
    private void activateBossMode(class_1657 player, class_1937 world) {
        // Boss Mode: long-lasting passive buffs
        player.method_6092(new class_1293(class_1294.field_5914, 72000, 4));
        player.method_6092(new class_1293(class_1294.field_5907, 72000, 2));
        player.method_6092(new class_1293(class_1294.field_5910, 72000, 1));
        player.method_6092(new class_1293(class_1294.field_5904, 72000, 1));

        spawnAroundPlayer(world, player, class_2398.field_11216, 100);
    }

    /**
     * Removes by effect type, so it strips these four types however they were gained, not only the
     * instances added by activateBossMode.
     */
    private void deactivateBossMode(class_1657 player, class_1937 world) {
        player.method_6016(class_1294.field_5914);
        player.method_6016(class_1294.field_5907);
        player.method_6016(class_1294.field_5910);
        player.method_6016(class_1294.field_5904);

        spawnAroundPlayer(world, player, class_2398.field_11251, 30);
    }

    /**
     * Particles are centred 1.0 above the feet with a 0.5 spread on each axis; on any world that
     * is not a class_3218 nothing is sent.
     */
    private void spawnAroundPlayer(class_1937 world, class_1657 player,
            class_2394 particle, int count) {
        if (world instanceof class_3218 serverWorld) {
            serverWorld.method_14199(particle, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                count, 0.5, 0.5, 0.5, 0.1);
        }
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return false;
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return super.method_7864(stack);
    }

    /**
     * Players with no entry, including any after the maps are rebuilt on restart, report false
     * because the state exists only in memory.
     */
    public static boolean isBossMode(class_1657 player) {
        return BOSS_MODE_TRACKER.getOrDefault(player.method_5667(), false);
    }

    public static boolean isBossMode(class_1799 stack) {
        // A stack carries no boss mode state; callers should use player-based checks.
        return false;
    }

    /**
     * Adds a fixed description and control list; the extra advanced lines appear only when
     * context.method_8035() is true.
     */
    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43470("Grants the combined powers of all Undertale bosses")
            .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("Controls:").method_27692(class_124.field_1054));
        tooltip.add(class_2561.method_43470("• ").method_27692(class_124.field_1080)
            .method_10852(class_2561.method_43470("Shift + Right-click").method_27692(class_124.field_1075))
            .method_10852(class_2561.method_43470(" - Toggle Boss Mode").method_27692(class_124.field_1080)));
        tooltip.add(class_2561.method_43470("• ").method_27692(class_124.field_1080)
            .method_10852(class_2561.method_43470("G").method_27692(class_124.field_1075))
            .method_10852(class_2561.method_43470(" - Next Ability; R - Previous Ability").method_27692(class_124.field_1080)));
        tooltip.add(class_2561.method_43470("• ").method_27692(class_124.field_1080)
            .method_10852(class_2561.method_43470("Right-click").method_27692(class_124.field_1075))
            .method_10852(class_2561.method_43470(" - Use Selected Ability").method_27692(class_124.field_1080)));
        if (context.method_8035()) {
            tooltip.add(class_2561.method_43470(""));
            tooltip.add(class_2561.method_43470("Advanced Info:").method_27692(class_124.field_1063));
            tooltip.add(class_2561.method_43470("Boss abilities cycle through 9 states").method_27692(class_124.field_1063));
            tooltip.add(class_2561.method_43470("Enhanced combat, movement, and damage systems").method_27692(class_124.field_1063));
        }
    }

    // Sans – Gaster Blaster: precise straight beam segments with damage
    private void gasterBlasterBeam(class_1657 player, class_1937 world) {
        // Samples the look ray every 0.4 blocks from 0.5 to 24, about 59 points. Nothing in the
        // loop tests for blocks, so the beam damages through terrain for its full length.
        if (!(world instanceof class_3218 serverWorld)) return;
        double maxDist = 24.0;
        double step = 0.4;
        class_243 eyePos = player.method_33571();
        class_243 look = player.method_5828(1.0f).method_1029();
        Set<Integer> hitIds = new HashSet<>();
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14958,
            class_3419.field_15248, 0.8f, 1.2f);
        for (double d = 0.5; d <= maxDist; d += step) {
            class_243 point = eyePos.method_1019(look.method_1021(d));
            // Beam particles
            serverWorld.method_14199(class_2398.field_22246,
                point.field_1352, point.field_1351, point.field_1350, 6, 0.12, 0.12, 0.12, 0.0);
            // Small core
            serverWorld.method_14199(class_2398.field_11207, point.field_1352, point.field_1351, point.field_1350, 4, 0.06, 0.06, 0.06, 0.0);
            // Damage check around each segment
            class_238 box = new class_238(point.field_1352 - 1.5, point.field_1351 - 1.5, point.field_1350 - 1.5,
                    point.field_1352 + 1.5, point.field_1351 + 1.5, point.field_1350 + 1.5);
            // Each box spans 3 blocks but consecutive samples are only 0.4 apart, so one entity
            // falls in many boxes; hitIds (keyed by method_5628) limits it to one hit of 20 per
            // cast.
            List<class_1297> targets = world.method_8333(player, box, e -> e instanceof class_1309 && e.method_5805());
            for (class_1297 e : targets) {
                if (hitIds.add(e.method_5628())) {
                    class_1309 le = (class_1309) e;
                    float damage = 20.0f;
                    le.method_5643(player.method_48923().method_48802(player), damage);
                    le.method_5639(3);
                    knockbackFrom(player, le, 0.5);
                }
            }
        }
        player.method_7353(class_2561.method_43470("§bGaster Blaster unleashed!"), true);
    }

    // Undyne – Spear Volley: multi-segment ray approximating trident spam
    private void undyneSpearVolley(class_1657 player, class_1937 world) {
        // Five independent rays at yaw offsets of -15, -7, 0, 7 and 15 degrees around the current
        // look, each keeping the player's pitch.
        if (!(world instanceof class_3218 serverWorld)) return;
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_15001,
            class_3419.field_15248, 0.9f, 1.1f);
        player.method_7353(class_2561.method_43470("§9Undyne's Spear Volley!"), true);
        float[] yawOffsets = new float[]{-15, -7, 0, 7, 15};
        for (float yawOffset : yawOffsets) {
            // Each spearRay call owns its own hit set, so an entity standing where rays overlap
            // can take 17.5 from each ray, up to five times per cast.
            spearRay(player, serverWorld, 18.0, 0.9, yawOffset, 0.0f, 17.5f);
        }
    }

    // Asgore – Royal Slam: ring particles around the player and AoE damage
    private void asgoreTridentSlam(class_1657 player, class_1937 world) {
        // Effects are drawn first and damage comes last; the particle rings look up terrain
        // heights but the damage box ignores terrain.
        if (!(world instanceof class_3218 serverWorld)) return;
        double radius = 6.0;
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14896,
            class_3419.field_15248, 1.0f, 1.0f);
        spawnAroundPlayer(serverWorld, player, class_2398.field_11240, 50);
        spawnAroundPlayer(serverWorld, player, class_2398.field_11239, 20);
        player.method_7353(class_2561.method_43470("§6Asgore's Royal Slam!"), true);

        // Ring burst on terrain surface (snap to ground Y)
        for (int deg = 0; deg < 360; deg += 8) {
            // Stepping 8 degrees from 0 up to 360 places 45 points on the 6-block ring. Each
            // point's height comes from the heightmap column under it, so particles sit on the
            // highest surface there, which may be a roof.
            double ang = Math.toRadians(deg);
            double rx = player.method_23317() + Math.cos(ang) * radius;
            double rz = player.method_23321() + Math.sin(ang) * radius;
            int gx = class_3532.method_15357(rx);
            int gz = class_3532.method_15357(rz);
            int gy = serverWorld.method_8624(class_2902.class_2903.field_13202, gx, gz);
            double ry = gy + 0.2;
            serverWorld.method_14199(class_2398.field_11240, rx, ry + 0.1, rz, 6, 0.1, 0.02, 0.1, 0.0);
            serverWorld.method_14199(new class_2388(class_2398.field_11217, class_2246.field_10566.method_9564()), rx, ry, rz, 12, 0.3, 0.05, 0.3, 0.05);
        }
        // Multi-ring particles to make the slam effect more noticeable (snap to ground)
        for (double rr = 0.5; rr <= radius; rr += 0.75) {
            // Inner rings run at radii 0.5, 1.25 and so on up to 5.75 (8 rings) with 60 points
            // each, so this loop makes 480 heightmap lookups per cast.
            for (int deg2 = 0; deg2 < 360; deg2 += 6) {
                double ang2 = Math.toRadians(deg2);
                double rx2 = player.method_23317() + Math.cos(ang2) * rr;
                double rz2 = player.method_23321() + Math.sin(ang2) * rr;
                int gx2 = class_3532.method_15357(rx2);
                int gz2 = class_3532.method_15357(rz2);
                int gy2 = serverWorld.method_8624(class_2902.class_2903.field_13202, gx2, gz2);
                double ry2 = gy2 + 0.2;
                serverWorld.method_14199(class_2398.field_11240, rx2, ry2 + 0.05, rz2, 3, 0.07, 0.01, 0.07, 0.0);
                serverWorld.method_14199(class_2398.field_11239, rx2, ry2, rz2, 1, 0.03, 0.01, 0.03, 0.0);
            }
        }

        // Damage + knockback
        class_238 area = new class_238(player.method_23317() - radius, player.method_23318() - 1.0, player.method_23321() - radius,
                player.method_23317() + radius, player.method_23318() + 2.0, player.method_23321() + radius);
        // The box is square in x and z, so this check trims it to a circle. A target at offset (5,
        // 5) has distSq 50 > 36 and is skipped, while one at (4, 4) has distSq 32 and is hit.
        List<class_1297> targets = world.method_8333(player, area, e -> e instanceof class_1309 && e.method_5805());
        for (class_1297 e : targets) {
            class_1309 le = (class_1309) e;
            double distSq = le.method_5858(player);
            if (distSq <= radius * radius) {
                float damage = 25.0f;
                le.method_5643(player.method_48923().method_48802(player), damage);
                le.method_5639(4);
                knockbackFrom(player, le, 1.2);
            }
        }
    }

    // Papyrus – Bone Wave (fangs along the ground + line damage)
    private void papyrusBoneWave(class_1657 player, class_1937 world) {
        // Walks a horizontal line from the feet every 0.75 blocks from 0.5 to 24, which is 32
        // samples, and places one fang entity per sample.
        if (!(world instanceof class_3218 serverWorld)) return;
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_15069,
            class_3419.field_15248, 0.9f, 1.4f);
        player.method_7353(class_2561.method_43470("§fPapyrus's Bone Wave!"), true);

        double maxDist = 24.0;
        double step = 0.75;
        // Horizontal aim line with terrain snap
        class_243 forward = player.method_5828(1.0f);
        // Dropping the vertical part keeps the wave along the ground even when the player looks up
        // or down. When looking almost straight up or down the remaining length squared is below
        // 1e-4, and +Z is used instead of normalizing a near-zero vector.
        class_243 dir = new class_243(forward.field_1352, 0.0, forward.field_1350);
        if (dir.method_1027() < 1.0e-4) dir = new class_243(0, 0, 1); else dir = dir.method_1029();

        Set<Integer> hitIds = new HashSet<>();
        for (double d = 0.5; d <= maxDist; d += step) {
            class_243 horiz = player.method_19538().method_1019(dir.method_1021(d));
            int x = class_3532.method_15357(horiz.field_1352);
            int z = class_3532.method_15357(horiz.field_1350);
            int groundY = serverWorld.method_8624(class_2902.class_2903.field_13202, x, z);
            // Under a roof the heightmap gives the roof's top, so the floor is found by a ray down
            // from eye height; the heightmap stays for when the ray finds none.
            class_3965 floor = world.method_17742(new class_3959(horiz.method_1031(0.0, player.method_5751(), 0.0),
                    horiz.method_1031(0.0, -maxDist, 0.0), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
            // The floor ray goes from eye height above the sample down to maxDist below the feet.
            // A block hit gives an exact floor y; on a miss the heightmap value is used.
            double y = floor.method_17783() == class_239.class_240.field_1332 ? floor.method_17784().field_1351 : groundY;
            // Spawn fangs on the ground
            class_1669 fangs = new class_1669(world, horiz.field_1352, y, horiz.field_1350, player.method_36454(), 2, player);
            // The fangs are added in the same tick as the immediate box damage below, so a target
            // can take both the fang effect and the 12.5 line damage.
            world.method_8649(fangs);
            // Particles on the ground to sell the wave
            serverWorld.method_14199(class_2398.field_23956, horiz.field_1352, y + 0.2, horiz.field_1350, 6, 0.3, 0.05, 0.3, 0.0);
            serverWorld.method_14199(class_2398.field_11204, horiz.field_1352, y + 0.15, horiz.field_1350, 4, 0.2, 0.05, 0.2, 0.0);

            // Immediate damage line segment
            class_238 box = new class_238(horiz.field_1352 - 1.2, y - 0.5, horiz.field_1350 - 1.2, horiz.field_1352 + 1.2, y + 1.2, horiz.field_1350 + 1.2);
            for (class_1297 e : world.method_8333(player, box, e2 -> e2 instanceof class_1309 && e2.method_5805())) {
                if (e.method_5628() == player.method_5628()) continue;
                // One shared set across all 32 segments, so each entity takes the 12.5 line damage
                // at most once per cast.
                if (!hitIds.add(e.method_5628())) continue;
                ((class_1309) e).method_5643(player.method_48923().method_48802(player), 12.5f);
            }
        }
    }

    // Flowey – Cone TNTs in a small arc, detonated at the block hit point
    private void floweyNukes(class_1657 player, class_1937 world) {
        // For each of five yaw offsets it spawns a moving TNT and casts a ray along the same path.
        // When the ray hits a block, the explosion and area damage happen at once at that point
        // and the TNT is removed.
        if (!(world instanceof class_3218 serverWorld)) return;
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14702,
            class_3419.field_15248, 0.8f, 0.9f);
        player.method_7353(class_2561.method_43470("§aFlowey's TNT Cone!"), true);
            float baseYaw = player.method_36454();
            float[] yawOffsets = new float[]{-20, -10, 0, 10, 20};
            double spawnDist = 1.4; // avoid spawning inside player hitbox
            double launchSpeed = 1.2; // give clear outward velocity
            for (float yo : yawOffsets) {
                float yaw = baseYaw + yo;
                // Pitch is fixed at 0, so the cone is always horizontal whatever the player's
                // vertical look; only yaw fans out by up to 20 degrees each way.
                class_243 dir = class_243.method_1030(0.0f, yaw).method_1029();
                class_243 spawn = player.method_33571().method_1019(dir.method_1021(spawnDist));

                // Spawned 1.4 blocks out from eye height, so the entity starts clear of the
                // player's own box.
                class_1541 tnt = new class_1541(world, spawn.field_1352, spawn.field_1351, spawn.field_1350, player);
                tnt.method_6967(80);
                tnt.method_18800(dir.field_1352 * launchSpeed, 0.05, dir.field_1350 * launchSpeed);
                world.method_8649(tnt);

                // Ray-cast a short line to find block hit and detonate at impact point
                class_243 start = spawn;
                // The ray starts at the TNT spawn point, not at the eye, and reaches 24 blocks out
                // along the same direction the TNT is launched.
                class_243 end = start.method_1019(dir.method_1021(24.0));
                class_3965 bhr = world.method_17742(new class_3959(start, end,
                        class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
                // With no block within 24 blocks this whole branch is skipped: the TNT keeps
                // flying and nothing detonates at cast time.
                if (bhr != null && bhr.method_17783() == class_239.class_240.field_1332) {
                    class_243 hit = bhr.method_17784();
                    // particle line from TNT to hit
                    class_243 delta = hit.method_1020(start);
                    // Six particle points per block with a minimum of 6. Example: a hit 10 blocks
                    // away gives steps 60 and 61 points, because i runs from 0 to steps inclusive.
                    int steps = Math.max(6, (int)(delta.method_1033() * 6));
                    for (int i = 0; i <= steps; i++) {
                        double t = i / (double) steps;
                        class_243 p = start.method_1019(delta.method_1021(t));
                        serverWorld.method_14199(class_2398.field_11251, p.field_1352, p.field_1351, p.field_1350, 2, 0.04, 0.04, 0.04, 0.0);
                        serverWorld.method_14199(class_2398.field_11240, p.field_1352, p.field_1351, p.field_1350, 1, 0.01, 0.01, 0.01, 0.0);
                    }
                    // detonate
                    world.method_8537(player, hit.field_1352, hit.field_1351, hit.field_1350, 1.6f, false, class_1937.class_7867.field_40888);
                    // simple area damage
                    class_238 dmg = new class_238(hit.field_1352 - 3, hit.field_1351 - 3, hit.field_1350 - 3, hit.field_1352 + 3, hit.field_1351 + 3, hit.field_1350 + 3);
                    // Separate from the explosion call: any living entity in the 6-block cube
                    // around the hit takes a flat 15, with no distance falloff.
                    for (class_1297 e : world.method_8333(player, dmg, e -> e instanceof class_1309 && e.method_5805())) {
                        ((class_1309) e).method_5643(player.method_48923().method_48802(player), 15.0f);
                    }
                    // Remove primed TNT if it still exists
                    if (tnt.method_5805()) {
                        // The TNT has only just been spawned, so in this path its only role is the
                        // visual launch before it is removed.
                        tnt.method_31472();
                    }
                }
            }
    }

    // Common helper: spawn a ray of particles and apply damage along it
    private void spearRay(class_1657 player, class_3218 serverWorld,
            double maxDist, double radius, float yawOffset, float pitchOffset, float damage) {
        // Samples a ray every 0.5 blocks, so 18 blocks gives 36 points, each tested with a cube of
        // half-size radius. The hit set is local to one call, so each entity is damaged at most
        // once per ray.
        class_243 eyePos = player.method_33571();
        float yaw = player.method_36454() + yawOffset;
        float pitch = player.method_36455() + pitchOffset;
        class_243 look = class_243.method_1030(pitch, yaw).method_1029();
        Set<Integer> hitIds = new HashSet<>();
        for (double d = 0.5; d <= maxDist; d += 0.5) {
            class_243 point = eyePos.method_1019(look.method_1021(d));
            serverWorld.method_14199(class_2398.field_11205, point.field_1352, point.field_1351, point.field_1350, 2, 0.02, 0.02, 0.02, 0.0);
            serverWorld.method_14199(class_2398.field_11207, point.field_1352, point.field_1351, point.field_1350, 1, 0.01, 0.01, 0.01, 0.0);
            class_238 box = new class_238(point.field_1352 - radius, point.field_1351 - radius, point.field_1350 - radius,
                    point.field_1352 + radius, point.field_1351 + radius, point.field_1350 + radius);
            // The player is passed as the excluded entity, and only living entities for which
            // method_5805 is true are kept.
            List<class_1297> targets = serverWorld.method_8333(player, box, e -> e instanceof class_1309 && e.method_5805());
            for (class_1297 e : targets) {
                if (hitIds.add(e.method_5628())) {
                    class_1309 le = (class_1309) e;
                    le.method_5643(player.method_48923().method_48802(player), damage);
                    knockbackFrom(player, le, 0.4);
                }
            }
        }
    }

    // Mettaton – Pulling Arm: pull nearby enemies in front
    private void mettatonPull(class_1657 player, class_1937 world) {
        // Selects living entities in a 12-block square box, keeps those within 50 degrees of
        // facing on the horizontal plane, deals 0.5 damage and pulls each toward the player.
        if (!(world instanceof class_3218 serverWorld)) return;
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14660,
            class_3419.field_15248, 0.9f, 0.7f);
        player.method_7353(class_2561.method_43470("§dMettaton's Pulling Arm!"), true);
        double radius = 12.0;
        class_243 forward = player.method_5828(1.0f).method_1029();
        // cos 50 degrees is about 0.643. A target straight ahead has a dot product of 1 and
        // passes; one at 60 degrees off has 0.5 and is skipped.
        double cos = Math.cos(Math.toRadians(50)); // accept targets within ~50° of facing
        class_238 area = new class_238(player.method_23317() - radius, player.method_23318() - 1.0, player.method_23321() - radius,
                player.method_23317() + radius, player.method_23318() + 2.0, player.method_23321() + radius);
        for (class_1297 e : world.method_8333(player, area, ent -> ent instanceof class_1309 && ent.method_5805())) {
            class_1309 le = (class_1309) e;
            class_243 toTarget = le.method_19538().method_1020(player.method_19538());
            class_243 flat = new class_243(toTarget.field_1352, 0, toTarget.field_1350);
            // An entity almost directly above or below the player has no usable horizontal
            // direction, so it is skipped rather than normalized.
            if (flat.method_1027() < 1e-4) continue;
            class_243 dir = flat.method_1029();
            // Use flattened forward to avoid mostly vertical rejects when looking down
            class_243 flatForward = new class_243(forward.field_1352, 0, forward.field_1350).method_1029();
            if (dir.method_1026(flatForward) < cos) continue;
            le.method_5643(player.method_48923().method_48802(player), 0.5f);
            // The pull aims at a point 0.5 above the player's feet with length 1.4, but only its x
            // and z are used. The vertical velocity is fixed at 0.2 so targets are lifted slightly
            // whatever the height difference.
            class_243 pull = player.method_19538().method_1031(0.0, 0.5, 0.0).method_1020(le.method_19538()).method_1029().method_1021(1.4);
            le.method_5762(pull.field_1352, 0.2, pull.field_1350);
            le.field_6007 = true;
            // Draw chain-and-beam lines: from player to the target, and a thin energy beam
            class_243 start = player.method_33571();
            class_243 end = le.method_19538().method_1031(0.0, le.method_5751() * 0.5, 0.0);
            class_243 seg = end.method_1020(start);
            // Six particle points per block of distance, minimum 4; a target 10 blocks from the
            // eye gets 61 points.
            int steps = Math.max(4, (int)(seg.method_1033() * 6));
            for (int i = 0; i <= steps; i++) {
                double t = i / (double) steps;
                class_243 p = start.method_1019(seg.method_1021(t));
                serverWorld.method_14199(class_2398.field_29644, p.field_1352, p.field_1351, p.field_1350, 1, 0.02, 0.02, 0.02, 0.0);
                serverWorld.method_14199(class_2398.field_11205, p.field_1352, p.field_1351, p.field_1350, 1, 0.01, 0.01, 0.01, 0.0);
            }
        }
    }

    // Asriel – Star Rain: drop a volley of stars in front of the player
    private void asrielStarRain(class_1657 player, class_1937 world) {
        // All 40 stars are traced in full during this one call, so every star's damage lands in
        // the same tick rather than falling over time.
        if (!(world instanceof class_3218 serverWorld)) return;
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14800,
            class_3419.field_15248, 0.8f, 1.2f);
        player.method_7353(class_2561.method_43470("§5Asriel's Star Rain!"), true);
        int stars = 40;
        float baseYaw = player.method_36454();
        class_5819 rand = serverWorld.method_8409();
        for (int i = 0; i < stars; i++) {
            // The yaw offset is draw * 60 - 30, so draws from 0 to 1 spread the stars across 60
            // degrees centred on the facing direction.
            float yaw = baseYaw + (rand.method_43057() * 60f - 30f);
            double dist = 4 + rand.method_43058() * 10.0;
            class_243 offset = class_243.method_1030(0.0f, yaw).method_1029().method_1021(dist);
            double startX = player.method_23317() + offset.field_1352;
            double startZ = player.method_23321() + offset.field_1350;
            // Start height is 12 to 20 above the feet, and each star falls 14 blocks in 0.5 steps.
            // Example: with feet at y 64 and a draw of 0 the path starts at 76 and its last box
            // reaches down to 61.5. With a draw near 1 it starts near 84 and bottoms out about 5.5
            // above the feet, missing ground-level targets.
            double startY = player.method_23318() + 12 + rand.method_43058() * 8;
            // Descend and damage locally per star
            Set<Integer> hitThisStar = new HashSet<>();
            for (double y = startY; y > startY - 14; y -= 0.5) {
                serverWorld.method_14199(class_2398.field_11207, startX, y, startZ, 2, 0.04, 0.04, 0.04, 0.0);
                serverWorld.method_14199(class_2398.field_11240, startX, y, startZ, 1, 0.02, 0.02, 0.02, 0.0);
                // Damage check small area at current y around star path
                class_238 hit = new class_238(startX - 1.0, y - 1.0, startZ - 1.0, startX + 1.0, y + 1.0, startZ + 1.0);
                for (class_1297 e : world.method_8333(player, hit, ent -> ent instanceof class_1309 && ent.method_5805())) {
                    // The hit set is per star, so one entity can be hit by several stars; each hit
                    // also adds an upward velocity of 0.3.
                    if (!hitThisStar.add(e.method_5628())) continue;
                    ((class_1309) e).method_5643(player.method_48923().method_48802(player), 12.5f);
                    e.method_5762(0.0, 0.3, 0.0);
                    e.field_6007 = true;
                }
            }
        }
    }

    // Gaster – Dark Dash: short-range teleport in facing direction
    private void gasterDarkDash(class_1657 player, class_1937 world) {
        // Casts 24 blocks along the look from the eye and lands 1 block short of a hit, or 12
        // blocks ahead on a miss, then lowers the point by eye height to get feet level. The
        // teleport y is the larger of the current feet y and that point, so the dash never moves
        // the player downward.
        if (!(world instanceof class_3218 serverWorld)) return;
        // Particles at start
        serverWorld.method_14199(class_2398.field_11251, player.method_23317(), player.method_23318() + 0.2, player.method_23321(), 30, 0.4, 0.2, 0.4, 0.02);
        serverWorld.method_14199(class_2398.field_11234, player.method_23317(), player.method_23318() + 0.2, player.method_23321(), 6, 0.2, 0.1, 0.2, 0.02);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14879,
            class_3419.field_15248, 0.7f, 1.2f);

        // Raycast to find a landing spot up to ~24 blocks
        class_243 start = player.method_33571();
        class_243 dir = player.method_5828(1.0f).method_1029();
        class_243 end = start.method_1019(dir.method_1021(24.0));
        class_3965 bhr = world.method_17742(new class_3959(start, end,
            class_3959.class_3960.field_17558,
            class_3959.class_242.field_1348, player));

        class_243 targetPos;
        // Backing off 1 block along the ray keeps the landing point outside the surface that was
        // struck.
        if (bhr != null && bhr.method_17783() == class_239.class_240.field_1332) {
            // Land one block before impact point
            class_243 hit = bhr.method_17784();
            targetPos = hit.method_1020(dir.method_1021(1.0));
        } else {
            // No block: dash forward 12 blocks
            targetPos = start.method_1019(dir.method_1021(12.0));
        }

        // The ray ran at eye height; lower the point to where the feet go
        targetPos = targetPos.method_1031(0.0, -player.method_5751(), 0.0);

        // Perform teleport
        player.method_5859(targetPos.field_1352, Math.max(player.method_23318(), targetPos.field_1351), targetPos.field_1350);

        // Arrival effects
        serverWorld.method_14199(class_2398.field_11251, targetPos.field_1352, targetPos.field_1351 + 0.2, targetPos.field_1350, 40, 0.5, 0.2, 0.5, 0.03);
        serverWorld.method_14199(class_2398.field_11234, targetPos.field_1352, targetPos.field_1351 + 0.2, targetPos.field_1350, 8, 0.25, 0.1, 0.25, 0.02);
    }

    /**
     * Values are in ticks, shown in seconds by dividing by 20 in method_7836: Sans and Flowey at
     * 110 wait 5.5 s, Asgore at 160 waits 8 s. Any index not listed falls back to 60.
     */
    private int getCooldownTicks(int idx) {
        return switch (idx) {
            case 0 -> 60;  // Toriel
            case 1 -> 30;  // Papyrus
            case 2 -> 60;  // Undyne
            case 3 -> 110; // Sans
            case 4 -> 160; // Asgore
            case 5 -> 110; // Flowey
            case 6 -> 30;  // Mettaton
            case 7 -> 30;  // Asriel (Star Rain)
            case 8 -> 70;  // Gaster (Dark Dash)
            default -> 60;
        };
    }

    /**
     * The push points from the source's feet to the target's, flattened and scaled to force, with
     * a fixed upward 0.3. A target with almost the same x and z as the source gets no push,
     * because its direction would normalize from a near-zero vector.
     */
    private void knockbackFrom(class_1657 source, class_1309 target, double force) {
        class_243 dir = target.method_19538().method_1020(source.method_19538());
        // Keep push horizontal to prevent super launches
        class_243 norm = new class_243(dir.field_1352, 0, dir.field_1350);
        if (norm.method_1027() < 1.0e-4) return;
        norm = norm.method_1029().method_1021(force);
        // Velocity is added to whatever the target already has, then the field_6007 flag is set,
        // the same pairing the other velocity changes in this class use.
        target.method_5762(norm.field_1352, 0.3, norm.field_1350);
        target.field_6007 = true;
    }
}
