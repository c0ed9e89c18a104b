// Stand-in for Minecraft's DamageSource (not the game's code): a damage type by name and the entity
// that caused it. See README.md.
package net.minecraft;

public class class_1282 {
    private final String type;
    private final class_1297 attacker;

    public class_1282(String type, class_1297 attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    public class_1297 method_5529() {
        return attacker;
    }

    public boolean method_48789(class_6862 tag) {
        return tag.values().contains(type);
    }
}
