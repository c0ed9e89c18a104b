// Stand-in for Minecraft's ItemGroup (not the game's code): only named as the type of a tab's key.
// See README.md.
package net.minecraft;

public class class_1761 {
}
