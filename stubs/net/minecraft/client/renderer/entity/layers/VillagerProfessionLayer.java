/* Stand-in for the game's VillagerProfessionLayer: draws the villager's type texture, then its profession's. Every
 * villager here is a plains farmer. */
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;

public class VillagerProfessionLayer {
    private final String path;

    public VillagerProfessionLayer(String path) {
        this.path = path;
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, LivingEntityRenderState state,
                       float yRot, float xRot) {
        // Ignores the state, always plains and farmer; the game takes type and profession from the
        // state's villager data.
        collector.textures.add(getIdentifier("type", Identifier.fromNamespaceAndPath("minecraft", "plains")));
        collector.textures.add(getIdentifier("profession", Identifier.fromNamespaceAndPath("minecraft", "farmer")));
    }

    private Identifier getIdentifier(String keyType, Identifier id) {
        return Identifier.fromNamespaceAndPath(id.namespace(),
                "textures/entity/" + path + "/" + keyType + "/" + id.path() + ".png");
    }
}
