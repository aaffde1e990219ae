// Stand-in for the game: its client and integrated server in one JVM, playing the host for welderio, with the
// server console on standard input. Usage: Main <world folder>.
package net.minecraft.client.main;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.welderio.WeldeRio;
import dev.welderio.client.*;

import java.io.*;
import java.nio.file.Path;
import java.util.*;

import net.minecraft.client.multiplayer.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundUpdateAdvancementsPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;

public final class Main {
    public final MinecraftServer server;
    public final ClientLevel level = new ClientLevel();
    private ServerPlayer localPlayer;

    public static void main(String[] args) throws IOException {
        loadMod();
        Main host = new Main(Path.of(args[0]));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            host.run(line.trim()).forEach(System.out::println);
        }
    }

    /** As Forge loads the mod on a client: its @Mod class, then its @Mod.EventBusSubscriber class for the client. */
    public static void loadMod() {
        new WeldeRio();
        MinecraftForge.EVENT_BUS.register(ClientEvents.class);
    }

    public Main(Path world) throws IOException {
        server = new MinecraftServer(world);
        server.start();
    }

    /** Runs one console line and returns what it prints. */
    public List<String> run(String line) throws IOException {
        List<String> output = new ArrayList<>();
        String[] words = line.split(" ");
        try {
            if (line.startsWith("/") || line.matches("\\w+: /.*")) {
                // The console runs commands at permission level 4, a player at 0.
                server.commands.execute(line.substring(line.indexOf('/') + 1),
                        new CommandSourceStack(server, line.startsWith("/") ? 4 : 0, message -> output.add(message.getString())));
            } else if (line.startsWith("suggest ")) {
                output.addAll(server.commands.getCompletionSuggestions(line.substring(8).replaceFirst("^/", ""), new CommandSourceStack(server, 4, null)));
            } else if (words[0].equals("join") && words.length == 2) {
                ServerPlayer player = new ServerPlayer(server, words[1]);
                if (localPlayer == null) {
                    // The first player to join is the local client's; mixins are not woven here, so the client
                    // makes the call that ClientPacketListenerMixin injects at the TAIL of m_5498_.
                    localPlayer = player;
                    player.connection = new ClientPacketListener() {
                        @Override
                        public void m_5498_(ClientboundUpdateAdvancementsPacket packet) {
                            super.m_5498_(packet);
                            ClientVisibility.onAdvancementUpdate(packet);
                        }
                    };
                }
                server.m_6846_().placeNewPlayer(player);
            } else if (line.equals("leave") && localPlayer != null) {
                MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
                server.m_6846_().m_11314_().remove(localPlayer);
                localPlayer = null;
            } else if (line.equals("reload")) {
                server.reload();
            } else if (words[0].equals("spawn")) {
                for (String word : Arrays.copyOfRange(words, 1, words.length)) {
                    Holder.Reference<EntityType<?>> type = BuiltInRegistries.f_256780_.getHolder(ResourceLocation.m_135820_(word));
                    if (type == null) {
                        output.add("Unknown entity type " + word);
                    } else {
                        level.addEntity(new Entity(type.m_203334_()));
                    }
                }
            } else if (line.equals("radar")) {
                // The call that RadarStateUpdaterMixin makes in the radar's update.
                List<String> listed = new ArrayList<>();
                FilteringEntityIterable.wrap(level.m_104735_()).forEach(entity -> listed.add(BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()).toString()));
                output.add("Radar: " + String.join(" ", listed));
            }
        } catch (CommandSyntaxException exception) {
            output.add(exception.getMessage());
        }
        return output;
    }
}
