/* Stand-in for the game's MerchantMenu: the trade menu, holding its trader privately. */
package net.minecraft.world.inventory;

import net.minecraft.world.item.trading.Merchant;

public class MerchantMenu {
    private final Merchant trader;

    public MerchantMenu(Merchant trader) {
        this.trader = trader;
    }
}
