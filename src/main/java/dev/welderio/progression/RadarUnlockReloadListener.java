/*
 * On each resource reload, loads rule JSON files from the listener's resource folder and hands
 * them to RadarUnlockRegistry. apply replaces the registry's rules first and only then calls
 * VisibilityService.syncAllPlayers, so the sync reads the newly compiled mapping.
 */
package dev.welderio.progression;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import dev.welderio.service.VisibilityService;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public final class RadarUnlockReloadListener extends SimpleJsonResourceReloadListener {

    public static final RadarUnlockReloadListener INSTANCE = new RadarUnlockReloadListener();

    private RadarUnlockReloadListener() {
        super(new Gson(), "xaero_progressive_radar");
    }

    @Override
    protected void apply(
            Map<ResourceLocation, JsonElement> prepared,
            ResourceManager resourceManager,
            ProfilerFiller profiler
    ) {
        RadarUnlockRegistry.replaceFromJson(prepared.entrySet());
        VisibilityService.syncAllPlayers();
    }
}
