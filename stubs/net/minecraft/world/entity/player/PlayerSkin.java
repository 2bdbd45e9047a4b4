/* Stand-in for the game's PlayerSkin: the textures a player is drawn with. */
package net.minecraft.world.entity.player;

import net.minecraft.core.ClientAsset;

public record PlayerSkin(ClientAsset.ResourceTexture body, ClientAsset.ResourceTexture cape,
                         ClientAsset.ResourceTexture elytra, String model, boolean secure) {
}
