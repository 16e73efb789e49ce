// Stand-in for Minecraft's Language: the en_us texts of the loaded mods.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

public final class Language {
    private static final Map<String, String> TEXTS = new HashMap<>();

    public static void load(String modId) {
        InputStream in = Language.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json");
        if (in == null) return;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                    .forEach(entry -> TEXTS.put(entry.getKey(), entry.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The text of a key, or null when no loaded mod has one. */
    public static String get(String key) {
        // Missing keys give null; the game's getOrDefault returns the key.
        return TEXTS.get(key);
    }
}
