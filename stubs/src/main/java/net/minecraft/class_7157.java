// Stand-in for Minecraft's CommandRegistryAccess (not the game's code). See README.md.
package net.minecraft;

public interface class_7157 {
}
