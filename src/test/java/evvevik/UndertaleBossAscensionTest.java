/*
 * Runs the mod end to end: each test writes a script of console commands, launches the game on it
 * through Launch.main and checks the lines the game prints. play swaps System.in and System.out
 * for one run and restores them in a finally block, so a launch that throws does not leave the
 * next test on captured streams. Launch.main builds a new game class loader on every call, so each
 * play starts with freshly loaded game and mod classes. inBossMode puts the BOSS_MODE prefix
 * before a script, and count and after pick out the printed lines that tests check.
 */
package evvevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.loader.Launch;

/** Each test starts the mod in the stand-in host, as the README's start command does, and reads what it prints. */
class UndertaleBossAscensionTest {
    /**
     * The full registry id, namespace before the colon. Tests match it inside printed lines such
     * as the registration line and the Combat tab listing.
     */
    private static final String ITEM = "undertale-boss-ascension-gcc5ngx3:undertale_boss_ascension_gcc5ngx3";
    private static final String GIVE = "give " + ITEM;
    /**
     * Gives the item, then uses it while sneaking, which toggles boss mode on. It then stops
     * sneaking so that later use commands cast the selected ability instead of toggling boss mode
     * back off.
     */
    private static final String[] BOSS_MODE = {GIVE, "sneak on", "use", "sneak off"};

    private static List<String> play(String... commands) throws Exception {
        // Keeps the real streams so the finally block can put them back.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // One command per line. play() with no commands gives empty input, which still launches
        // and loads the mod, as the first test relies on.
        System.setIn(new ByteArrayInputStream(String.join("\n", commands).getBytes(StandardCharsets.UTF_8)));
        // Autoflush is on and both ends use UTF-8, so symbols such as § and ⇧ in messages survive
        // the round trip.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Launch.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // Each println of the game becomes one list entry.
        return printed.toString(StandardCharsets.UTF_8).lines().toList();
    }

    private static List<String> inBossMode(String... commands) throws Exception {
        // Example: inBossMode("use") builds {give, sneak on, use, sneak off, use}, five commands.
        String[] all = new String[BOSS_MODE.length + commands.length];
        System.arraycopy(BOSS_MODE, 0, all, 0, BOSS_MODE.length);
        System.arraycopy(commands, 0, all, BOSS_MODE.length, commands.length);
        return play(all);
    }

    private static long count(List<String> lines, String part) {
        // This is a substring match, so a short part such as "removed" counts every line that
        // contains it anywhere.
        return lines.stream().filter(line -> line.contains(part)).count();
    }

    /** The lines printed after the first one that contains this text. */
    private static List<String> after(List<String> lines, String part) {
        // This finds the first line containing the part and then takes its index with indexOf;
        // equal lines resolve to the earliest, which is that same line. If no line matches,
        // orElseThrow fails the test with NoSuchElementException. The result is a subList view of
        // lines.
        return lines.subList(lines.indexOf(lines.stream().filter(l -> l.contains(part)).findFirst().orElseThrow()) + 1, lines.size());
    }

    @Test
    void loadRunsBothInitializersRegistersTheItemAndAppliesTheMixins() throws Exception {
        // With no commands, the output holds only what loading prints.
        List<String> lines = play();
        assertEquals(1, count(lines, "Initializing Undertale Boss Ascension Mod!"));
        assertEquals(1, count(lines, "Undertale Boss Ascension Mod Client Initializer loaded."));
        assertTrue(lines.contains("registered " + ITEM));
        assertTrue(lines.contains("mixin evvevik.mixin.LivingEntityMixin applied to net.minecraft.class_1309"));
        assertTrue(lines.contains("mixin evvevik.mixin.PlayerEntityMixin applied to net.minecraft.class_1657"));
        assertTrue(lines.contains("mixin evvevik.mixin.ServerPlayerEntityMixin applied to net.minecraft.class_3222"));
    }

    @Test
    void combatTabListsTheItem() throws Exception {
        assertTrue(play("creative").contains("Combat tab: [" + ITEM + "]"));
    }

    @Test
    void itemTooltipShowsDescriptionControlsAndAdvancedLines() throws Exception {
        // A plain tooltip must show the description and the key controls but no advanced lines.
        // The "tooltip advanced" command adds them.
        List<String> plain = play(GIVE, "tooltip");
        assertTrue(plain.contains("tooltip: Undertale Boss Ascension"));
        assertTrue(plain.contains("tooltip: Grants the combined powers of all Undertale bosses"));
        assertTrue(plain.contains("tooltip: • G - Next Ability; R - Previous Ability"));
        assertEquals(0, count(plain, "Advanced Info:"));
        List<String> advanced = play(GIVE, "tooltip advanced");
        assertTrue(advanced.contains("tooltip: Advanced Info:"));
        assertTrue(advanced.contains("tooltip: Boss abilities cycle through 9 states"));
    }

    @Test
    void clientTooltipShowsTheShiftHintOrWithShiftTheFullList() throws Exception {
        // Without shift, the tooltip shows only the hint. With shift, the hint is gone and the
        // full effect and ability list appears, with Asriel listed once as ability 8.
        List<String> hint = play(GIVE, "tooltip");
        assertTrue(hint.contains("tooltip: Hold ⇧ Shift for detailed abilities"));
        assertEquals(0, count(hint, "Boss Abilities:"));
        List<String> full = play(GIVE, "tooltip shift");
        assertEquals(0, count(full, "Hold ⇧ Shift"));
        assertTrue(full.contains("tooltip: Boss Mode Effects:"));
        assertTrue(full.contains("tooltip: • +20 Hearts (Health Boost V)"));
        assertEquals(1, count(full, "8. Asriel - Star Rain"));
    }

    @Test
    void sneakUseTurnsBossModeOnAndOff() throws Exception {
        // The first use after sneak on turns boss mode on; the second, still sneaking, turns it
        // off.
        List<String> lines = play(GIVE, "sneak on", "use", "use");
        // The lines between the give confirmation and the activation particles are exactly the
        // four effects, the message and the sound. 72000 ticks is one hour at 20 ticks a second,
        // and amplifier 4 is the level V that the tooltip names.
        List<String> on = lines.subList(lines.indexOf("gave " + ITEM) + 1, lines.indexOf("particles {field_11216=100}"));
        assertEquals(List.of("#1 player got HEALTH_BOOST amplifier 4 for 72000 ticks", "#1 player got RESISTANCE amplifier 2 for 72000 ticks",
                "#1 player got STRENGTH amplifier 1 for 72000 ticks", "#1 player got SPEED amplifier 1 for 72000 ticks",
                "message: §6Boss Mode Activated! You feel the power of all Undertale bosses!", "sound field_14671 pitch 1.5"), on);
        // Turning boss mode off removes the effects in the same order they were given, then plays
        // the lower-pitched sound and smoke.
        assertEquals(List.of("#1 player lost HEALTH_BOOST", "#1 player lost RESISTANCE", "#1 player lost STRENGTH", "#1 player lost SPEED",
                "message: §7Boss Mode Deactivated", "sound field_14671 pitch 0.5", "particles {SMOKE=30}"), after(lines, "particles {field_11216=100}"));
    }

    @Test
    void useOutsideBossModeOnlyGivesTheHint() throws Exception {
        // after(..., "gave ") keeps only what the use printed, which is just the hint.
        assertEquals(List.of("message: §7Activate Boss Mode (Shift + Right-click) to use abilities."), after(play(GIVE, "use"), "gave "));
    }

    @Test
    void useCastsTheSelectedAbilityThenRecharges() throws Exception {
        // The first use casts the default ability, Toriel; the second falls inside the cooldown.
        // 3.0s at 20 ticks a second is 60 ticks.
        List<String> lines = after(inBossMode("use", "use"), "Boss Mode Activated");
        assertTrue(lines.contains("#1 player got REGENERATION amplifier 2 for 200 ticks"));
        assertTrue(lines.contains("#1 player got FIRE_RESISTANCE amplifier 0 for 600 ticks"));
        assertTrue(lines.contains("message: §cToriel's Protective Fire activated!"));
        assertEquals("message: §7Ability recharging... 3.0s", lines.get(lines.size() - 1));
    }

    @Test
    void cooldownIsReadyAfterItsTicksAfterAWorldChangeAndWhenTimeGoesBack() throws Exception {
        // Trace: the first use casts (1). After tick 59 one tick is left, so that use prints
        // 0.05s. After one more tick the use casts (2). After the dimension change the use casts
        // at once (3). Jumping time to 1000 lets the next use cast (4). Moving time back to 10
        // still lets the last use cast (5). So there is exactly one recharging line and five
        // casts.
        List<String> lines = inBossMode("use", "tick 59", "use", "tick", "use", "dimension minecraft:the_nether", "use",
                "time 1000", "use", "time 10", "use");
        assertEquals(List.of("message: §7Ability recharging... 0.05s"), lines.stream().filter(l -> l.contains("recharging")).toList());
        assertEquals(5, count(lines, "Toriel's Protective Fire activated!"));
    }

    @Test
    void keysCycleTheAbilityOnTheServer() throws Exception {
        List<String> lines = inBossMode("key G", "key R");
        // The first particles line is the activation one, so the two lines after it belong to key
        // G: the packet, then the server's selection message.
        assertEquals(List.of("packet sent: undertale-boss-ascension-gcc5ngx3:cycle_next", "message: §dSelected: §fPapyrus – Bone Fangs"),
                after(lines, "particles").subList(0, 2));
        assertEquals(List.of("packet sent: undertale-boss-ascension-gcc5ngx3:cycle_prev", "message: §dSelected: §fToriel – Protective Fire"),
                lines.subList(lines.size() - 2, lines.size()));
        // Outside boss mode, key G still reaches the server but only brings the hint.
        assertTrue(play(GIVE, "key G").contains("message: §7Activate Boss Mode (Shift + Right-click) to use abilities."));
    }

    @Test
    void cyclingBackFromTheFirstAbilityWrapsToTheLast() throws Exception {
        // Ability order, traced by key presses across these tests: G steps from Toriel to Papyrus,
        // Undyne and Sans; R steps from Toriel back to Gaster, Asriel, Mettaton, Flowey and
        // Asgore.
        assertTrue(inBossMode("key R").contains("message: §dSelected: §fGaster – Dark Dash"));
    }

    @Test
    void keysSendNothingWithoutTheItemInTheMainHand() throws Exception {
        // swap moves the item to the off hand, so neither key sends a packet.
        assertEquals(0, count(play(GIVE, "swap", "key G", "key R"), "packet sent"));
    }

    @Test
    void papyrusSpawnsFangsAndHurtsTheMobInItsPath() throws Exception {
        // One G press selects Papyrus. The mob at z 6 starts at 20 health, as the untouched mobs
        // in later status lines show, and is left at 7.5 after 12.5 damage.
        List<String> lines = inBossMode("spawn 0.5 64 6", "key G", "use");
        assertTrue(lines.contains("#3 mob took 12.5 damage, health 7.5"));
        assertEquals(32, count(lines, "evoker_fangs at"));
        // Blocks at y 66 along z 4 to 8 form a roof over the path; fangs still spawn under it and
        // still hit the mob.
        List<String> underARoof = inBossMode("block 0 66 4", "block 0 66 5", "block 0 66 6", "block 0 66 7", "block 0 66 8",
                "spawn 0.5 64 6", "key G", "use");
        assertTrue(underARoof.contains("spawned #11 evoker_fangs at (0.50, 64.00, 6.25)"));
        assertTrue(underARoof.contains("#3 mob took 12.5 damage, health 7.5"));
    }

    @Test
    void undyneSpearsHurtTheMobAhead() throws Exception {
        // Two G presses select Undyne.
        assertTrue(inBossMode("spawn 0.5 64 6", "key G", "key G", "use").contains("#3 mob took 17.5 damage, health 2.5"));
    }

    @Test
    void sansBeamHurtsAndBurnsTheMobAhead() throws Exception {
        // Three G presses select Sans. The mob at (5, 64, -5) is not ahead, and status shows it
        // still at 20.0 with no velocity.
        List<String> lines = inBossMode("spawn 0.5 64 10", "spawn 5 64 -5", "key G", "key G", "key G", "use", "status");
        assertTrue(lines.contains("#3 mob took 20.0 damage, health 0.0"));
        assertTrue(lines.contains("#3 mob set on fire for 3 s"));
        assertTrue(lines.contains("#4 mob at (5.00, 64.00, -5.00) velocity (0.00, 0.00, 0.00) health 20.0 effects []"));
    }

    @Test
    void asgoreSlamHurtsAndBurnsMobsAround() throws Exception {
        // Five R presses from Toriel select Asgore. The nearer mob is hit, while the one at (7,
        // 64, 0) is out of reach and keeps 20.0 health.
        List<String> lines = inBossMode("spawn 3 64 -3", "spawn 7 64 0", "key R", "key R", "key R", "key R", "key R", "use", "status");
        assertTrue(lines.contains("#3 mob took 25.0 damage, health 0.0"));
        assertTrue(lines.contains("#3 mob set on fire for 4 s"));
        assertTrue(lines.contains("#4 mob at (7.00, 64.00, 0.00) velocity (0.00, 0.00, 0.00) health 20.0 effects []"));
    }

    @Test
    void floweyTntExplodesAtTheBlockItHits() throws Exception {
        // Four R presses select Flowey. Of the five TNT spawned, only #6 meets the block at (0,
        // 65, 8) and is removed by exploding; the blast hurts the mob at z 7.
        List<String> lines = inBossMode("block 0 65 8", "spawn 0.5 64 7", "key R", "key R", "key R", "key R", "use");
        assertEquals(5, count(lines, " tnt at "));
        assertTrue(lines.contains("explosion at (0.50, 65.62, 8.00) power 1.6"));
        assertTrue(lines.contains("#3 mob took 15.0 damage, health 5.0"));
        assertTrue(lines.contains("#6 tnt removed"));
        assertEquals(1, count(lines, "removed"));
    }

    @Test
    void floweyTntWithNoBlockInFrontStays() throws Exception {
        // Five spawn lines and five status lines each contain " tnt at ", giving 10. Nothing is
        // removed, so nothing explodes.
        List<String> lines = inBossMode("key R", "key R", "key R", "key R", "use", "status");
        assertEquals(0, count(lines, "explosion"));
        assertEquals(0, count(lines, "removed"));
        assertEquals(10, count(lines, " tnt at "));
    }

    @Test
    void mettatonPullsTheMobInFront() throws Exception {
        // Three R presses select Mettaton. The mob ahead loses 0.5 health and gets pulled toward
        // the player, with z velocity -1.39 and a 0.20 lift, while the mob behind is untouched.
        List<String> lines = inBossMode("spawn 0.5 64 6", "spawn 0.5 64 -6", "key R", "key R", "key R", "use", "status");
        assertTrue(lines.contains("#3 mob at (0.50, 64.00, 6.00) velocity (0.00, 0.20, -1.39) health 19.5 effects []"));
        assertTrue(lines.contains("#4 mob at (0.50, 64.00, -6.00) velocity (0.00, 0.00, 0.00) health 20.0 effects []"));
    }

    @Test
    void asrielStarsFallOnMobsAhead() throws Exception {
        // Two R presses select Asriel. The regex pulls the count after field_11207 from the last
        // printed line.
        List<String> lines = inBossMode("spawn 3 64 8", "key R", "key R", "use");
        assertTrue(lines.contains("#3 mob took 12.5 damage, health 7.5"));
        assertEquals(2240, Integer.parseInt(lines.get(lines.size() - 1).replaceAll(".*field_11207=(\\d+).*", "$1")));
    }

    @Test
    void gasterLandsOneBlockShortOfTheBlockAhead() throws Exception {
        // One R press selects Gaster. With a block at z 10 in the way, the dash stops at 9.00.
        assertTrue(inBossMode("block 0 65 10", "key R", "use").contains("#1 player teleported to (0.50, 64.00, 9.00)"));
    }

    @Test
    void gasterWithNoBlockInReachDashesTwelveBlocks() throws Exception {
        // With nothing to hit, the dash ends at 12.50, twelve blocks on.
        assertTrue(inBossMode("key R", "use").contains("#1 player teleported to (0.50, 64.00, 12.50)"));
    }

    @Test
    void lethalDamageWithTheItemRevivesWithOneHealth() throws Exception {
        // 25 damage takes the player from 20 to 0, and the revive follows in exactly this order.
        // Index 7 is the status line, which shows the player back at 1.0 health.
        List<String> lines = after(play(GIVE, "hurt 25", "status"), "gave ");
        assertEquals(List.of("#1 player took 25.0 damage, health 0.0", "#1 player got REGENERATION amplifier 1 for 900 ticks", "#1 player got ABSORPTION amplifier 1 for 200 ticks",
                "#1 player got FIRE_RESISTANCE amplifier 0 for 800 ticks", "sound field_14931 pitch 1.0",
                "advancement undertale-boss-ascension-gcc5ngx3:determination criterion revived granted", "particles {field_11201=50}"),
                lines.subList(0, 7));
        assertTrue(lines.get(7).contains("health 1.0"));
        // In boss mode the same hurt 25 lands as only 10.0 damage, so the player survives and no
        // revive runs.
        List<String> survivable = inBossMode("hurt 25");
        assertTrue(survivable.contains("#1 player took 10.0 damage, health 10.0"));
        assertEquals(0, count(survivable, "got REGENERATION"));
    }

    @Test
    void reviveComesOnceALifeAndOnlyWithTheItem() throws Exception {
        // The first hit is revived; the second, in the same life, kills #1. The respawned player,
        // #3, holds no item, so its hit is fatal too.
        List<String> lines = play(GIVE, "hurt 25", "hurt 25", "respawn", "hurt 25");
        assertEquals(1, count(lines, "got REGENERATION"));
        assertTrue(lines.contains("#1 player died"));
        assertTrue(lines.contains("#3 player died"));
    }

    @Test
    void respawnResetsTheRevive() throws Exception {
        // After respawn the item is given to the new player #3, whose revive is available again.
        List<String> lines = play(GIVE, "hurt 25", "respawn", GIVE, "hurt 25");
        assertTrue(lines.contains("#3 player got REGENERATION amplifier 1 for 900 ticks"));
        assertEquals(0, count(lines, "#3 player died"));
    }

    @Test
    void bossModeRaisesMovementSpeed() throws Exception {
        // Boss mode raises speed by 15%: 0.1 × 1.15 = 0.115.
        assertTrue(play(GIVE, "speed").contains("#1 player movement speed 0.1"));
        assertTrue(inBossMode("speed").contains("#1 player movement speed 0.115"));
    }

    @Test
    void offHandCountsForSpeedAndReviveButNotForJumpOrAttack() throws Exception {
        // With the item in the off hand, speed stays 0.115 and hurt 60 is still revived. The jump
        // keeps the plain 0.42 instead of boss mode's 0.72, and attacks play no field_15016 sound.
        List<String> lines = inBossMode("swap", "speed", "jump", "spawn 0.5 64 2", "attack 3", "hurt 60");
        assertTrue(lines.contains("#1 player movement speed 0.115"));
        assertTrue(lines.contains("#1 player velocity (0.00, 0.42, 0.00)"));
        assertEquals(0, count(lines, "field_15016"));
        assertTrue(lines.contains("#1 player got REGENERATION amplifier 1 for 900 ticks"));
    }

    @Test
    void bossModeJumpGoesHigher() throws Exception {
        assertTrue(inBossMode("jump").contains("#1 player velocity (0.00, 0.72, 0.00)"));
    }

    @Test
    void bossModeAttackRollsFireSlownessWeaknessOrNothing() throws Exception {
        // 4 spawn commands plus 4 × 15 attacks fill all 64 slots.
        String[] commands = new String[64];
        for (int mob = 0; mob < 4; mob++) {
            // Mobs stand at x 0, 3, 6 and 9 and get ids #3 to #6, which is why each attack targets
            // mob + 3.
            commands[mob] = "spawn " + (mob * 3) + " 64 2";
            // Mob 0's attacks fill indexes 4 to 18, and mob 3's fill 49 to 63, the last slot.
            for (int hit = 0; hit < 15; hit++) commands[4 + mob * 15 + hit] = "attack " + (mob + 3);
        }
        List<String> lines = inBossMode(commands);
        long fire = count(lines, "set on fire for 8 s");
        long slowness = count(lines, "got SLOWNESS amplifier 2 for 60 ticks");
        long weakness = count(lines, "got WEAKNESS amplifier 1 for 100 ticks");
        assertEquals(60, count(lines, "sound field_15016 pitch 0.7"));
        // Every one of the 60 hits plays the sound; each effect must appear at least once, and the
        // total under 60 shows that some hits roll nothing. On failure, lines::toString prints the
        // whole output.
        assertTrue(fire > 0 && slowness > 0 && weakness > 0 && fire + slowness + weakness < 60, lines::toString);
    }

    @Test
    void holdingTheItemGrantsTheObtainCriterionAtTheNextTick() throws Exception {
        String granted = "advancement undertale-boss-ascension-gcc5ngx3:obtain_undertale_boss_ascension criterion obtained granted";
        // Giving the item alone does not grant the criterion; it takes one tick with the item
        // held.
        assertFalse(play(GIVE).contains(granted));
        assertTrue(play(GIVE, "tick").contains(granted));
    }
}
