/* Stand-in for the game's LocalPlayer: the player this client plays as. */
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.Entity;

public class LocalPlayer extends Entity {
    public LocalPlayer(UUID uuid) {
        super(uuid);
    }
}
