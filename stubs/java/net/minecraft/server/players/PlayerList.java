// Stand-in for the game.
package net.minecraft.server.players;

import java.util.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public final class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> m_11314_() { return players; }

    /** Login: the player joins the list, PlayerLoggedInEvent is posted, then the client gets its advancements. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        player.m_8960_().sendReset();
    }
}
