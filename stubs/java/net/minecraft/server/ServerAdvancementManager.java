// Stand-in for the game.
package net.minecraft.server;

import com.google.gson.*;

import java.util.*;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.*;
import net.minecraft.util.profiling.ProfilerFiller;

public final class ServerAdvancementManager extends SimpleJsonResourceReloadListener {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    public ServerAdvancementManager() { super(new Gson(), "advancements"); }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> prepared, ResourceManager resourceManager, ProfilerFiller profiler) {
        advancements.clear();
        // Keeps only the criteria; the game also reads parent, display, rewards and requirements.
        prepared.forEach((id, json) -> advancements.put(id, new Advancement(id, Map.copyOf(json.getAsJsonObject().getAsJsonObject("criteria").asMap()))));
    }

    public Advancement m_136041_(ResourceLocation id) { return advancements.get(id); }

    public Collection<Advancement> getAllAdvancements() { return advancements.values(); }
}
