// Stand-in for the game. Translations come from assets/<ns>/lang/en_us.json on the class path, <ns> being the key's second part.
package net.minecraft.network.chat;

import com.google.gson.*;
import com.mojang.brigadier.Message;

import java.io.*;
import java.util.Arrays;

public interface Component extends Message {
    static Component m_237113_(String text) { return () -> text; }

    static Component m_237115_(String key) { return m_237110_(key); }

    static Component m_237110_(String key, Object... args) {
        // Any String.format pattern works here and a bad one throws; the game knows only %s, %n$s
        // and %%.
        return () -> String.format(translate(key), Arrays.stream(args).map(arg -> arg instanceof Message message ? message.getString() : arg).toArray());
    }

    private static String translate(String key) {
        String[] parts = key.split("\\.");
        try (InputStream lang = parts.length < 2 ? null : Component.class.getResourceAsStream("/assets/" + parts[1] + "/lang/en_us.json")) {
            JsonElement text = lang == null ? null : JsonParser.parseReader(new InputStreamReader(lang)).getAsJsonObject().get(key);
            return text == null ? key : text.getAsString();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
