/*
 * Fetches a cape image for each player over HTTP and registers it as a client texture for
 * rendering. textureFor is called from the avatar renderer's state extraction. When a player's due
 * time has passed, it starts an asynchronous lookup. The JSON reply is scanned with regexes for a
 * texture URL and hash, and the PNG is then downloaded and registered on the client thread. Four
 * concurrent collections share the state: CAPES holds registered texture ids, HASHES the hash of
 * each registered image, NEXT_LOOKUP the earliest time of the next lookup, and LOADING the players
 * with a lookup in flight. clear releases every registered texture and empties all four.
 */
package dev.quavonia.orbisadditions;

import com.mojang.blaze3d.platform.NativeImage;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

public final class CapeManager {
    /**
     * The player's UUID, in its dashed string form, is appended directly with no separator, so the
     * base value must already end where the UUID belongs. The system property
     * orbisadditions.capeApi overrides it.
     */
    private static final String API = System.getProperty("orbisadditions.capeApi", "https://cape-service.example/api/public/capes/");
    /**
     * Wait applied after a lookup reaches a result: a cape is registered, the player has no cape,
     * or the hash is unchanged.
     */
    private static final long REFRESH_MILLIS = 60_000L;
    /**
     * Wait written before every request. If the request fails, gets a non-200 reply or yields an
     * unusable image, nothing overwrites it, and the next attempt comes 10 seconds later.
     */
    private static final long RETRY_MILLIS = 10_000L;
    private static final int MAX_TEXTURE_BYTES = 2_000_000;
    private static final Pattern TEXTURE_URL = Pattern.compile("\"texture_url\"\\s*:\\s*\"(https?://[^\"]+)\"");
    private static final Pattern TEXTURE_HASH = Pattern.compile("\"texture_hash\"\\s*:\\s*\"([^\"]+)\"");
    /**
     * Redirect.NORMAL follows redirects except from HTTPS to HTTP.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).followRedirects(HttpClient.Redirect.NORMAL).build();
    private static final Map<UUID, Identifier> CAPES = new ConcurrentHashMap<>();
    private static final Map<UUID, String> HASHES = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> NEXT_LOOKUP = new ConcurrentHashMap<>();
    private static final Set<UUID> LOADING = ConcurrentHashMap.newKeySet();

    private CapeManager() {
    }

    /**
     * Returns at once with whatever is registered now, which is null until a first download has
     * been registered. Only one lookup starts per due time, because request moves the due time
     * forward before sending.
     */
    public static Identifier textureFor(UUID uuid) {
        if (uuid == null) return null;
        Long next = NEXT_LOOKUP.get(uuid);
        if (next == null || System.currentTimeMillis() >= next) request(uuid);
        return CAPES.get(uuid);
    }

    public static void clear() {
        // Textures are released before the map is cleared, because release needs each key to
        // rebuild the texture path.
        CAPES.keySet().forEach(CapeManager::release);
        CAPES.clear();
        HASHES.clear();
        NEXT_LOOKUP.clear();
        // Clearing LOADING lets the next textureFor start a fresh request even while an older one
        // has not finished.
        LOADING.clear();
    }

    private static void request(UUID uuid) {
        // Set.add returns false when a request for this player is already in flight, so duplicate
        // requests are dropped.
        if (!LOADING.add(uuid)) return;
        delay(uuid, RETRY_MILLIS);
        HttpRequest request = HttpRequest.newBuilder(URI.create(API + uuid)).timeout(Duration.ofSeconds(8)).header("Accept", "application/json").GET().build();
        // thenCompose keeps the player in LOADING until the image download also finishes.
        // exceptionally swallows network and parsing errors, and whenComplete removes the player
        // from LOADING on every outcome. Registration is queued on the client thread afterwards,
        // so it can land after the player has left LOADING.
        HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofString()).thenCompose(response -> handle(uuid, response)).exceptionally(error -> null).whenComplete((unused, error) -> LOADING.remove(uuid));
    }

    private static CompletableFuture<Void> handle(UUID uuid, HttpResponse<String> response) {
        // A non-200 reply changes nothing, so the retry time set in request stays in force.
        if (response.statusCode() != 200) return CompletableFuture.completedFuture(null);
        String body = response.body() == null ? "" : response.body();
        String textureUrl = match(TEXTURE_URL, body);
        // No texture URL means the player has no cape: any registered texture is dropped and
        // released, the hash is forgotten, and the next check waits the full refresh interval.
        if (textureUrl == null) {
            if (CAPES.remove(uuid) != null) release(uuid);
            HASHES.remove(uuid);
            delay(uuid, REFRESH_MILLIS);
            return CompletableFuture.completedFuture(null);
        }
        String hash = match(TEXTURE_HASH, body);
        // The download is skipped only if the reply has a hash, that hash equals the stored one,
        // and a texture is still registered; a reply without a hash always downloads again. For
        // example, stored "abc" and reply "abc" skip the download, while reply "abd" fetches an
        // image that replaces the texture.
        if (hash != null && hash.equals(HASHES.get(uuid)) && CAPES.containsKey(uuid)) {
            delay(uuid, REFRESH_MILLIS);
            return CompletableFuture.completedFuture(null);
        }
        return download(uuid, textureUrl, hash);
    }

    private static CompletableFuture<Void> download(UUID uuid, String textureUrl, String hash) {
        HttpRequest request = HttpRequest.newBuilder(URI.create(textureUrl)).timeout(Duration.ofSeconds(8)).header("Accept", "image/png").GET().build();
        return HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofByteArray()).thenAccept(response -> {
            byte[] data = response.body();
            // Empty, oversized or non-200 images are dropped silently, so the player is retried
            // after RETRY_MILLIS.
            if (response.statusCode() != 200 || data == null || data.length == 0 || data.length > MAX_TEXTURE_BYTES) return;
            Minecraft client = Minecraft.getInstance();
            // Image decoding and texture registration run on the client thread through execute,
            // not on the HTTP callback thread.
            client.execute(() -> register(client, uuid, data, hash));
        });
    }

    private static void register(Minecraft client, UUID uuid, byte[] data, String hash) {
        NativeImage image = null;
        try {
            image = NativeImage.read(data);
            // && binds tighter than ||, so this rejects any width other than 64 and any height
            // other than 32 or 64. For example, 64x32 and 64x64 pass, while 64x48 and 128x64 are
            // closed and dropped.
            if (image.getWidth() != 64 || image.getHeight() != 32 && image.getHeight() != 64) {
                image.close();
                return;
            }
            // Removing the dashes turns the UUID into a 32-character hex path segment. release
            // rebuilds the same texture path from the UUID, so the two must stay in step.
            String fileName = uuid.toString().replace("-", "");
            // CAPES stores this shorter id, which AvatarRendererMixin wraps in a
            // ClientAsset.ResourceTexture, while the image itself is registered under the full
            // textures/cape/...png path below.
            Identifier assetId = Identifier.fromNamespaceAndPath("orbisadditions", "cape/" + fileName);
            Identifier texturePath = Identifier.fromNamespaceAndPath("orbisadditions", "textures/cape/" + fileName + ".png");
            // The DynamicTexture takes the image, which is why the image is not closed on this
            // path.
            client.getTextureManager().register(texturePath, new DynamicTexture(() -> "Orbis custom cape", image));
            CAPES.put(uuid, assetId);
            // A reply without a hash leaves any older stored hash in place.
            if (hash != null) HASHES.put(uuid, hash);
            delay(uuid, REFRESH_MILLIS);
        } catch (Exception exception) {
            if (image != null) image.close();
        }
    }

    /** Releases a registered cape's texture on the client thread. */
    private static void release(UUID uuid) {
        Minecraft client = Minecraft.getInstance();
        // This must match the texture path built in register, or a different texture would be
        // released.
        Identifier texturePath = Identifier.fromNamespaceAndPath("orbisadditions", "textures/cape/" + uuid.toString().replace("-", "") + ".png");
        client.execute(() -> client.getTextureManager().release(texturePath));
    }

    private static void delay(UUID uuid, long millis) {
        // Overwrites any earlier due time; textureFor compares the current time against it.
        NEXT_LOOKUP.put(uuid, System.currentTimeMillis() + millis);
    }

    private static String match(Pattern pattern, String body) {
        Matcher matcher = pattern.matcher(body);
        // Returns group 1 of the first match, or null when the pattern does not occur in the body.
        return matcher.find() ? matcher.group(1) : null;
    }
}
