/*
 * Hooks three living-entity methods for players who carry the item. The totem check gives one
 * revive per life when the item is in either hand, recording the player's UUID in
 * UndertaleBossAscensionItem.REVIVE_USED_THIS_LIFE, which ServerPlayerEntityMixin clears when the
 * player is copied on respawn. The movement-speed and jump hooks apply only while isBossMode is
 * true: the speed hook with the item in either hand, the jump hook with it in the main hand only.
 */
package evvevik.mixin;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_161;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import evvevik.UndertaleBossAscension;
import evvevik.UndertaleBossAscensionAdvancements;
import evvevik.item.UndertaleBossAscensionItem;

@Mixin(class_1309.class)
public class LivingEntityMixin {

    /**
     * Runs where damage, after armor, resistance, absorption and blocking, has left a living entity
     * dead and the game looks for a totem; non-players return at once.
     */
    @Inject(method = "tryUseTotem", at = @At("HEAD"), cancellable = true)
    private void undertale_boss_ascension$reviveOnce(class_1282 source, CallbackInfoReturnable<Boolean> cir) {
        // At runtime the mixin is merged into the entity class, so this is the entity itself; the
        // cast goes through Object because the mixin class is not a subtype at compile time.
        class_1309 self = (class_1309) (Object) this;
        if (!(self instanceof class_1657)) return;
        class_1657 player = (class_1657) self;

        // Check if the player is holding our item
        class_1799 main = player.method_5998(class_1268.field_5808);
        // Both hands are checked, so holding the item in the off hand also grants the revive.
        class_1799 off = player.method_5998(class_1268.field_5810);
        boolean hasItem = main.method_31574(UndertaleBossAscension.UndertaleBossAscension_ITEM)
                || off.method_31574(UndertaleBossAscension.UndertaleBossAscension_ITEM);
        // Returning without setting a value lets the game's own totem logic run unchanged.
        if (!hasItem) return;

        // The damage has killed; if this life hasn't been used, revive with 1 HP and effects
        if (!UndertaleBossAscensionItem.REVIVE_USED_THIS_LIFE.contains(player.method_5667())) {
            // Marked as used before healing, so later lethal hits in this life fall through to
            // the game's own totem check.
            UndertaleBossAscensionItem.REVIVE_USED_THIS_LIFE.add(player.method_5667());
            // Health is set to 1 and all current effects are cleared before the new ones are
            // added, so the three effects below are not wiped by the clear.
            player.method_6033(1.0f);
            player.method_6012();
            player.method_6092(new class_1293(class_1294.field_5924, 20 * 45, 1)); // Regeneration II for 45s
            // Durations are in ticks at 20 per second: 20 * 10 = 200 ticks, or 10 s; amplifier 1
            // means level II.
            player.method_6092(new class_1293(class_1294.field_5898, 20 * 10, 1));
            // 20 * 40 = 800 ticks, or 40 s, at amplifier 0, which is level I.
            player.method_6092(new class_1293(class_1294.field_5918, 20 * 40, 0));

            // Particles are spawned only through the server world, which sends them to nearby
            // clients; on a client-side call this block is skipped.
            if (player.method_37908() instanceof class_3218 serverWorld) {
                serverWorld.method_14199(class_2398.field_11201,
                        player.method_23317(), player.method_23318() + 1, player.method_23321(),
                        30, 0.6, 0.4, 0.6, 0.02);
                // A second, tighter and slower burst at the same point layers over the first.
                serverWorld.method_14199(class_2398.field_11201,
                        player.method_23317(), player.method_23318() + 1, player.method_23321(),
                        20, 0.5, 0.3, 0.5, 0.01);
            }
            // Passing null as the player makes the sound play for everyone nearby, the revived
            // player included.
            player.method_37908().method_43128(null,
                    player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14931, class_3419.field_15248, 1.0f, 1.0f);

            if (player instanceof class_3222 sp) {
                // The lookup returns null if no advancement with this id is loaded, so the check
                // below keeps a missing advancement from throwing.
                class_161 entry = sp.method_5682().method_3851().method_12896(UndertaleBossAscensionAdvancements.DETERMINATION);
                if (entry != null) {
                    // The criterion name must match the one defined in the advancement, or nothing
                    // is granted.
                    sp.method_14236().method_12878(entry, "revived");
                }
            }

            // Returning true tells damage that the player was saved, as a totem does.
            cir.setReturnValue(true);
        }
    }

    // Boost the movement speed returned by getMovementSpeed while in boss mode
    @Inject(method = "getMovementSpeed", at = @At("RETURN"), cancellable = true)
    private void undertale_boss_ascension$enhanceSpeed(CallbackInfoReturnable<Float> cir) {
        class_1309 entity = (class_1309) (Object) this;

        if (entity instanceof class_1657) {
            class_1657 player = (class_1657) entity;

            class_1799 mainHand = player.method_5998(class_1268.field_5808);
            class_1799 offHand = player.method_5998(class_1268.field_5810);

            // Here the item check is an identity compare on the held item, and boss mode must also
            // be on; either hand counts.
            boolean hasBossItem = (mainHand.method_7909() == UndertaleBossAscension.UndertaleBossAscension_ITEM ||
                                  offHand.method_7909() == UndertaleBossAscension.UndertaleBossAscension_ITEM) &&
                                  UndertaleBossAscensionItem.isBossMode(player);

            if (hasBossItem) {
                // The returned value is scaled rather than offset, so 0.1 becomes 0.115.
                float currentSpeed = cir.getReturnValue();
                // Increase by 15% (relative)
                cir.setReturnValue(currentSpeed * 1.15f);
            }
        }
    }

    /**
     * Injected at the end of jump, after the game has set the normal jump velocity, so the boost
     * adds to it instead of being overwritten.
     */
    @Inject(method = "jump", at = @At("TAIL"))
    private void undertale_boss_ascension$boostJump(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;

        if (entity instanceof class_1657) {
            class_1657 player = (class_1657) entity;

            class_1799 mainHand = player.method_5998(class_1268.field_5808);
            // Unlike the speed hook, only the main hand counts here.
            if (mainHand.method_7909() == UndertaleBossAscension.UndertaleBossAscension_ITEM) {
                if (UndertaleBossAscensionItem.isBossMode(player)) {
                    class_243 velocity = player.method_18798();
                    // Only the vertical component changes; a vertical velocity of 0.42 becomes
                    // 0.72, and horizontal motion is kept.
                    player.method_18800(velocity.field_1352, velocity.field_1351 + 0.3, velocity.field_1350);
                    player.field_6007 = true;

                    // The cloud under the player's feet is spawned only when running on the server
                    // world.
                    if (player.method_37908() instanceof class_3218 serverWorld) {
                        serverWorld.method_14199(
                                class_2398.field_11204,
                                player.method_23317(), player.method_23318(), player.method_23321(),
                                10, 0.3, 0.1, 0.3, 0.05
                        );
                    }
                }
            }
        }
    }
}
