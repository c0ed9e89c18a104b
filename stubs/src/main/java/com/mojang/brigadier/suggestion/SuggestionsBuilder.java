// Stand-in for Brigadier's SuggestionsBuilder (not Mojang's code): keeps the suggestions that start
// with what is typed of the last word, in any case. See README.md.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<String> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        remaining = input.substring(start).toLowerCase(Locale.ROOT);
    }

    public SuggestionsBuilder suggest(String text) {
        // Brigadier adds any text except one equal to what is typed.
        if (text.toLowerCase(Locale.ROOT).startsWith(remaining)) {
            result.add(text);
        }
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(List.copyOf(result)));
    }
}
