// Stand-in for Minecraft's ItemStack (not the game's code). See README.md.
package net.minecraft;

public record class_1799(class_1792 method_7909) {
}
