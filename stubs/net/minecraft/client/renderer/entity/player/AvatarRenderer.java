/* Stand-in for the game's AvatarRenderer: fills a player's render state. */
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;

public class AvatarRenderer {
    public void extractRenderState(Avatar avatar, AvatarRenderState state, float partialTick) {
        // Only the skin is copied; the game fills the whole state.
        state.skin = avatar.getSkin();
    }
}
