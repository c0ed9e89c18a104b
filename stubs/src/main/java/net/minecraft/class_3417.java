// Stand-in for Minecraft's SoundEvents (not the game's code): the sounds the mod plays, each named by
// its field. See README.md.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14709 = new class_3414(class_2960.method_60655("minecraft", "field_14709"));
    public static final class_3414 field_14792 = new class_3414(class_2960.method_60655("minecraft", "field_14792"));
    public static final class_3414 field_14981 = new class_3414(class_2960.method_60655("minecraft", "field_14981"));
}
