/*
 * Hooks the end of class_2170's constructor, so that once its dispatcher exists,
 * UndertaleAuSelectorCommands.register adds the mod's commands to it. Running at TAIL means every
 * command the constructor registers is already in place.
 */
package mirivio.mixin;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_7157;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import mirivio.UndertaleAuSelectorCommands;

@Mixin(class_2170.class)
public class CommandRegistrationMixin {
    
    @Inject(method = "<init>", at = @At("TAIL"))
    private void registerUndertaleCommands(class_2170.class_5364 environment, class_7157 registryAccess, CallbackInfo ci) {
        CommandDispatcher<class_2168> dispatcher = ((class_2170) (Object) this).method_9235();
        UndertaleAuSelectorCommands.register(dispatcher);
    }
}
