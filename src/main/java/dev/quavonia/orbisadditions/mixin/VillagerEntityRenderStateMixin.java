/*
 * Adds storage for the OrbisProfessionRenderState fields to VillagerRenderState, so each
 * villager's render state can carry its decoded profession id and visible-name flag.
 * VillagerEntityRendererMixin writes the fields during extraction, and the render layers read
 * them.
 */
package dev.quavonia.orbisadditions.mixin;

import dev.quavonia.orbisadditions.OrbisProfessionRenderState;

import net.minecraft.client.renderer.entity.state.VillagerRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(VillagerRenderState.class)
public abstract class VillagerEntityRenderStateMixin implements OrbisProfessionRenderState {
    @Unique private String orbisadditions$profession;
    @Unique private boolean orbisadditions$visibleName;

    @Override public String orbisadditions$getProfession() { return orbisadditions$profession; }
    @Override public void orbisadditions$setProfession(String id) { orbisadditions$profession = id; }
    @Override public boolean orbisadditions$hasVisibleName() { return orbisadditions$visibleName; }
    @Override public void orbisadditions$setVisibleName(boolean visible) { orbisadditions$visibleName = visible; }
}
