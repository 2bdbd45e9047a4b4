/*
 * Adds storage for the OrbisProfessionRenderState fields to ZombieVillagerRenderState, so each
 * zombie villager's render state can carry its decoded profession id and visible-name flag.
 * ZombieVillagerEntityRendererMixin writes the fields during extraction, and the render layers
 * read them.
 */
package dev.quavonia.orbisadditions.mixin;

import dev.quavonia.orbisadditions.OrbisProfessionRenderState;

import net.minecraft.client.renderer.entity.state.ZombieVillagerRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ZombieVillagerRenderState.class)
public abstract class ZombieVillagerRenderStateMixin implements OrbisProfessionRenderState {
    @Unique private String orbisadditions$profession;
    @Unique private boolean orbisadditions$visibleName;

    @Override public String orbisadditions$getProfession() { return orbisadditions$profession; }
    @Override public void orbisadditions$setProfession(String id) { orbisadditions$profession = id; }
    @Override public boolean orbisadditions$hasVisibleName() { return orbisadditions$visibleName; }
    @Override public void orbisadditions$setVisibleName(boolean visible) { orbisadditions$visibleName = visible; }
}
