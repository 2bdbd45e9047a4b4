/* Stand-in for the game's AvatarRenderState: what a frame draws of a player, its skin among it. */
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.player.PlayerSkin;

public class AvatarRenderState extends LivingEntityRenderState {
    public PlayerSkin skin;
}
