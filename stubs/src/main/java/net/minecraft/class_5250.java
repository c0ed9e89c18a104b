// Stand-in for Minecraft's MutableText (not the game's code): plain text. See README.md.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String text;

    class_5250(String text) {
        this.text = text;
    }

    /** The console prints plain text, so the colour has nowhere to show. */
    public class_5250 method_27692(class_124 formatting) {
        return this;
    }

    @Override
    public String getString() {
        return text;
    }
}
