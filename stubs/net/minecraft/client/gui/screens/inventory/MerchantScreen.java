/* Stand-in for the game's MerchantScreen: the trade screen. */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;

public class MerchantScreen extends Screen {
    /**
     * Unlike the game, drops menu and inventory.
     */
    public MerchantScreen(MerchantMenu menu, Inventory inventory, Component title) {
        super(title);
    }
}
