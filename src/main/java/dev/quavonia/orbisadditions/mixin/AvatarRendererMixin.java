/*
 * Swaps a player's cape texture into the render state after vanilla extraction has filled it. Only
 * players that ModdedPlayers accepts are looked up. CapeManager.textureFor may start a fetch and
 * returns the currently registered id, or null, in which case the vanilla skin is left alone.
 */
package dev.quavonia.orbisadditions.mixin;

import dev.quavonia.orbisadditions.CapeManager;
import dev.quavonia.orbisadditions.ModdedPlayers;

import java.util.UUID;

import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.player.PlayerSkin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AvatarRenderer.class)
public abstract class AvatarRendererMixin {
    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/Avatar;Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;F)V", at = @At("TAIL"))
    private void orbisadditions$customCape(Avatar avatar, AvatarRenderState state, float tickProgress, CallbackInfo ci) {
        UUID uuid = avatar.getUUID();
        if (!ModdedPlayers.has(uuid)) return;
        Identifier cape = CapeManager.textureFor(uuid);
        // A null id means no cape is registered yet or the player has none; the vanilla skin is
        // kept.
        if (cape == null || state.skin == null) return;
        PlayerSkin original = state.skin;
        // The skin is rebuilt rather than edited, copying every field except the cape from the
        // original.
        state.skin = new PlayerSkin(
                original.body(),
                new ClientAsset.ResourceTexture(cape),
                original.elytra(),
                original.model(),
                original.secure()
        );
    }
}
