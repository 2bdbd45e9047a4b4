/*
 * Holds the set of players the server reports as running the mod, which gates custom capes.
 * replace installs each presence list from the server and marks the list as announced. clear
 * returns to the unannounced state, in which has accepts every player.
 */
package dev.quavonia.orbisadditions;

import java.util.Collection;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public final class ModdedPlayers {
    private static final Set<UUID> PLAYERS = ConcurrentHashMap.newKeySet();
    private static volatile boolean announced;

    private ModdedPlayers() {
    }

    public static void replace(Collection<UUID> players) {
        PLAYERS.clear();
        if (players != null) PLAYERS.addAll(players);
        // announced is volatile, so its latest value is visible to readers on any thread.
        announced = true;
    }

    public static void clear() {
        PLAYERS.clear();
        announced = false;
    }

    public static boolean announced() {
        return announced;
    }

    public static boolean has(UUID uuid) {
        if (uuid == null) return false;
        // Until the server sends a presence list, every player counts as modded.
        if (!announced) return true;
        if (PLAYERS.contains(uuid)) return true;
        LocalPlayer self = Minecraft.getInstance().player;
        // Once a list has arrived, the local player still counts even if the list leaves them out.
        return self != null && uuid.equals(self.getUUID());
    }
}
