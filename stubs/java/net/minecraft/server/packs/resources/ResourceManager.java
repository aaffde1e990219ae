// Stand-in for the game.
package net.minecraft.server.packs.resources;

import com.google.gson.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

/** The world's datapacks, each a folder holding data/<ns>/...; a later pack wins. */
public record ResourceManager(List<Path> packs) {
    public Map<ResourceLocation, JsonElement> listJson(String folder, Gson gson) {
        Map<ResourceLocation, JsonElement> result = new HashMap<>();
        for (Path pack : packs) {
            Path data = pack.resolve("data");
            try (Stream<Path> files = Files.isDirectory(data) ? Files.walk(data) : Stream.empty()) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String[] path = data.relativize(file).toString().split("/" + folder + "/", 2);
                    if (path.length == 2 && !path[0].contains("/") && path[1].endsWith(".json")) {
                        try (Reader reader = Files.newBufferedReader(file)) {
                            // A later pack's file replaces the earlier one whole; the game merges
                            // tag files unless replace is set.
                            result.put(new ResourceLocation(path[0], path[1].substring(0, path[1].length() - 5)), gson.fromJson(reader, JsonElement.class));
                        }
                    }
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return result;
    }
}
