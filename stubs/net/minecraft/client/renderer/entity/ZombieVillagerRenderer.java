/* Stand-in for the game's ZombieVillagerRenderer: fills a zombie villager's render state, then runs its profession
 * layer. */
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.VillagerProfessionLayer;
import net.minecraft.client.renderer.entity.state.ZombieVillagerRenderState;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;

public class ZombieVillagerRenderer {
    private final VillagerProfessionLayer layer = new VillagerProfessionLayer("zombie_villager");

    public void extractRenderState(ZombieVillager zombie, ZombieVillagerRenderState state, float partialTick) {
    }

    /** One frame of the zombie villager, as the entity render dispatcher draws it. */
    public void render(ZombieVillager zombie, SubmitNodeCollector collector) {
        ZombieVillagerRenderState state = new ZombieVillagerRenderState();
        extractRenderState(zombie, state, 0);
        layer.submit(new PoseStack(), collector, 0xF000F0, state, 0, 0);
    }
}
