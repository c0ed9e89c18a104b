// Stand-in for Minecraft's ServerPlayerEntity (not the game's code): an offline player that keeps
// the messages sent to it. See README.md.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3222 extends class_1657 {
    /** Each message sent, action-bar ones marked, oldest first. */
    public final List<String> messages = new ArrayList<>();
    public int permissionLevel = 0;

    public class_3222(class_3218 world, String name) {
        super(world);
        // The UUID an offline-mode server gives this name.
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add((overlay ? "[action bar] " : "") + message.getString());
    }

    /**
     * Both empty here; the game's player saves and loads its full data in them.
     */
    @Override
    public void method_5652(class_2487 nbt) {
    }

    @Override
    public void method_5749(class_2487 nbt) {
    }
}
