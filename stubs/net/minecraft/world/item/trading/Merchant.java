/* Stand-in for the game's Merchant: a type only. */
package net.minecraft.world.item.trading;

public interface Merchant {
}
