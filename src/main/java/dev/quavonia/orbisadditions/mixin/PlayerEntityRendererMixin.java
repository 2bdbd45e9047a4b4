package dev.quavonia.orbisadditions.mixin;

import dev.quavonia.orbisadditions.CapeManager;
import dev.quavonia.orbisadditions.ModdedPlayers;

import java.util.UUID;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_12079;
import net.minecraft.class_2960;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * For players known to run the mod, replaces the cape texture in the render
 * state's skin textures with the one supplied by {@code CapeManager}, keeping
 * the other skin texture fields unchanged.
 */
@Mixin(class_1007.class)
public abstract class PlayerEntityRendererMixin {
    /**
     * Runs at the tail, after vanilla has filled the render state, so the cape written here is not
     * overwritten later in the same update.
     */
    @Inject(method = "method_62604", at = @At("TAIL"))
    private void orbisadditions$customCape(class_11890 player, class_10055 state, float tickProgress, CallbackInfo ci) {
        UUID uuid = player.method_5667();
        // Players not recorded as running the mod keep their vanilla cape untouched.
        if (!ModdedPlayers.has(uuid)) return;

        class_2960 texture = CapeManager.textureFor(uuid);
        if (texture == null) return; // No custom texture; keep whatever cape (if any) the skin had.

        // Only the cape slot is swapped; the other four fields are carried over from the existing
        // record. When no skin textures were set, the field stays null rather than a record being
        // built around the cape alone.
        state.field_53520 = state.field_53520 != null
            ? new class_8685(
                state.field_53520.comp_1626(),
                new class_12079.class_10726(texture),
                state.field_53520.comp_1628(),
                state.field_53520.comp_1629(),
                state.field_53520.comp_1630()
            )
            : null;
    }
}
