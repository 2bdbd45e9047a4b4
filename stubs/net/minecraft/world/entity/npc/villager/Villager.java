/* Stand-in for the game's Villager: an entity that trades. */
package net.minecraft.world.entity.npc.villager;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.Merchant;

public class Villager extends Entity implements Merchant {
    public Villager(UUID uuid) {
        super(uuid);
    }
}
