/* Stand-in for the game's VillagerRenderer: fills a villager's render state, then runs its profession layer. */
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.VillagerProfessionLayer;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.world.entity.npc.villager.Villager;

public class VillagerRenderer {
    private final VillagerProfessionLayer layer = new VillagerProfessionLayer("villager");

    public void extractRenderState(Villager villager, VillagerRenderState state, float partialTick) {
    }

    /** One frame of the villager, as the entity render dispatcher draws it. */
    public void render(Villager villager, SubmitNodeCollector collector) {
        VillagerRenderState state = new VillagerRenderState();
        extractRenderState(villager, state, 0);
        layer.submit(new PoseStack(), collector, 0xF000F0, state, 0, 0);
    }
}
