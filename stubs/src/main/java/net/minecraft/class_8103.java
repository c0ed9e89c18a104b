// Stand-in for Minecraft's DamageTypeTags (not the game's code). See README.md.
package net.minecraft;

import java.util.Set;

public class class_8103 {
    /** Bypasses invulnerability: the damage types the game's data puts in this tag. */
    public static final class_6862 field_42242 = new class_6862(Set.of("out_of_world", "generic_kill"));
}
