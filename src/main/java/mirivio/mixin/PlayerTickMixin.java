/*
 * Runs at the start of each class_1657.method_5773 call for class_3222 players whose data is
 * initialized. Every 20 counted ticks it applies regeneration and sanity messages, and for
 * Alphatale characters it gives chance-based gains of Cosmic Essence and Nexus Code level. The
 * counter is an instance field the mixin adds to each player object, and it advances only after
 * the initialized check, so uninitialized players count no ticks.
 */
package mirivio.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import mirivio.UndertaleAuSelectorCommands;
import mirivio.UndertaleAuSelectorData;

@Mixin(class_1657.class)
public class PlayerTickMixin {
    
    /**
     * Runs from 1 up to 100 and then back to 0; because 100 is a multiple of 20, checks fire at
     * 20, 40, 60, 80 and 100, and the spacing stays even across the reset.
     */
    private int tickCounter = 0;
    
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void mirivio$onPlayerTick(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        
        if (!(player instanceof class_3222 serverPlayer) || player.method_37908().field_9236) {
            return;
        }
        
        UndertaleAuSelectorData data = UndertaleAuSelectorData.getOrCreate(serverPlayer);
        
        if (!data.isInitialized()) {
            return;
        }
        
        tickCounter++;
        
        // Check every second (20 ticks) for mechanics
        if (tickCounter % 20 == 0) {
            // Regenerate stamina and mana
            handleRegeneration(data, serverPlayer);
            
            // Handle sanity effects
            handleSanityEffects(data, serverPlayer);
            
            // Alphatale mechanics
            if (data.isAlphataleCharacter()) {
                // Check for Cosmic Essence collection
                if (data.canUseCosmicEssence() && Math.random() < 0.1) {
                    // A 0.1 chance per check gives about one essence every 10 checks on average.
                    data.setCosmicEssence(data.getCosmicEssence() + 1);
                }
                
                // Check for Nexus Code reveal
                if (data.canUseNexusCode() && Math.random() < 0.02) {
                    // A 0.02 chance per check gives about one level every 50 checks on average.
                    data.setNexusCodeLevel(data.getNexusCodeLevel() + 1);
                }
            }
        }
        
        // Reset tick counter every 5 seconds to prevent overflow
        if (tickCounter >= 100) {
            tickCounter = 0;
        }
    }
    
    /**
     * Stamina gains 5 only when method_18798().method_1027() is below 0.01, while mana gains 3 on
     * every check.
     */
    private void handleRegeneration(UndertaleAuSelectorData data, class_3222 player) {
        // Regenerate stamina when nearly standing still
        if (player.method_18798().method_1027() < 0.01) {
            data.regenerateStamina(5);
        }
        
        // Regenerate mana
        data.regenerateMana(3);
    }
    
    /**
     * A Genocide or Insanity player below 50 sanity gets a message on each check. Below 25, any
     * route also has a 0.3 chance of another message, so a Genocide player at 20 can get two
     * messages in the same check.
     */
    private void handleSanityEffects(UndertaleAuSelectorData data, class_3222 player) {
        String route = data.getRoute();
        int sanity = data.getSanity();
        
        // Genocide and LV mechanics
        if ("Genocide".equals(route) || "Insanity".equals(route)) {
            if (sanity < 50) {
                UndertaleAuSelectorCommands.triggerSanityMessage(player, sanity);
            }
        }
        
        // Random sanity effects based on low sanity
        if (sanity < 25 && Math.random() < 0.3) {
            UndertaleAuSelectorCommands.triggerSanityMessage(player, sanity);
        }
    }
}
