// Stand-in for Minecraft's PlayerEntity (not the game's code). It declares its own damage and tick, as
// the game's does, so mixins can target them here. See README.md.
package net.minecraft;

public class class_1657 extends class_1309 {
    public class_1657(class_1937 world) {
        super(new class_1299("player"), world);
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return super.method_64397(world, source, amount);
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    public void method_7353(class_2561 message, boolean overlay) {
    }
}
