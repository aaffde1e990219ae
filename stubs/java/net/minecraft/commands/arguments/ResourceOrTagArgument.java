// Stand-in for the game.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.datafixers.util.Either;

import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;

/** ns:path names a registered element, #ns:path a tag that a datapack declares; entity types are the one registry here. */
public record ResourceOrTagArgument<T>(Registry<T> registry) implements ArgumentType<ResourceOrTagArgument.Result<T>> {
    @SuppressWarnings("unchecked")
    public static <T> ResourceOrTagArgument<T> m_247455_(CommandBuildContext context, ResourceKey<? extends Registry<T>> key) {
        // Ignores both arguments and always reads entity types; the game uses the registry that
        // the key names.
        return new ResourceOrTagArgument<>((Registry<T>) (Object) BuiltInRegistries.f_256780_);
    }

    @SuppressWarnings("unchecked")
    public static <T> Result<T> m_245464_(CommandContext<CommandSourceStack> context, String name, ResourceKey<Registry<T>> key)
            throws CommandSyntaxException {
        // The key is not checked here; the game rejects a result from another registry.
        return context.getArgument(name, Result.class);
    }

    @Override
    public Result<T> parse(String word) throws CommandSyntaxException {
        boolean tag = word.startsWith("#");
        ResourceLocation id = ResourceLocation.m_135820_(word.substring(tag ? 1 : 0));
        HolderSet.Named<T> named = id == null || !tag ? null : registry.getTag(id);
        Holder.Reference<T> reference = id == null || tag ? null : registry.getHolder(id);
        if (named == null && reference == null) {
            throw new CommandSyntaxException(() -> "Can't find element or tag '" + word + "'");
        }
        return new Result<>(named != null ? Either.right(named) : Either.left(reference));
    }

    public record Result<T>(Either<Holder.Reference<T>, HolderSet.Named<T>> m_245347_) {
    }
}
