/* Stand-in for the game's Entity: an id and an optional custom name. */
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public class Entity {
    private final UUID uuid;
    private Component customName;

    public Entity(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() { return uuid; }
    public Component getCustomName() { return customName; }
    public void setCustomName(Component customName) { this.customName = customName; }
}
