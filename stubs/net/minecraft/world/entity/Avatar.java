/* Stand-in for the game's Avatar: an entity drawn as a player, with its skin. */
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.player.PlayerSkin;

public class Avatar extends Entity {
    private final PlayerSkin skin;

    public Avatar(UUID uuid, PlayerSkin skin) {
        super(uuid);
        this.skin = skin;
    }

    public PlayerSkin getSkin() { return skin; }
}
