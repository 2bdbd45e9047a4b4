/* Stand-in for the game's Component: literal or translatable text with a style. Translations come from each mod's
 * assets/<mod id>/lang/en_us.json, as the game's language loads them. */
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.ModClassLoader;

public final class Component {
    private static Map<String, String> language;
    private final String text;
    private final boolean translatable;
    private final Style style;

    private Component(String text, boolean translatable, Style style) {
        this.text = text;
        this.translatable = translatable;
        this.style = style;
    }

    public static Component literal(String text) { return new Component(text, false, Style.EMPTY); }
    public static Component translatable(String key) { return new Component(key, true, Style.EMPTY); }
    /**
     * Replaces the style here; the game merges it over the current one.
     */
    public Component withStyle(Style style) { return new Component(text, translatable, style); }
    public Style getStyle() { return style; }

    public String getString() {
        return translatable ? language().getOrDefault(text, text) : text;
    }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> language() {
        // Loaded once here; the game reloads its language with resources.
        if (language != null) return language;
        language = new HashMap<>();
        for (String id : ModClassLoader.modIds()) {
            InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + id + "/lang/en_us.json");
            if (in != null) language.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
        }
        return language;
    }
}
