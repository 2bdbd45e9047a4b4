/*
 * After vanilla fills a villager's render state, decodes the profession marker from the entity's
 * custom name and stores it on the state, where VillagerClothingFeatureRendererMixin later reads
 * it. The cast holds because VillagerEntityRenderStateMixin makes VillagerRenderState implement
 * OrbisProfessionRenderState.
 */
package dev.quavonia.orbisadditions.mixin;

import dev.quavonia.orbisadditions.OrbisProfessionRenderState;
import dev.quavonia.orbisadditions.ProfessionMarker;

import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.world.entity.npc.villager.Villager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(VillagerRenderer.class)
public abstract class VillagerEntityRendererMixin {
    @Inject(method = "extractRenderState",
            at = @At("TAIL"))
    private void orbisadditions$readProfession(
            Villager entity, VillagerRenderState state,
            float tickDelta, CallbackInfo ci) {
        OrbisProfessionRenderState custom = (OrbisProfessionRenderState) state;
        // Written on every extraction, and null when the name has no valid marker, so no id from
        // an earlier extraction remains.
        custom.orbisadditions$setProfession(ProfessionMarker.decode(entity.getCustomName()));
        custom.orbisadditions$setVisibleName(false);
    }
}
