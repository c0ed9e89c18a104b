// Stand-in for Minecraft's EntityType (not the game's code). See README.md.
package net.minecraft;

public record class_1299(String name) {
    /** The translation key, as the game's EntityType prints itself. */
    @Override
    public String toString() {
        return "entity.minecraft." + name;
    }
}
