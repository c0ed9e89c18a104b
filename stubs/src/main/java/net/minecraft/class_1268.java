// Stand-in for Minecraft's Hand (not the game's code). See README.md.
package net.minecraft;

public enum class_1268 {
    field_5808
}
