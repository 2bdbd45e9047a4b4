/* Stand-in for the game's start. `--uuid <uuid>` sets the local player; then one command a line from standard input,
 * each followed by a frame: join, disconnect, presence <uuid>..., villager <name>, zombie <name>, trade <name>,
 * player <uuid>, wait <ms>. In a name, {id} stands for a profession hidden in its bits and |text adds a hover text. */
package net.minecraft.client.main;

import io.netty.buffer.Unpooled;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.client.renderer.entity.ZombieVillagerRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.ClientAsset;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.inventory.MerchantMenu;

public final class Main {
    public static final PlayerSkin DEFAULT_SKIN = new PlayerSkin(new ClientAsset.ResourceTexture(
            Identifier.fromNamespaceAndPath("minecraft", "entity/player/wide/steve")), null, null, "wide", false);

    /**
     * The game's Main instead parses its launch options and opens the game; here only --uuid is
     * read, and only when it and its value are the sole arguments.
     */
    public static void main(String[] args) throws Exception {
        Minecraft minecraft = Minecraft.getInstance();
        if (args.length == 2 && args[0].equals("--uuid")) minecraft.player = new LocalPlayer(UUID.fromString(args[1]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; minecraft.runTick()) {
            String[] words = line.trim().split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            SubmitNodeCollector frame = new SubmitNodeCollector();
            switch (words[0]) {
                case "join" -> minecraft.join();
                case "disconnect" -> minecraft.disconnect();
                case "presence" -> {
                    String[] players = rest.isBlank() ? new String[0] : rest.split(" +");
                    FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer()).writeVarInt(1).writeVarInt(players.length);
                    for (String player : players) buf.writeUUID(UUID.fromString(player));
                    if (minecraft.getConnection() == null) System.out.println("not connected");
                    else minecraft.getConnection().handleCustomPayload(Identifier.fromNamespaceAndPath("orbisadditions", "presence"), buf);
                }
                case "villager" -> new VillagerRenderer().render(named(new Villager(UUID.randomUUID()), rest), frame);
                case "zombie" -> new ZombieVillagerRenderer().render(named(new ZombieVillager(UUID.randomUUID()), rest), frame);
                case "trade" -> {
                    Villager trader = named(new Villager(UUID.randomUUID()), rest);
                    MerchantScreen screen = new MerchantScreen(new MerchantMenu(trader), new Inventory(), trader.getCustomName());
                    System.out.println("title " + screen.getTitle().getString());
                }
                case "player" -> {
                    AvatarRenderState state = new AvatarRenderState();
                    new AvatarRenderer().extractRenderState(new Avatar(UUID.fromString(rest), DEFAULT_SKIN), state, 0);
                    ClientAsset.ResourceTexture cape = state.skin.cape();
                    DynamicTexture texture = cape == null ? null : minecraft.getTextureManager().getTexture(cape.texturePath());
                    System.out.println(cape == null ? "cape none" : "cape " + cape.texturePath() + (texture == null ? " not registered"
                            : " registered " + texture.getPixels().getWidth() + "x" + texture.getPixels().getHeight()));
                }
                case "wait" -> {
                    for (long end = System.currentTimeMillis() + Long.parseLong(rest); System.currentTimeMillis() < end; Thread.sleep(10)) {
                        minecraft.runTick();
                    }
                }
                default -> System.out.println("unknown command: " + words[0]);
            }
            for (Identifier texture : frame.textures) {
                boolean ships = ClassLoader.getSystemResource("assets/" + texture.namespace() + "/" + texture.path()) != null;
                System.out.println("drew " + texture + (ships ? "" : " (not shipped)"));
            }
        }
    }

    /** Names an entity: {id} becomes the profession's hidden bits, and text after | its hover text. */
    public static <E extends Entity> E named(E entity, String spec) {
        String[] parts = spec.split("\\|", 2);
        Component name = Component.literal(Pattern.compile("\\{([^}]*)}").matcher(parts[0]).replaceAll(id -> {
            StringBuilder bits = new StringBuilder("\u2063");
            for (byte b : id.group(1).getBytes(StandardCharsets.UTF_8)) {
                for (int bit = 7; bit >= 0; bit--) bits.append((b >> bit & 1) == 1 ? '\u200C' : '\u200B');
            }
            return bits.append('\u2064').toString();
        }));
        if (parts.length > 1) name = name.withStyle(Style.EMPTY.withHoverEvent(new HoverEvent.ShowText(Component.literal(parts[1]))));
        entity.setCustomName(name);
        return entity;
    }
}
