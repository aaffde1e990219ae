// Stand-in for the game.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.advancements.Advancement;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;

public final class ResourceLocationArgument implements ArgumentType<ResourceLocation> {
    public static ResourceLocationArgument m_106984_() { return new ResourceLocationArgument(); }

    public static Advancement m_106987_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        ResourceLocation id = context.getArgument(name, ResourceLocation.class);
        Advancement advancement = context.getSource().m_81377_().m_129889_().m_136041_(id);
        if (advancement == null) {
            throw new CommandSyntaxException(() -> "Unknown advancement: " + id);
        }
        return advancement;
    }

    /**
     * The game reads the id from a StringReader up to the first character not allowed in one; this
     * stub takes the whole word.
     */
    @Override
    public ResourceLocation parse(String word) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocation.m_135820_(word);
        if (id == null) {
            throw new CommandSyntaxException(() -> "Invalid ID: " + word);
        }
        return id;
    }
}
