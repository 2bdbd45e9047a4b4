/*
 * Checks PresencePayload.CODEC's wire format directly on a Netty-backed buffer: a version varint,
 * a count varint, then each UUID.
 */
package dev.quavonia.orbisadditions.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.Test;

class PresencePayloadTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty buffer.
     */
    private final FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());

    @Test
    void threePlayersTakeFiftyBytesAndReadBackInOrder() {
        List<UUID> players = List.of(UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID());
        // LinkedHashSet keeps insertion order, so the order read back can be compared with the
        // list.
        PresencePayload.CODEC.encode(buf, new PresencePayload(new LinkedHashSet<>(players)));
        // 50 bytes is one byte each for version 1 and count 3, plus 3 × 16 bytes of UUIDs.
        assertEquals(50, buf.readableBytes());
        assertEquals(players, List.copyOf(PresencePayload.CODEC.decode(buf).players()));
    }

    @Test
    void unknownVersionReadsAsNoPlayersAndConsumesTheBuffer() {
        // Version 2 followed by two more varints; decoding is expected to skip every remaining
        // byte, not just the header.
        buf.writeVarInt(2).writeVarInt(1).writeVarInt(7);
        assertEquals(Set.of(), PresencePayload.CODEC.decode(buf).players());
        assertEquals(0, buf.readableBytes());
    }

    @Test
    void moreThan4096PlayersAreRefused() {
        // The buffer holds no UUIDs after the count 4097, so the count alone must trigger the
        // refusal.
        buf.writeVarInt(1).writeVarInt(4097);
        assertThrows(IllegalArgumentException.class, () -> PresencePayload.CODEC.decode(buf));
    }
}
