// Stand-in for Brigadier's Suggestions (not Mojang's code): the words offered. See README.md.
package com.mojang.brigadier.suggestion;

import java.util.List;

/**
 * Brigadier's holds Suggestion objects and a range, not strings.
 */
public record Suggestions(List<String> getList) {
}
