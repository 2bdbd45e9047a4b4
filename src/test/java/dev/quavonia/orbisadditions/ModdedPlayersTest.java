/*
 * Checks ModdedPlayers' rule without a server: once cleared it counts every UUID, after replace
 * only the listed UUIDs and the local player's own, and replace(null) drops the listed entries
 * again.
 */
package dev.quavonia.orbisadditions;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.Test;

class ModdedPlayersTest {
    @Test
    void everyoneCountsUntilAListThenOnlyTheListedAndTheLocalPlayer() {
        UUID listed = UUID.randomUUID(), self = UUID.randomUUID(), other = UUID.randomUUID();
        // The local player is set on the shared client so has can recognise it, and is set back to
        // null at the end because other test classes share that client.
        Minecraft.getInstance().player = new LocalPlayer(self);
        ModdedPlayers.clear();
        assertTrue(ModdedPlayers.has(other));
        ModdedPlayers.replace(List.of(listed));
        assertTrue(ModdedPlayers.has(listed));
        assertTrue(ModdedPlayers.has(self));
        assertFalse(ModdedPlayers.has(other));
        ModdedPlayers.replace(null);
        assertFalse(ModdedPlayers.has(listed));
        Minecraft.getInstance().player = null;
    }
}
