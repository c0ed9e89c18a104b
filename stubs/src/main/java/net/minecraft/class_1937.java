// Stand-in for Minecraft's World (not the game's code): keeps each sound played. See README.md.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1937 {
    public final boolean field_9236;
    /** Each sound played, oldest first. */
    public final List<String> sounds = new ArrayList<>();

    public class_1937(boolean isClient) {
        field_9236 = isClient;
    }

    /**
     * Only records the sound instead of playing it to nearby players.
     */
    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound,
            class_3419 category, float volume, float pitch) {
        sounds.add(String.format("%s (%s) at %.1f %.1f %.1f, volume %.1f, pitch %.1f", sound.id(), category, x, y, z,
                volume, pitch));
    }
}
