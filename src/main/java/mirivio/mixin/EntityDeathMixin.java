package mirivio.mixin;

import java.util.Random;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import mirivio.UndertaleAuSelectorCommands;
import mirivio.UndertaleAuSelectorData;

@Mixin(class_1309.class)
public class EntityDeathMixin {
    
    /**
     * Runs at the start of the death handler, before vanilla death logic, and never cancels it.
     */
    @Inject(method = "method_6078", at = @At("HEAD"))
    private void mirivio$onEntityDeath(class_1282 damageSource, CallbackInfo ci) {
        class_1309 deadEntity = (class_1309) (Object) this;
        // Only process non-player deaths on the server
        if (deadEntity instanceof class_1657 || deadEntity.method_37908().field_9236) {
            return;
        }
        
        // Only kills credited to a server player count; indirect or environmental deaths with no
        // player attacker give nothing.
        if (damageSource.method_5529() instanceof class_3222 player) {
            UndertaleAuSelectorData data = UndertaleAuSelectorData.getOrCreate(player);
            
            if (!data.isInitialized()) {
                return;
            }
            
            String currentRoute = data.getRoute();
            
            // Route strings must match exactly, case included; "None" or any other value falls to
            // default and changes nothing.
            switch (currentRoute) {
                case "Genocide":
                    // Genocide: Kill EVERYTHING!
                    handleGenocideKill(data, player, deadEntity);
                    break;
                    
                case "Neutral":
                    // Neutral: Half progress from kills
                    handleNeutralKill(data, player, deadEntity);
                    break;
                    
                case "Insanity":
                    // Insanity: Sadistic killing, full of joy
                    handleInsanityKill(data, player, deadEntity);
                    break;
                    
                case "Error":
                    // Error: Broken code, glitched stats
                    handleErrorKill(data, player, deadEntity);
                    break;
                    
                case "Pacifist":
                    // Pacifist: No killing allowed, sanity reduction
                    data.addProgressionPoints(-10);
                    player.method_7353(
                        class_2561.method_43470("Killing goes against your pacifist nature... -10 progression points")
                            .method_27692(class_124.field_1061), 
                        false
                    );
                    data.reduceSanity(5);
                    break;
                    
                default:
                    // No route selected, no progression
                    break;
            }
        }
    }
    
    private void handleGenocideKill(UndertaleAuSelectorData data, class_3222 player, class_1309 victim) {
        Random random = new Random();
        
        int progressGain = getProgressionPoints(victim);
        data.addProgressionPoints(progressGain);
        
        // Genocide progression - increases LOVE with kills
        if (data.getProgressionPoints() >= data.getLevel() * 10 && data.getLevel() < 20) {
            data.setLevel(data.getLevel() + 1);
            player.method_7353(
                class_2561.method_43470("Your LOVE increased to " + data.getLevel())
                    .method_27692(class_124.field_1079), 
                false
            );
        }
        
        // Genocide is SAD! No joy, only pain and regret
        data.reduceSanity(random.nextInt(3) + 1); // Always reduce sanity
        
        // Send progress message
        player.method_7353(
            class_2561.method_43470("+" + progressGain + " EXP")
                .method_27692(class_124.field_1079), 
            true // Action bar message
        );
        
        // Sanity feedback
        UndertaleAuSelectorCommands.triggerSanityMessage(player, data.getSanity());
    }
    
    private void handleNeutralKill(UndertaleAuSelectorData data, class_3222 player, class_1309 victim) {
        // Neutral killing - less progress
        int progressGain = getProgressionPoints(victim) / 2; // Half progress
        data.addProgressionPoints(progressGain);
        
        // Character level progression
        if (data.getProgressionPoints() >= data.getLevel() * 15 && data.getLevel() < 10) {
            data.setLevel(data.getLevel() + 1);
            player.method_7353(
                class_2561.method_43470("Level increased to " + data.getLevel())
                    .method_27692(class_124.field_1054), 
                false
            );
        }
        
        // Minimal sanity change
        data.reduceSanity(1);
        
        // Send progress message
        player.method_7353(
            class_2561.method_43470("+" + progressGain + " EXP")
                .method_27692(class_124.field_1054), 
            true // Action bar message
        );
    }
    
    private void handleInsanityKill(UndertaleAuSelectorData data, class_3222 player, class_1309 victim) {
        Random random = new Random();
        
        // Insanity: Double progress from killing with joy
        int progressGain = getProgressionPoints(victim) * 2;
        data.addProgressionPoints(progressGain);
        
        // Insanity progression - gains levels faster with murderous joy
        if (data.getProgressionPoints() >= data.getLevel() * 8 && data.getLevel() < 40) { // Insanity has level 40!
            data.setLevel(data.getLevel() + 1);
            player.method_7353(
                class_2561.method_43470("INSANITY LEVEL " + data.getLevel() + "! HAHAHAHA!")
                    .method_27692(class_124.field_1064), 
                false
            );
        }
        
        // Insanity takes immense pleasure in killing
        data.reduceSanity(random.nextInt(5) + 3); // Big sanity loss
        
        // Send progress message
        player.method_7353(
            class_2561.method_43470("MURDER! +" + progressGain + " CHAOS POINTS!")
                .method_27692(class_124.field_1064), 
            true // Action bar message
        );
        
        // Sanity feedback
        UndertaleAuSelectorCommands.triggerSanityMessage(player, data.getSanity());
    }
    
    private void handleErrorKill(UndertaleAuSelectorData data, class_3222 player, class_1309 victim) {
        Random random = new Random();
        
        // Error route: Broken, glitched stats, unpredictable
        int progressGain = getProgressionPoints(victim);
        data.addProgressionPoints(progressGain);
        
        // Error progression - glitched level calculations
        if (data.getProgressionPoints() >= data.getLevel() * 12 && data.getLevel() < 25) { // Error has level 25
            data.setLevel(data.getLevel() + 1);
            player.method_7353(
                class_2561.method_43470("3rr0r L3v3l " + data.getLevel())
                    .method_27692(class_124.field_1058), 
                false
            );
        }
        
        // Error route has unpredictable sanity effects
        data.reduceSanity(random.nextInt(2) + 1);
        
        // Send progress message
        player.method_7353(
            class_2561.method_43470("*G1itch3d EXP: " + progressGain + "*")
                .method_27692(class_124.field_1058), 
            true // Action bar message
        );
    }
    
    /**
     * Matches substrings of the entity type's string form. The order matters: a name containing
     * both "skeleton" and "wither" gets 5, not 100.
     */
    private int getProgressionPoints(class_1309 entity) {
        String entityType = entity.method_5864().toString();
        
        if (entityType.contains("zombie") || entityType.contains("skeleton")) {
            return 5;
        } else if (entityType.contains("creeper") || entityType.contains("spider")) {
            return 8;
        } else if (entityType.contains("enderman") || entityType.contains("witch")) {
            return 15;
        } else if (entityType.contains("boss") || entityType.contains("wither") || entityType.contains("dragon")) {
            return 100;
        } else {
            return 3; // Default progression for other mobs
        }
    }
}
