/*
 * Feeds ProfessionMarker.decode names built by Main.named and checks which profession id comes
 * out, covering ids hidden in the name's bits, damaged bit runs, and hover text that carries an
 * id.
 */
package dev.quavonia.orbisadditions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.villager.Villager;

import org.junit.jupiter.api.Test;

class ProfessionMarkerTest {
    /** A name as the stand-in client gives it: {id} hides the id's bits, |text is the hover text. */
    private static Component name(String spec) {
        // Returns the name as a Component, keeping the hover style that decode reads in the |
        // cases.
        return Main.named(new Villager(UUID.randomUUID()), spec).getCustomName();
    }

    @Test
    void hiddenBitsSpellTheId() {
        assertEquals("chef", ProfessionMarker.decode(name("Bob {chef} the cook")));
        // Mixed-case input is expected back in lower case, with its namespace kept.
        assertEquals("orbis:chef", ProfessionMarker.decode(name("{Orbis:Chef}")));
        assertNull(ProfessionMarker.decode(name("Bob")));
    }

    @Test
    void malformedBitsGiveNoId() {
        String bits = name("{chef}").getString();
        // Index 0 holds the opening marker that named adds, so position 5 sits inside the first
        // character's bits; dropping one leaves a run that is no longer whole bytes, and an x
        // there is neither bit value.
        assertNull(ProfessionMarker.decode(bits.substring(0, 5) + bits.substring(6)));
        assertNull(ProfessionMarker.decode(bits.substring(0, 5) + "x" + bits.substring(6)));
        // A '!' is expected to make the whole id invalid rather than be skipped.
        assertNull(ProfessionMarker.decode(name("{chef!}")));
    }

    @Test
    void prefixedHoverTextComesBeforeTheName() {
        // Hover text is only used with the orbisadditions:v1: prefix and a valid id; otherwise
        // decode falls back to the bits in the name.
        assertEquals("miner", ProfessionMarker.decode(name("{chef}|orbisadditions:v1:miner")));
        assertEquals("chef", ProfessionMarker.decode(name("{chef}|orbisadditions:v1:not a miner")));
        assertEquals("chef", ProfessionMarker.decode(name("{chef}|miner")));
    }
}
