/*
 * Gives setter access to Screen's final title field. @Mutable lifts the final modifier so that
 * MerchantScreenMixin can write the title after construction.
 */
package dev.quavonia.orbisadditions.mixin;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Screen.class)
public interface ScreenAccessor {
    @Accessor("title")
    @Mutable
    void orbisadditions$setTitle(Component title);
}
