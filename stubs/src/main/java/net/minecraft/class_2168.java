// Stand-in for Minecraft's ServerCommandSource (not the game's code): a player running a command.
// See README.md.
package net.minecraft;

public class class_2168 {
    private final class_3222 player;

    public class_2168(class_3222 player) {
        this.player = player;
    }

    public class_3222 method_9207() {
        return player;
    }

    public boolean method_9259(int level) {
        return player.permissionLevel >= level;
    }
}
