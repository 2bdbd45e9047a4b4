/* Stand-in for the game's ZombieVillagerRenderer. */
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.ZombieVillagerRenderState;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;

public class ZombieVillagerRenderer extends LivingEntityRenderer<ZombieVillager, ZombieVillagerRenderState> {
    public ZombieVillagerRenderer() {
        super("zombie_villager");
    }

    @Override public ZombieVillagerRenderState createRenderState() { return new ZombieVillagerRenderState(); }
    /**
     * Empty here; the game fills the state from the zombie villager.
     */
    @Override public void extractRenderState(ZombieVillager zombie, ZombieVillagerRenderState state, float partialTick) { }
}
