// Stand-in for Minecraft's LivingEntity (not the game's code): health, damage, death and teleport.
// Concrete here, so the console can make a plain mob of any type. See README.md.
package net.minecraft;

public class class_1309 extends class_1297 {
    private float health = 20.0f;

    public class_1309(class_1299 type, class_1937 world) {
        super(type, world);
    }

    public float method_6032() {
        return health;
    }

    /** Lowers health; the entity dies, once, when it reaches 0. */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (health <= 0) {
            return false;
        }
        // Takes off the full amount; the game's damage first applies invulnerability and armor.
        health = Math.max(0, health - amount);
        if (health == 0) {
            method_6078(source);
        }
        return true;
    }

    public void method_6078(class_1282 damageSource) {
    }

    public boolean method_6082(double x, double y, double z, boolean particleEffects) {
        method_5814(x, y, z);
        return true;
    }
}
