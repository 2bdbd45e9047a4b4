/* Stand-in for the game's TextureManager: textures kept under their identifiers. */
package net.minecraft.client.renderer.texture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;

public class TextureManager {
    private final Map<Identifier, DynamicTexture> textures = new ConcurrentHashMap<>();

    public void register(Identifier path, DynamicTexture texture) { textures.put(path, texture); }
    public void release(Identifier path) { textures.remove(path); }
    /**
     * Null when absent here; the game loads and registers it.
     */
    public DynamicTexture getTexture(Identifier path) { return textures.get(path); }
}
