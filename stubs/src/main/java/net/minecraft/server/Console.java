// Stand-in for the Minecraft server (not the game's code): it does the host's part and no more. It
// starts the mods, makes one world, one command manager and one player holding the AU Selector, then
// runs console lines as that player's actions and prints all that reaches the player. See README.md.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.Loader;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

/**
 * Drives the mod from text input: the constructor runs the entrypoints, collects the creative tab,
 * builds the commands, resolves the held item and reloads any saved player. Each line acts on the
 * shared world and player, prints errors instead of stopping, then prints and clears the player's
 * messages and world sounds. Stop, or the end of input, saves the player.
 */
public class Console {
    public final class_3218 world = new class_3218();
    public final class_3222 player = new class_3222(world, "Player");
    public final CommandDispatcher<class_2168> dispatcher;
    public final FabricItemGroupEntries creativeTab = new FabricItemGroupEntries();
    private final class_1799 held;
    private final Path save;
    private final PrintStream out;

    public Console(Path runFolder, PrintStream out) throws IOException, ReflectiveOperationException {
        this.out = out;
        Loader.runEntrypoints();
        // Collected as the creative inventory does when it opens the tab.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).invoker().modifyEntries(creativeTab);
        out.println("Creative tab field_40197: " + creativeTab.items);
        dispatcher = new class_2170(class_2170.class_5364.field_25419, new class_7157() {
        }).method_9235();
        held = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60655("undertale-au-selector", "mirivio")));
        save = runFolder.resolve("playerdata").resolve(player.method_5667() + ".dat");
        if (Files.exists(save)) {
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(save))) {
                player.method_5749((class_2487) in.readObject());
            }
        }
    }

    /** Runs one console line; false once it is "stop". */
    public boolean run(String line) throws IOException {
        out.println("> " + line);
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        try {
            switch (words[0]) {
                case "use" -> held.method_7909().method_7836(world, player, class_1268.field_5808);
                case "op" -> player.permissionLevel = 4;
                case "tab" -> out.println("[suggestions] " + dispatcher.getCompletionSuggestions(
                        rest.startsWith("/") ? rest.substring(1) : rest, new class_2168(player)).join().getList());
                case "kill" -> {
                    class_1309 mob = new class_1309(new class_1299(rest), world);
                    while (mob.method_6032() > 0) {
                        mob.method_64397(world, new class_1282("player", player), 1.0f);
                    }
                    out.println("Player killed " + mob.method_5864());
                }
                case "hurt" -> {
                    String[] hurt = rest.split(" ");
                    String type = hurt.length > 1 ? hurt[1] : "generic";
                    class_1309 attacker = "mob".equals(type) ? new class_1309(new class_1299("zombie"), world) : null;
                    player.method_64397(world, new class_1282(type, attacker), Float.parseFloat(hurt[0]));
                    out.println("Player health: " + player.method_6032());
                }
                case "tick" -> {
                    for (int i = Integer.parseInt(rest); i > 0; i--) {
                        player.method_5773();
                    }
                }
                case "stop" -> {
                    save();
                    return false;
                }
                default -> {
                    if (!line.startsWith("/")) {
                        throw new IllegalArgumentException(
                                "Unknown console line; use, /<command>, tab, op, kill, hurt, tick or stop");
                    }
                    dispatcher.execute(line.substring(1), new class_2168(player));
                }
            }
        } catch (CommandSyntaxException | RuntimeException e) {
            out.println("[error] " + e.getMessage());
        }
        player.messages.forEach(out::println);
        player.messages.clear();
        world.sounds.forEach(sound -> out.println("[sound] " + sound));
        world.sounds.clear();
        return true;
    }

    /** Writes the player's NBT, as the game saves player data. */
    public void save() throws IOException {
        class_2487 nbt = new class_2487();
        player.method_5652(nbt);
        Files.createDirectories(save.getParent());
        // Writes the tag with Java object serialization, unlike the game, which stores player .dat
        // files as gzip-compressed NBT.
        try (ObjectOutputStream stream = new ObjectOutputStream(Files.newOutputStream(save))) {
            stream.writeObject(nbt);
        }
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(Path.of("run"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); ; line = in.readLine()) {
            if (line == null) {
                console.save();
                break;
            }
            if (!console.run(line)) {
                break;
            }
        }
    }
}
