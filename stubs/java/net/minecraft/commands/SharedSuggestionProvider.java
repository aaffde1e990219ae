// Stand-in for the game.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.resources.ResourceLocation;

public interface SharedSuggestionProvider {
    static CompletableFuture<List<String>> m_82926_(Iterable<ResourceLocation> ids, SuggestionsBuilder builder) {
        for (ResourceLocation id : ids) {
            // Input is matched as typed in this stub; the game lowercases it first.
            if (id.toString().startsWith(builder.getRemaining()) || id.path().startsWith(builder.getRemaining())) {
                builder.suggest(id.toString());
            }
        }
        return builder.buildFuture();
    }
}
