/* Stand-in for the game's VillagerRenderState. */
package net.minecraft.client.renderer.entity.state;

public class VillagerRenderState extends LivingEntityRenderState {
}
