// Stand-in for Minecraft's MutableText (not the game's code): text with its formatting. See README.md.
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

public class class_5250 implements class_2561 {
    private final String text;
    private final Set<class_124> formatting = EnumSet.noneOf(class_124.class);

    class_5250(String text) {
        this.text = text;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting.add(formatting);
        return this;
    }

    @Override
    public String getString() {
        return text;
    }
}
