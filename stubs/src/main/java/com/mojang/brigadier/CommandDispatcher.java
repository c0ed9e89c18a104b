// Stand-in for Brigadier's CommandDispatcher (not Mojang's code): parses a typed line into literals
// and arguments, runs its command, and suggests the next word. Nodes a source may not use are
// unknown to it. See README.md.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = parseNext(reader, roots, context);
        while (reader.canRead()) {
            reader.setCursor(reader.getCursor() + 1);
            node = parseNext(reader, node.getChildren(), context);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command", reader);
        }
        return node.getCommand().run(context);
    }

    /**
     * Brigadier's own takes parse results, not a line and a source.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        List<ArgumentBuilder<S, ?>> nodes = roots;
        SuggestionsBuilder builder;
        try {
            // Every word before the last one must parse; the last one is the part to complete.
            while (reader.getRemaining().indexOf(' ') >= 0) {
                nodes = parseNext(reader, nodes, context).getChildren();
                reader.setCursor(reader.getCursor() + 1);
            }
            builder = new SuggestionsBuilder(input, reader.getCursor());
            for (ArgumentBuilder<S, ?> node : nodes) {
                if (node.getRequirement().test(source)) {
                    node.listSuggestions(context, builder);
                }
            }
        } catch (CommandSyntaxException e) {
            return CompletableFuture.completedFuture(new Suggestions(List.of()));
        }
        return builder.buildFuture();
    }

    /** The first node the source may use that reads the next word; else the last node's error. */
    private ArgumentBuilder<S, ?> parseNext(StringReader reader, List<ArgumentBuilder<S, ?>> nodes,
            CommandContext<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command", reader);
        // Brigadier tries a matching literal alone, else every argument, keeping the best parse;
        // here the first that reads wins.
        for (ArgumentBuilder<S, ?> node : nodes) {
            if (!node.getRequirement().test(context.getSource())) {
                continue;
            }
            try {
                node.parse(reader, context);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException(
                            "Expected whitespace to end one argument, but found trailing data", reader);
                }
                return node;
            } catch (CommandSyntaxException e) {
                error = e;
                reader.setCursor(start);
            }
        }
        throw error;
    }
}
