/*
 * Replaces a trade screen's title with a translated profession name when the merchant is a
 * villager or zombie villager whose custom name carries a known profession marker. The merchant is
 * reached through MerchantScreenHandlerAccessor and its name is decoded with ProfessionMarker. Any
 * namespace is stripped, and the title is written through ScreenAccessor. Unknown or missing ids
 * leave the vanilla title.
 */
package dev.quavonia.orbisadditions.mixin;

import dev.quavonia.orbisadditions.ProfessionMarker;

import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.Merchant;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MerchantScreen.class)
public abstract class MerchantScreenMixin {
    /**
     * Runs at the end of the constructor, after the Screen superclass has stored the vanilla
     * title, so the write below replaces it.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void orbisadditions$localizeProfession(
            MerchantMenu handler, Inventory inventory, Component title, CallbackInfo ci) {
        Merchant merchant = ((MerchantScreenHandlerAccessor) handler).orbisadditions$getMerchant();
        // The merchant is not always an entity. In that case the key stays null and the title is
        // kept.
        String professionKey = null;
        if (merchant instanceof Villager villager) professionKey = ProfessionMarker.decode(villager.getCustomName());
        if (merchant instanceof ZombieVillager zombie) professionKey = ProfessionMarker.decode(zombie.getCustomName());
        // The namespace is dropped, so "orbis:chef" and "chef" both become "chef".
        if (professionKey != null && professionKey.indexOf(':') >= 0) {
            professionKey = professionKey.substring(professionKey.indexOf(':') + 1);
        }
        // These four ids match the ones VillagerClothingFeatureRendererMixin gives textures. Each
        // needs an orbisadditions.profession.<id> entry in the language files, or the raw key is
        // shown.
        if ("beekeeper".equals(professionKey) || "chef".equals(professionKey) || "miner".equals(professionKey) || "stupid".equals(professionKey)) {
            ((ScreenAccessor) this).orbisadditions$setTitle(
                    Component.translatable("orbisadditions.profession." + professionKey));
        }
    }
}
