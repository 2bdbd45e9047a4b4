/* Stand-in for the game's LivingEntityRenderer: a frame fills a fresh render state from the entity, then runs the
 * renderer's profession layer on it. */
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.VillagerProfessionLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.Entity;

public abstract class LivingEntityRenderer<T extends Entity, S extends LivingEntityRenderState> {
    private final VillagerProfessionLayer layer;

    protected LivingEntityRenderer(String texturePath) {
        layer = new VillagerProfessionLayer(texturePath);
    }

    public abstract S createRenderState();

    public abstract void extractRenderState(T entity, S state, float partialTick);

    /** One frame of the entity, as the entity render dispatcher draws it. */
    public void render(T entity, SubmitNodeCollector collector) {
        S state = createRenderState();
        // Only this layer runs, at partial tick 0; the game runs every added layer.
        extractRenderState(entity, state, 0);
        layer.submit(new PoseStack(), collector, 0xF000F0, state, 0, 0);
    }
}
