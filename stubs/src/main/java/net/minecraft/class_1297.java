// Stand-in for Minecraft's Entity (not the game's code): identity, world, type, position and the
// custom NBT hooks. See README.md.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final class_1299 type;
    private final class_1937 world;
    protected UUID uuid = UUID.randomUUID();
    private class_243 pos = new class_243(0, 64, 0);
    /**
     * Fixed at zero; the game's Entity can set velocity.
     */
    private final class_243 velocity = new class_243(0, 0, 0);

    public class_1297(class_1299 type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_1299 method_5864() {
        return type;
    }

    public class_243 method_19538() {
        return pos;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_5814(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    /**
     * An empty tick here; the game's Entity runs its base tick.
     */
    public void method_5773() {
    }

    public void method_5652(class_2487 nbt) {
    }

    public void method_5749(class_2487 nbt) {
    }
}
