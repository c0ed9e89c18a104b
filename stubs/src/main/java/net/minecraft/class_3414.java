// Stand-in for Minecraft's SoundEvent (not the game's code). See README.md.
package net.minecraft;

public record class_3414(class_2960 id) {
}
