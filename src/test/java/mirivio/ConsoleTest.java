package mirivio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.server.Console;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the mod as a player does, through the stand-in server console, with the mixins applied by
 * the loader's agent.
 */
abstract class ConsoleTest {
    @TempDir
    Path runFolder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    Console console;
    UndertaleAuSelectorData data;

    @BeforeEach
    void start() throws Exception {
        // The auto-flushing stream means each line's output is captured as soon as it is printed.
        console = new Console(runFolder, new PrintStream(output, true, StandardCharsets.UTF_8));
        // Every console's player is the same offline player, and the data map outlives a console.
        UndertaleAuSelectorData.remove(console.player);
        data = UndertaleAuSelectorData.getOrCreate(console.player);
    }

    /** Runs console lines and returns what they print. */
    String run(String... lines) throws IOException {
        // Cleared first, so each call returns only what its own lines printed.
        output.reset();
        for (String line : lines) {
            console.run(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    /** A player bound as first use leaves one, with this race, AU and route. */
    void bind(String race, String au, String route) {
        // Mirrors a first use, with dodge on for every race except Human, but leaves level, points
        // and the other fields as they are.
        data.setInitialized(true);
        data.setRace(race);
        data.setCurrentAU(au);
        data.setRoute(route);
        data.setDodgeEnabled(!"Human".equals(race));
    }
}
