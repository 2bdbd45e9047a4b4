/*
 * Points the profession clothing texture lookup at the mod's own textures for four custom
 * professions. getIdentifier receives only a key type and a fallback, not the render state, so the
 * profession decoded during extraction travels through a thread-local. The thread-local is set at
 * the head of submit, read inside getIdentifier and removed when submit returns. Only lookups with
 * the key type "profession" are changed.
 */
package dev.quavonia.orbisadditions.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.quavonia.orbisadditions.OrbisProfessionRenderState;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.VillagerProfessionLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(VillagerProfessionLayer.class)
public abstract class VillagerClothingFeatureRendererMixin {
    @Unique
    private static final ThreadLocal<String> ORBISADDITIONS$PROFESSION = new ThreadLocal<>();

    @Inject(method = "submit", at = @At("HEAD"))
    private void orbisadditions$beginRender(PoseStack matrices, SubmitNodeCollector queue,
                                            int light, LivingEntityRenderState state, float limbAngle,
                                            float limbDistance, CallbackInfo ci) {
        if (state instanceof OrbisProfessionRenderState custom) {
            ORBISADDITIONS$PROFESSION.set(custom.orbisadditions$getProfession());
        } else {
            // Cleared for states without the extra fields, so an earlier entity's profession is
            // not reused.
            ORBISADDITIONS$PROFESSION.remove();
        }
    }

    @Inject(method = "submit", at = @At("RETURN"))
    private void orbisadditions$endRender(PoseStack matrices, SubmitNodeCollector queue,
                                          int light, LivingEntityRenderState state, float limbAngle,
                                          float limbDistance, CallbackInfo ci) {
        // Cleared on return, so getIdentifier calls made outside submit see null and keep the
        // vanilla texture.
        ORBISADDITIONS$PROFESSION.remove();
    }

    @Inject(method = "getIdentifier(Ljava/lang/String;Lnet/minecraft/resources/Identifier;)Lnet/minecraft/resources/Identifier;",
            at = @At("HEAD"), cancellable = true)
    private void orbisadditions$customProfessionTexture(
            String keyType, Identifier fallback, CallbackInfoReturnable<Identifier> cir) {
        // Other key types pass through untouched.
        if (!"profession".equals(keyType)) return;
        String profession = ORBISADDITIONS$PROFESSION.get();
        if (profession == null) return;
        // The namespace is dropped, so "orbis:miner" and "miner" both pick the miner texture.
        if (profession.indexOf(':') >= 0) profession = profession.substring(profession.indexOf(':') + 1);
        switch (profession) {
            // setReturnValue cancels the vanilla lookup and returns
            // orbisadditions:textures/entity/villager/<id>.png instead of the fallback.
            case "beekeeper", "chef", "miner", "stupid" -> cir.setReturnValue(Identifier.fromNamespaceAndPath(
                    "orbisadditions", "textures/entity/villager/" + profession + ".png"));
            // Any other profession id keeps the vanilla result.
            default -> {
            }
        }
    }
}
