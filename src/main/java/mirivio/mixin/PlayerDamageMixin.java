/*
 * Intercepts the start of class_1657.method_64397 for class_3222 players whose data is
 * initialized, and can cancel the call by setting the return value to false. The checks run in a
 * fixed order: a dodge that moves the player a short random distance, then an 80% immunity for the
 * Error route when the AU name contains "Error", then sanity loss for Genocide and Insanity. The
 * first two return early, so a dodged hit never reaches the sanity step.
 */
package mirivio.mixin;

import java.util.Random;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8103;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import mirivio.UndertaleAuSelectorCommands;
import mirivio.UndertaleAuSelectorData;

@Mixin(class_1657.class)
public class PlayerDamageMixin {
    
    @Inject(method = "method_64397", at = @At("HEAD"), cancellable = true)
    private void mirivio$onPlayerDamage(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1657 player = (class_1657) (Object) this;
        
        if (player instanceof class_3222 serverPlayer) {
            UndertaleAuSelectorData data = UndertaleAuSelectorData.getOrCreate(serverPlayer);
            
            if (!data.isInitialized()) {
                return;
            }
            
            // Handle combat interactions based on character traits
            if (data.canDodge() && !source.method_48789(class_8103.field_42242)) {
                // Dodging ability - non-Humans can dodge some attacks
                data.performDodge();
                
                // Create dodge effect
                Random random = new Random();
                // Each offset is uniform in [-1, 1); for example, nextDouble() of 0.75 gives (0.75
                // - 0.5) * 2 = 0.5.
                double dodgeX = (random.nextDouble() - 0.5) * 2.0;
                double dodgeZ = (random.nextDouble() - 0.5) * 2.0;
                
                class_243 currentPos = player.method_19538();
                // The Y coordinate is kept, so the move is only horizontal.
                player.method_6082(currentPos.field_1352 + dodgeX, currentPos.field_1351, currentPos.field_1350 + dodgeZ, true);
                
                serverPlayer.method_7353(
                    class_2561.method_43470("*DODGE*").method_27692(class_124.field_1078), 
                    true
                );
                
                // Cancel the damage
                cir.setReturnValue(false);
                // Returning right after cancelling skips the Error and sanity checks for this hit.
                return;
            }
            
            // Error route special mechanics
            if ("Error".equals(data.getRoute()) && data.getCurrentAU().contains("Error")) {
                // Error AUs can be immune to most damage
                if (new Random().nextFloat() < 0.8f) { // 80% chance of glitch immunity
                    // Reached only when the dodge did not fire. A nextFloat() of 0.5 cancels the
                    // hit here, while 0.9 lets it continue to the sanity step.
                    serverPlayer.method_7353(
                        class_2561.method_43470("*G1itch3d d4m4g3 r3515t4nc3*")
                            .method_27692(class_124.field_1058), 
                        true
                    );
                    cir.setReturnValue(false);
                    return;
                }
            }
            
            // LV mechanics - taking damage reduces sanity
            if ("Genocide".equals(data.getRoute()) || "Insanity".equals(data.getRoute())) {
                // These routes reduce sanity when taking damage (LV effect)
                data.reduceSanity(1);
                
                // Trigger sanity messages
                UndertaleAuSelectorCommands.triggerSanityMessage(serverPlayer, data.getSanity());
            }
            
            // Neutral route loses no sanity from damage
            if ("Neutral".equals(data.getRoute())) {
                data.reduceSanity(0);
            }
        }
    }
}
