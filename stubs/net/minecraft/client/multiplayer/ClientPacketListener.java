/* Stand-in for the game's play connection: a custom payload the server sends is decoded with the codec registered for
 * its channel and handed to Fabric's receivers. */
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public class ClientPacketListener implements PacketSender {
    private final Minecraft minecraft;

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void handleCustomPayload(Identifier channel, FriendlyByteBuf data) {
        StreamCodec<? super FriendlyByteBuf, ? extends CustomPacketPayload> codec =
                PayloadTypeRegistry.clientboundPlay().codec(channel);
        if (codec != null) ClientPlayNetworking.receive(codec.decode(data), minecraft);
    }
}
