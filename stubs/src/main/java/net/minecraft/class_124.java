// Stand-in for Minecraft's Formatting (not the game's code): the colours the mod uses. See README.md.
package net.minecraft;

public enum class_124 {
    field_1054, field_1058, field_1060, field_1061, field_1064, field_1065, field_1068, field_1075, field_1076,
    field_1078, field_1079
}
