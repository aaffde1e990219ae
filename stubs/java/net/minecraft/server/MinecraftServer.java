// Stand-in for the game.
package net.minecraft.server;

import com.google.gson.Gson;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import net.minecraft.commands.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.server.ServerLifecycleHooks;

/** The server of one world folder: its config in serverconfig/, its datapacks in datapacks/<pack>/data. */
public class MinecraftServer {
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final Path world;
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(Path world) { this.world = world; }

    public void start() throws IOException {
        ServerLifecycleHooks.handleServerAboutToStart(this, world);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands, new CommandBuildContext()));
        reload();
    }

    /** As /reload: the reload listeners, the game's own first, then the tags, then TagsUpdatedEvent. */
    public void reload() throws IOException {
        AddReloadListenerEvent event = new AddReloadListenerEvent(new ArrayList<>());
        event.addListener(advancements);
        MinecraftForge.EVENT_BUS.post(event);
        Path datapacks = world.resolve("datapacks");
        try (Stream<Path> packs = Files.isDirectory(datapacks) ? Files.list(datapacks) : Stream.empty()) {
            // Packs load in file name order and without vanilla data; the game follows its
            // enabled-pack list.
            ResourceManager resources = new ResourceManager(packs.sorted().toList());
            event.getListeners().forEach(listener -> listener.reload(resources));
            Map<ResourceLocation, List<ResourceLocation>> tags = new HashMap<>();
            // Only entity type tags are read; a #tag entry parses to null and is dropped, while
            // the game expands it.
            resources.listJson("tags/entity_types", new Gson()).forEach((id, json) -> tags.put(id, json.getAsJsonObject()
                    .getAsJsonArray("values").asList().stream().map(value -> ResourceLocation.m_135820_(value.getAsString())).toList()));
            BuiltInRegistries.f_256780_.bindTags(tags);
        }
        MinecraftForge.EVENT_BUS.post(new TagsUpdatedEvent(TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD));
    }

    public ServerAdvancementManager m_129889_() { return advancements; }

    public PlayerList m_6846_() { return playerList; }
}
