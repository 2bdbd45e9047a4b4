/* Stand-in for the game's HoverEvent: what a text shows when hovered. */
package net.minecraft.network.chat;

public interface HoverEvent {
    record ShowText(Component value) implements HoverEvent {
    }
}
