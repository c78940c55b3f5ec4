/*
 * Keeps two pieces of per-player state in step on the server. Each tick it grants the obtain
 * advancement while the item is anywhere in the inventory, and on respawn copying it clears the
 * player's entry in the revive set used by LivingEntityMixin.
 */
package evvevik.mixin;

import java.util.UUID;

import net.minecraft.class_161;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import evvevik.UndertaleBossAscension;
import evvevik.UndertaleBossAscensionAdvancements;
import evvevik.item.UndertaleBossAscensionItem;

@Mixin(class_3222.class)
public class ServerPlayerEntityMixin {

    // Mark the obtain advancement when the server-side player has the item in the inventory
    @Inject(method = "tick", at = @At("TAIL"))
    private void undertale_boss_ascension$grantOnFirstTick(CallbackInfo ci) {
        class_3222 self = (class_3222) (Object) this;
        // This check and the advancement lookup run on every tick while the item is carried, not
        // just once; a missing advancement id yields null and is skipped.
        if (self.method_31548().method_7379(new class_1799(UndertaleBossAscension.UndertaleBossAscension_ITEM))) {
            class_161 entry = self.method_5682().method_3851().method_12896(UndertaleBossAscensionAdvancements.OBTAIN_ITEM);
            if (entry != null) {
                self.method_14236().method_12878(entry, "obtained");
            }
        }
    }

    // Reset the once-per-life revive flag when the player is copied on respawn
    @Inject(method = "copyFrom", at = @At("TAIL"))
    private void undertale_boss_ascension$resetReviveFlag(class_3222 oldPlayer, boolean alive, CallbackInfo ci) {
        // The UUID is taken from the new player object, and the removal runs whatever the alive
        // flag says, so the next lethal hit can use the revive again.
        UUID id = ((class_3222) (Object) this).method_5667();
        UndertaleBossAscensionItem.REVIVE_USED_THIS_LIFE.remove(id);
    }
}
