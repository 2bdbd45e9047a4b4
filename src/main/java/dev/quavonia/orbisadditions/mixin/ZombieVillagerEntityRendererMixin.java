/*
 * After vanilla fills a zombie villager's render state, decodes the profession marker from the
 * entity's custom name and stores it on the state for the profession layer to read. The cast holds
 * because ZombieVillagerRenderStateMixin makes ZombieVillagerRenderState implement
 * OrbisProfessionRenderState.
 */
package dev.quavonia.orbisadditions.mixin;

import dev.quavonia.orbisadditions.OrbisProfessionRenderState;
import dev.quavonia.orbisadditions.ProfessionMarker;

import net.minecraft.client.renderer.entity.ZombieVillagerRenderer;
import net.minecraft.client.renderer.entity.state.ZombieVillagerRenderState;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ZombieVillagerRenderer.class)
public abstract class ZombieVillagerEntityRendererMixin {
    @Inject(method = "extractRenderState",
            at = @At("TAIL"))
    private void orbisadditions$readProfession(
            ZombieVillager entity, ZombieVillagerRenderState state,
            float tickDelta, CallbackInfo ci) {
        OrbisProfessionRenderState custom = (OrbisProfessionRenderState) state;
        // Written on every extraction, and null when the name has no valid marker, so no id from
        // an earlier extraction remains.
        custom.orbisadditions$setProfession(ProfessionMarker.decode(entity.getCustomName()));
        custom.orbisadditions$setVisibleName(false);
    }
}
