// Stand-in for the game.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** A player's name, or @a for every player, looked up when the command runs. */
public final class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91466_() { return new EntityArgument(); }

    public static EntityArgument m_91470_() { return new EntityArgument(); }

    /**
     * Takes the first match; the game throws when more than one player is found.
     */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return m_91477_(context, name).iterator().next();
    }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        // Only @a and names match in this stub, unlike the game's full selectors.
        List<ServerPlayer> players = context.getSource().m_81377_().m_6846_().m_11314_().stream()
                .filter(player -> selector.equals("@a") || player.getName().equalsIgnoreCase(selector)).toList();
        if (players.isEmpty()) {
            throw new CommandSyntaxException(() -> "No player was found");
        }
        return players;
    }

    @Override
    public String parse(String word) { return word; }
}
