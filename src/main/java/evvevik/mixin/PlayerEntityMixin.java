/*
 * Adds random status effects to living targets hit by a player whose main hand holds the item
 * while isBossMode is true. The roll and all effects run only on the server, and one sound plays
 * after every such hit, whichever branch was picked.
 */
package evvevik.mixin;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import evvevik.UndertaleBossAscension;
import evvevik.item.UndertaleBossAscensionItem;

@Mixin(class_1657.class)
public class PlayerEntityMixin {

    /**
     * Injected at the head of attack, so the effect is applied before the hit itself is processed,
     * and it runs for every attack on a living target regardless of its outcome.
     */
    @Inject(method = "attack", at = @At("HEAD"))
    private void undertale_boss_ascension$onAttack(class_1297 target, CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;

        class_1799 mainHand = player.method_5998(class_1268.field_5808);
        if (mainHand.method_7909() == UndertaleBossAscension.UndertaleBossAscension_ITEM) {
            // Non-living targets get nothing, since effects and fire need a living entity.
            if (UndertaleBossAscensionItem.isBossMode(player) && target instanceof class_1309) {
                class_1309 livingTarget = (class_1309) target;

                // 30% fire, 20% slowness, 20% weakness, otherwise nothing
                if (!player.method_37908().field_9236) {
                    // The single roll is compared against rising thresholds; for example 0.45
                    // fails the first test and passes the second, giving slowness.
                    double random = Math.random();
                    if (random < 0.3) {
                        // Sets the target on fire for 8 seconds.
                        livingTarget.method_5639(8);
                        if (player.method_37908() instanceof class_3218 serverWorld) {
                            serverWorld.method_14199(class_2398.field_11240,
                                    livingTarget.method_23317(), livingTarget.method_23318() + 1, livingTarget.method_23321(),
                                    15, 0.3, 0.5, 0.3, 0.1);
                        }
                    } else if (random < 0.5) {
                        // 60 ticks, or 3 s, at amplifier 2, which is level III.
                        livingTarget.method_6092(new class_1293(class_1294.field_5909, 60, 2));
                        if (player.method_37908() instanceof class_3218 serverWorld) {
                            serverWorld.method_14199(class_2398.field_23956,
                                    livingTarget.method_23317(), livingTarget.method_23318() + 1, livingTarget.method_23321(),
                                    20, 0.4, 0.6, 0.4, 0.05);
                        }
                    } else if (random < 0.7) {
                        // 100 ticks, or 5 s, at amplifier 1, which is level II.
                        livingTarget.method_6092(new class_1293(class_1294.field_5911, 100, 1));
                        if (player.method_37908() instanceof class_3218 serverWorld) {
                            serverWorld.method_14199(class_2398.field_29644,
                                    livingTarget.method_23317(), livingTarget.method_23318() + 1, livingTarget.method_23321(),
                                    25, 0.3, 0.8, 0.3, 0.15);
                        }
                    }

                    // Plays at the attacker's position on every server-side boss-mode hit,
                    // including rolls of 0.7 or more that add no effect.
                    player.method_37908().method_43128(null,
                            player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_15016, class_3419.field_15248, 0.8f, 0.7f);
                }
            }
        }
    }
}
