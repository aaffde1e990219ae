// Stand-in for brigadier. Input is parsed word by word against the registered trees.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.*;

public final class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        // Brigadier reads input with a StringReader, so an argument may span spaces; this stub
        // splits on single spaces and keeps empty words from doubled or trailing spaces.
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S, ?> node = walk(words, words.length, context);
        if (node.command == null) {
            throw new CommandSyntaxException(() -> "Unknown or incomplete command");
        }
        return node.command.run(context);
    }

    /** What the suggests of the arguments that may stand at the input's last, partial word offer. */
    public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        String[] words = input.split(" ", -1);
        List<String> result = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : walk(words, words.length - 1, context).arguments) {
            if (child.suggestions != null && child.requirement.test(source)) {
                result.addAll(child.suggestions.getSuggestions(context, new SuggestionsBuilder(words[words.length - 1], new ArrayList<>())).join());
            }
        }
        return result;
    }

    /** The node that the first count words lead to. */
    private ArgumentBuilder<S, ?> walk(String[] words, int count, CommandContext<S> context) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (int index = 0; index < count; index++) {
            node = match(node, words[index], context);
        }
        return node;
    }

    /** The first child that the source may use and that takes the word, else the last argument's error. */
    private ArgumentBuilder<S, ?> match(ArgumentBuilder<S, ?> node, String word, CommandContext<S> context) throws CommandSyntaxException {
        CommandSyntaxException error = new CommandSyntaxException(() -> "Unknown or incomplete command");
        // Brigadier tries every usable child and keeps the best parse; this stub returns the first
        // child that accepts the word.
        for (ArgumentBuilder<S, ?> child : node.arguments) {
            if (!child.requirement.test(context.getSource())) {
                continue;
            }
            if (child.type == null) {
                if (child.name.equals(word)) {
                    return child;
                }
            } else {
                try {
                    context.arguments().put(child.name, child.type.parse(word));
                    return child;
                } catch (CommandSyntaxException exception) {
                    error = exception;
                }
            }
        }
        throw error;
    }
}
