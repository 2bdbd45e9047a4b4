/* Stand-in for the game's VillagerRenderer. */
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.world.entity.npc.villager.Villager;

public class VillagerRenderer extends LivingEntityRenderer<Villager, VillagerRenderState> {
    public VillagerRenderer() {
        super("villager");
    }

    @Override public VillagerRenderState createRenderState() { return new VillagerRenderState(); }
    /**
     * Empty here; the game fills the state from the villager.
     */
    @Override public void extractRenderState(Villager villager, VillagerRenderState state, float partialTick) { }
}
