// Stand-in for Minecraft's TagKey (not the game's code): the tag carries the names it holds. See
// README.md.
package net.minecraft;

import java.util.Set;

public record class_6862(Set<String> values) {
}
