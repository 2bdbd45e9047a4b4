/* Stand-in for the game's player Inventory: a type only. */
package net.minecraft.world.entity.player;

public class Inventory {
}
