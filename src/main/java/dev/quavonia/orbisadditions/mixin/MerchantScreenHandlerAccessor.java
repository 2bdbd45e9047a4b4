/*
 * Exposes MerchantMenu's trader field so that MerchantScreenMixin can find which merchant the
 * trade screen belongs to.
 */
package dev.quavonia.orbisadditions.mixin;

import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.Merchant;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MerchantMenu.class)
public interface MerchantScreenHandlerAccessor {
    @Accessor("trader")
    Merchant orbisadditions$getMerchant();
}
