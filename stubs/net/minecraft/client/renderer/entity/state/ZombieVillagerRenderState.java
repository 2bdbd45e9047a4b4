/* Stand-in for the game's ZombieVillagerRenderState. */
package net.minecraft.client.renderer.entity.state;

public class ZombieVillagerRenderState extends LivingEntityRenderState {
}
