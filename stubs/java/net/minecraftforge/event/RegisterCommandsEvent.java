// Stand-in for Forge.
package net.minecraftforge.event;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.*;
import net.minecraftforge.eventbus.api.Event;

/**
 * Lacks the command selection that Forge's event offers.
 */
public record RegisterCommandsEvent(CommandDispatcher<CommandSourceStack> getDispatcher, CommandBuildContext getBuildContext) implements Event {
}
