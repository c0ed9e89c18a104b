package mirivio.mixin;

import net.minecraft.class_2487;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import mirivio.UndertaleAuSelector;
import mirivio.UndertaleAuSelectorData;

/**
 * Saves and loads each player's selector data with the player's own NBT, under the mod's id, so a
 * binding survives a restart.
 */
@Mixin(class_3222.class)
public class PlayerSaveMixin {
    
    /**
     * Injected at the tail, so the mod's compound is added after the player's own fields are
     * written.
     */
    @Inject(method = "method_5652", at = @At("TAIL"))
    private void mirivio$writeAuData(class_2487 nbt, CallbackInfo ci) {
        // The cast through Object is needed because this mixin class is not a subtype of the
        // player at compile time.
        class_3222 player = (class_3222) (Object) this;
        nbt.method_10566(UndertaleAuSelector.MOD_ID, UndertaleAuSelectorData.getOrCreate(player).writeToNbt());
    }
    
    /**
     * A player saved before the mod was added has no compound and keeps the defaults.
     */
    @Inject(method = "method_5749", at = @At("TAIL"))
    private void mirivio$readAuData(class_2487 nbt, CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;
        // Loads into the same object that getOrCreate later returns for this player.
        nbt.method_10562(UndertaleAuSelector.MOD_ID).ifPresent(UndertaleAuSelectorData.getOrCreate(player)::readFromNbt);
    }
}
