/*
 * Starts one CapeService for the whole class on a loopback port over a JUnit temp folder, and
 * points the mod at it through the orbisadditions.capeApi property. The tests then drive the
 * shared client singleton: presence packets go in through the connection, entities are rendered or
 * opened in a trade screen, and the assertions read what the renderers, screens and texture
 * manager hold afterwards. Before every test the client disconnects and joins again, which the
 * joining test shows clears presence, so each test starts with everyone counted as modded. Cape
 * files stay in the shared folder between tests, and each test uses fresh random UUIDs so their
 * files do not clash.
 */
package dev.quavonia.orbisadditions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import capeservice.CapeService;

import com.sun.net.httpserver.HttpServer;

import dev.quavonia.orbisadditions.net.PresencePayload;

import io.netty.buffer.Unpooled;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.client.renderer.entity.ZombieVillagerRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.inventory.MerchantMenu;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod's jobs, run through the stand-in client with the mod loaded and its mixins applied. */
class JobsTest {
    /**
     * Getting the client here creates it on first use, and creating it runs the mods' client
     * entrypoints, so the mod is set up before any test runs.
     */
    private static final Minecraft CLIENT = Minecraft.getInstance();
    /**
     * This is the texture the mod is expected to draw for the chef profession; the villager test
     * also looks it up under assets/orbisadditions to prove the file ships.
     */
    private static final Identifier CHEF = Identifier.fromNamespaceAndPath("orbisadditions", "textures/entity/villager/chef.png");
    /**
     * A static TempDir is created once, before BeforeAll, and shared by every test, so cape files
     * written by one test stay visible to the server for the rest of the class.
     */
    @TempDir
    static Path capes;
    private static HttpServer capeService;

    @BeforeAll
    static void startCapeService() throws IOException {
        // Port 0 lets the system pick a free port; the next line reads back the port actually
        // bound from the server's address.
        capeService = CapeService.start(0, capes);
        System.setProperty("orbisadditions.capeApi", "http://127.0.0.1:" + capeService.getAddress().getPort() + CapeService.CAPES);
    }

    @AfterAll
    static void stopCapeService() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        capeService.stop(0);
    }

    @BeforeEach
    void joinAServer() {
        // Disconnecting first, which does nothing when already disconnected, and then joining
        // gives each test a fresh connection; joining also drops any presence list a previous test
        // left.
        CLIENT.disconnect();
        CLIENT.join();
    }

    private static void presence(UUID... players) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // Set.of throws on a repeated UUID, so callers pass distinct players; calling with no
        // arguments gives an empty set, which is still a list and counts nobody.
        PresencePayload.CODEC.encode(buf, new PresencePayload(Set.of(players)));
        // The encoded bytes are handed to the connection under the payload's channel id, the way a
        // server packet would arrive.
        CLIENT.getConnection().handleCustomPayload(PresencePayload.TYPE.id(), buf);
        // One frame runs any work queued with execute while the packet was handled, so the
        // assertions that follow see its effect.
        CLIENT.runTick();
    }

    @Test
    void presenceFromTheServerDecidesWhoIsModded() {
        UUID listed = UUID.randomUUID(), other = UUID.randomUUID();
        presence(listed);
        assertTrue(ModdedPlayers.has(listed));
        assertFalse(ModdedPlayers.has(other));
    }

    @Test
    void joiningAndLeavingForgetPresence() {
        UUID other = UUID.randomUUID();
        // An empty list makes even an unknown UUID unmodded; joining and disconnecting each drop
        // the list again, back to the state where everyone counts.
        presence();
        assertFalse(ModdedPlayers.has(other));
        CLIENT.join();
        assertTrue(ModdedPlayers.has(other));
        presence();
        assertFalse(ModdedPlayers.has(other));
        CLIENT.disconnect();
        assertTrue(ModdedPlayers.has(other));
    }

    @Test
    void villagersMarkedWithAKnownProfessionWearTheModsTexture() {
        // One collector gathers the textures of all three renders in order; indexes 1, 3 and 5
        // take the second texture of each render, which lines up only if every render adds exactly
        // two.
        SubmitNodeCollector frame = new SubmitNodeCollector();
        new VillagerRenderer().render(Main.named(new Villager(UUID.randomUUID()), "Bob{chef}"), frame);
        // The namespaced id orbis:chef is expected to pick the same texture as the bare chef.
        new ZombieVillagerRenderer().render(Main.named(new ZombieVillager(UUID.randomUUID()), "Zed{orbis:chef}"), frame);
        // The id fisher is expected to leave the game's farmer profession texture in place.
        new VillagerRenderer().render(Main.named(new Villager(UUID.randomUUID()), "Al{fisher}"), frame);
        assertEquals(List.of(CHEF, CHEF, Identifier.fromNamespaceAndPath("minecraft", "textures/entity/villager/profession/farmer.png")),
                List.of(frame.textures.get(1), frame.textures.get(3), frame.textures.get(5)));
        // Proves the expected texture file is on the class path, not only that its id was drawn.
        assertNotNull(ClassLoader.getSystemResource("assets/orbisadditions/" + CHEF.path()));
    }

    @Test
    void tradeScreenTitleNamesAKnownProfession() {
        // A known profession is expected to replace the whole name in the title, capitalised;
        // hover text carrying the orbisadditions:v1: prefix with fisher leaves the plain name.
        assertEquals("Beekeeper", tradeTitle("Bee{beekeeper}"));
        assertEquals("Ann", tradeTitle("Ann|orbisadditions:v1:fisher"));
    }

    private static String tradeTitle(String name) {
        Villager trader = Main.named(new Villager(UUID.randomUUID()), name);
        // The screen gets the villager's custom name as its title, so any change seen through
        // getTitle comes from the mod.
        return new MerchantScreen(new MerchantMenu(trader), new Inventory(), trader.getCustomName()).getTitle().getString();
    }

    private static PlayerSkin render(UUID player) {
        AvatarRenderState state = new AvatarRenderState();
        // Each call builds a fresh avatar with the default skin and returns the skin left in the
        // state; the unlisted-player check compares that result by identity with the default.
        new AvatarRenderer().extractRenderState(new Avatar(player, Main.DEFAULT_SKIN), state, 0);
        return state.skin;
    }

    /** Renders frames until the player's cape arrives, for at most five seconds. */
    private static PlayerSkin renderUntilCape(UUID player) throws InterruptedException {
        // The condition renders again on each pass, and runTick runs whatever work was queued
        // since; 500 passes of a 10 ms sleep give the five seconds, not counting the work itself.
        for (int frame = 0; frame < 500 && render(player).cape() == null; frame++) {
            CLIENT.runTick();
            Thread.sleep(10);
        }
        return render(player);
    }

    private static void cape(UUID player, int width, int height) throws IOException {
        // Writes a blank transparent PNG of the given size as <uuid>.png in the served folder, the
        // name CapeService looks up; the UUID keeps its dashes here.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", capes.resolve(player + ".png").toFile());
    }

    @Test
    void aModdedPlayersCapeIsFetchedRegisteredAndDrawnAndForgottenOnLeaving() throws Exception {
        UUID modded = UUID.randomUUID(), unlisted = UUID.randomUUID();
        // 64x64 and 64x32 are both expected to be accepted sizes, while the next test expects
        // 64x48 to be refused.
        cape(modded, 64, 64);
        cape(unlisted, 64, 32);
        presence(modded);
        // Rendering the unlisted player before waiting on the modded one gives any lookup for it
        // the same time to land, which the identity check below rules out.
        render(unlisted);
        Identifier texture = renderUntilCape(modded).cape().texturePath();
        // The id drops the UUID's dashes: 123e4567-e89b-12d3-a456-426614174000 gives
        // orbisadditions:textures/cape/123e4567e89b12d3a456426614174000.png.
        assertEquals("orbisadditions:textures/cape/" + modded.toString().replace("-", "") + ".png", texture.toString());
        // A height of 64 shows the registered texture holds the uploaded 64x64 image at its own
        // size.
        assertEquals(64, CLIENT.getTextureManager().getTexture(texture).getPixels().getHeight());
        assertSame(Main.DEFAULT_SKIN, render(unlisted));
        // Leaving drops the cape from the very next render, but the texture is expected to be gone
        // from the manager only after one frame has run.
        CLIENT.disconnect();
        assertNull(render(modded).cape());
        CLIENT.runTick();
        assertNull(CLIENT.getTextureManager().getTexture(texture));
    }

    @Test
    void noCapeWithoutAFileOrWithAnImageOfTheWrongSize() throws Exception {
        UUID missing = UUID.randomUUID(), wrongSize = UUID.randomUUID(), fine = UUID.randomUUID();
        cape(wrongSize, 64, 48);
        cape(fine, 64, 32);
        render(missing);
        render(wrongSize);
        // Waiting for the good cape gives the other two lookups, started earlier, time to finish;
        // the extra 200 ms and a frame let any late result be applied before checking that none
        // arrived.
        assertNotNull(renderUntilCape(fine).cape());
        Thread.sleep(200);
        CLIENT.runTick();
        assertNull(render(missing).cape());
        assertNull(render(wrongSize).cape());
    }
}
