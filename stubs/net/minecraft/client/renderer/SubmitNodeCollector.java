/* Stand-in for the game's SubmitNodeCollector: where a frame's drawn textures go, in order. */
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class SubmitNodeCollector {
    public final List<Identifier> textures = new ArrayList<>();
}
