/*
 * Client entry point that wires the presence packet and the connection lifecycle into the shared
 * state. Each received presence list replaces ModdedPlayers' set on the client thread. Joining or
 * leaving a server resets both ModdedPlayers and CapeManager, so cached players and capes start
 * empty for each connection.
 */
package dev.quavonia.orbisadditions;

import dev.quavonia.orbisadditions.net.PresencePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

public final class OrbisAdditionsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // The payload type must be registered before a receiver can be attached for it.
        PayloadTypeRegistry.clientboundPlay().register(PresencePayload.TYPE, PresencePayload.CODEC);
        ClientPlayNetworking.registerGlobalReceiver(PresencePayload.TYPE, (payload, context) ->
                context.client().execute(() -> ModdedPlayers.replace(payload.players())));
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            ModdedPlayers.clear();
            CapeManager.clear();
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            ModdedPlayers.clear();
            CapeManager.clear();
        });
    }
}
