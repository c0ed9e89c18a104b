// Stand-in for Minecraft's Item (not the game's code): its id and stack size come from its settings.
// See README.md.
package net.minecraft;

import java.util.Objects;

public class class_1792 {
    private final class_5321<class_1792> key;
    private final int maxCount;

    public class_1792(class_1793 settings) {
        // As in the game, an item cannot be made before its settings hold its registry key.
        key = Objects.requireNonNull(settings.key, "Item id not set");
        maxCount = settings.maxCount;
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5811;
    }

    /**
     * Always false here; the game's item glints when the stack is enchanted.
     */
    public boolean method_7886(class_1799 stack) {
        return false;
    }

    public int method_7882() {
        return maxCount;
    }

    @Override
    public String toString() {
        return key.value().toString();
    }

    public static class class_1793 {
        private class_5321<class_1792> key;
        private int maxCount = 64;

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
    }
}
