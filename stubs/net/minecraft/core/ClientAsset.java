/* Stand-in for the game's ClientAsset: a texture named by id, found under textures/<path>.png in its namespace. */
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface ClientAsset {
    record ResourceTexture(Identifier id, Identifier texturePath) {
        public ResourceTexture(Identifier id) {
            this(id, Identifier.fromNamespaceAndPath(id.namespace(), "textures/" + id.path() + ".png"));
        }
    }
}
