// Stand-in for the game.
package net.minecraft.server.packs.resources;

import com.google.gson.*;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener {
    private final Gson gson;
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> prepared, ResourceManager resourceManager, ProfilerFiller profiler);

    /**
     * Runs on the calling thread; the game prepares off-thread, then applies.
     */
    public void reload(ResourceManager resourceManager) { apply(resourceManager.listJson(directory, gson), resourceManager, ProfilerFiller.INACTIVE); }
}
