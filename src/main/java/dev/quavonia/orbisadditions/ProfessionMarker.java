/*
 * Decodes a profession id hidden in an entity's custom name. The Component overload first checks a
 * hover-text payload that starts with a fixed prefix. It then falls back to the plain text, where
 * a run of marker characters between START and END encodes UTF-8 bytes, 8 characters per byte.
 * Either result is lowercased and must match VALID_ID: an optional namespace plus a path, each of
 * 1 to 32 characters. Otherwise null is returned.
 */
package dev.quavonia.orbisadditions;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;

public final class ProfessionMarker {
    private static final char START = '\u2063';
    private static final char END = '\u2064';
    private static final char ZERO = '\u200B';
    private static final char ONE = '\u200C';
    private static final Pattern VALID_ID = Pattern.compile("(?:[a-z0-9._-]{1,32}:)?[a-z0-9._-]{1,32}");
    private static final String HOVER_PREFIX = "orbisadditions:v1:";
    private ProfessionMarker() {
    }

    public static String decode(String text) {
        if (text == null) return null;
        int start = text.indexOf(START);
        // Only the first START and the first END after it are read; any later markers are ignored.
        int end = start < 0 ? -1 : text.indexOf(END, start + 1);
        if (start < 0 || end < 0) return null;
        String bits = text.substring(start + 1, end);
        // Each byte takes exactly 8 marker characters, so an empty run or a length such as 12 is
        // rejected.
        if (bits.isEmpty() || bits.length() % 8 != 0) return null;
        byte[] bytes = new byte[bits.length() / 8];
        for (int i = 0; i < bytes.length; i++) {
            int value = 0;
            for (int bit = 0; bit < 8; bit++) {
                char c = bits.charAt(i * 8 + bit);
                if (c != ZERO && c != ONE) return null;
                // Bits are read most significant first: ZERO ONE ONE ZERO ZERO ZERO ZERO ONE gives
                // 0x61, the letter a.
                value = (value << 1) | (c == ONE ? 1 : 0);
            }
            bytes[i] = (byte) value;
        }
        // Bytes that are not valid UTF-8 decode to replacement characters, which then fail
        // VALID_ID.
        String id = new String(bytes, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
        return VALID_ID.matcher(id).matches() ? id : null;
    }

    public static String decode(Component text) {
        if (text == null) return null;
        HoverEvent hover = text.getStyle().getHoverEvent();
        if (hover instanceof HoverEvent.ShowText showText) {
            String payload = showText.value().getString();
            // The prefix is compared case-sensitively; only the remainder is lowercased.
            if (payload.startsWith(HOVER_PREFIX)) {
                String id = payload.substring(HOVER_PREFIX.length()).toLowerCase(Locale.ROOT);
                if (VALID_ID.matcher(id).matches()) return id;
            }
        }
        // Without a usable hover payload, the flattened text of the component is searched for the
        // bit-encoded marker.
        return decode(text.getString());
    }
}
