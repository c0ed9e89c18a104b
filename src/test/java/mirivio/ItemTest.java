/*
 * Checks the selector item: that loading the mod registers it and one creative-tab entry, what a
 * first use and later uses print and store, and that a binding survives a save and reload of the
 * player.
 */
package mirivio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.server.Console;

import org.junit.jupiter.api.Test;

import mirivio.item.UndertaleAuSelectorItem;

class ItemTest extends ConsoleTest {
    @Test
    void modLoadRegistersTheItemAndItsCreativeTabEntry() {
        // Looks the item up in the item registry by the mod's id and its name, so this passes only
        // if loading the mod registered it there.
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60655("undertale-au-selector", "mirivio"));
        assertTrue(item instanceof UndertaleAuSelectorItem);
        assertEquals(1, item.method_7882());
        // The creative tab holds this one item and nothing else.
        assertEquals(List.of(item), console.creativeTab.items);
    }

    @Test
    void firstUseBindsARandomRaceCharacterAndDefaults() throws Exception {
        String out = run("use");
        Map<String, List<String>> characters = Map.of("Human", List.of("Frisk", "Chara"),
                "Half-Monster", List.of("Sans", "Papyrus"), "Monster", List.of("Sans", "Papyrus"));
        assertTrue(data.isInitialized());
        assertTrue(characters.get(data.getRace()).contains(data.getCurrentAU()));
        assertEquals(data.getCurrentAU(), data.getBaseCharacter());
        // Only a Monster gets an empty soul trait; the other two races get one.
        assertEquals("Monster".equals(data.getRace()), data.getSoulTrait().isEmpty());
        assertEquals(!"Human".equals(data.getRace()), data.isDodgeEnabled());
        // Defaults in the order read: route None, level 1, 0 points, sanity 100, 0 resets, stamina
        // and mana 100.
        assertEquals(List.of("None", 1, 0, 100, 0, 100, 100), List.of(data.getRoute(), data.getLevel(),
                data.getProgressionPoints(), data.getSanity(), data.getResetCount(), data.getStamina(), data.getMana()));
        assertTrue(out.contains("You are a " + data.getRace() + " starting as " + data.getCurrentAU() + "!"));
        assertTrue(out.contains("The AU Selector has bound to your soul!"));
    }

    @Test
    void laterUseShowsStatusByRace() throws Exception {
        bind("Monster", "Sans", "Genocide");
        String out = run("use");
        assertTrue(out.contains("=== AU STATUS ===\nRace: Monster\nCurrent AU: Sans\nRoute: Genocide\nLevel: 1"));
        assertTrue(out.contains("Stamina: 100 | Mana: 100\nDodge: ON\nSanity: 100"));
        assertFalse(out.contains("Soul Trait"));

        bind("Human", "Frisk", "None");
        data.setSoulTrait("Bravery");
        out = run("use");
        assertTrue(out.contains("Soul Trait: Bravery\nSanity: 100"));
        // A Human's status has no stamina line, and an already bound player sees no binding
        // message.
        assertFalse(out.contains("Stamina"));
        assertFalse(out.contains("bound to your soul"));
    }

    @Test
    void bindingIsSavedAndLoadedWithThePlayer() throws Exception {
        // Each of these must come back after the reload: the race and AU the first use picked, the
        // route, and the 7 points added as operator.
        run("use", "/route pacifist", "op", "/au addpoints 7", "stop");
        String race = data.getRace();
        String au = data.getCurrentAU();
        // As after a restart: the mod's memory is empty and the player is loaded from its save.
        UndertaleAuSelectorData.remove(console.player);
        // A second console on the same run folder loads the same player, and PlayerSaveMixin reads
        // the mod's compound into fresh data.
        Console restarted = new Console(runFolder, System.out);
        // remove emptied the map, so these values can only come from the save.
        UndertaleAuSelectorData loaded = UndertaleAuSelectorData.getOrCreate(restarted.player);
        assertTrue(loaded.isInitialized());
        assertEquals(List.of(race, au, "Pacifist", 7), List.of(loaded.getRace(), loaded.getCurrentAU(),
                loaded.getRoute(), loaded.getProgressionPoints()));
    }
}
