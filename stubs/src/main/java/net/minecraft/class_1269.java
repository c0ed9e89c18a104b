// Stand-in for Minecraft's ActionResult (not the game's code): success, and the pass an item gives by
// default. See README.md.
package net.minecraft;

public enum class_1269 {
    field_5812, field_5811
}
