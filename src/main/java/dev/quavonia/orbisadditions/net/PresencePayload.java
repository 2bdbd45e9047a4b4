/*
 * Sends a set of player UUIDs as a custom network payload, written as a version number, a count,
 * then each UUID in the set's iteration order. Reading checks the version first: a mismatch drains
 * the buffer and yields an empty set, and a count outside 0 to 4096 throws. Both sides must agree
 * on VERSION.
 */
package dev.quavonia.orbisadditions.net;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * The set of currently-online players.
 *
 * <p>Versioned: an unknown {@code version} deserializes to an empty set instead
 * of throwing.
 */
public record PresencePayload(Set<UUID> players) implements CustomPacketPayload {

    public static final Type<PresencePayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("orbisadditions", "presence"));

    private static final int VERSION = 1;

    /**
     * Caps the count that read accepts, so a corrupt count cannot drive billions of UUID reads.
     */
    private static final int MAX_PLAYERS = 4096;

    public static final StreamCodec<FriendlyByteBuf, PresencePayload> CODEC =
            CustomPacketPayload.codec(PresencePayload::write, PresencePayload::read);

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(VERSION);
        // The count must come before the UUIDs because read sets its loop length from it.
        buf.writeVarInt(this.players.size());
        for (UUID id : this.players) {
            buf.writeUUID(id);
        }
    }

    private static PresencePayload read(FriendlyByteBuf buf) {
        int version = buf.readVarInt();
        // For an unknown version, whatever follows is skipped, so the buffer ends fully consumed.
        if (version != VERSION) {
            buf.skipBytes(buf.readableBytes());
            return new PresencePayload(Set.of());
        }
        int count = buf.readVarInt();
        if (count < 0 || count > MAX_PLAYERS) {
            throw new IllegalArgumentException("OrbisAdditions: bad presence size " + count);
        }

        // LinkedHashSet keeps the wire order, and duplicate UUIDs collapse, so the set may hold
        // fewer than count entries.
        Set<UUID> players = new LinkedHashSet<>();
        for (int i = 0; i < count; i++) {
            players.add(buf.readUUID());
        }
        return new PresencePayload(players);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
