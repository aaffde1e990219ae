// Stand-in for brigadier.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

public record SuggestionsBuilder(String getRemaining, List<String> result) {
    /**
     * Brigadier ignores text equal to the remaining input; this stub adds it.
     */
    public SuggestionsBuilder suggest(String text) {
        result.add(text);
        return this;
    }

    public CompletableFuture<List<String>> buildFuture() { return CompletableFuture.completedFuture(result); }
}
