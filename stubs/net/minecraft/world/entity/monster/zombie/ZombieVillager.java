/* Stand-in for the game's ZombieVillager: an entity that does not trade. */
package net.minecraft.world.entity.monster.zombie;

import java.util.UUID;

import net.minecraft.world.entity.Entity;

public class ZombieVillager extends Entity {
    public ZombieVillager(UUID uuid) {
        super(uuid);
    }
}
