/* Stand-in for the game's CustomPacketPayload: a payload on a named channel. */
package net.minecraft.network.protocol.common.custom;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    /** A codec from a payload's own writer, (payload, buf), and a reader, buf -> payload. */
    static <B extends FriendlyByteBuf, T extends CustomPacketPayload> StreamCodec<B, T> codec(
            BiConsumer<T, B> encoder, Function<B, T> decoder) {
        return new StreamCodec<>() {
            @Override public T decode(B buf) { return decoder.apply(buf); }
            @Override public void encode(B buf, T value) { encoder.accept(value, buf); }
        };
    }

    record Type<T extends CustomPacketPayload>(Identifier id) {
    }
}
