/*
 * Checks the mod's chat commands by typing them into the console as its one player, then reading
 * both the printed text and the player's selector data. Each test prepares the player with bind or
 * by setting fields on data, so a command meets exactly the race, AU, route and counters it needs.
 * Each call to run returns only what its own lines printed. An "op" line grants the rights that
 * operator-only commands and their suggestions need, and later lines without it show those rights
 * last for the rest of the test.
 */
package mirivio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class CommandsTest extends ConsoleTest {
    @Test
    void routeIsSetOnlyWhenBoundAndValid() throws Exception {
        // The data was just recreated in start, so the player has not bound yet and the command
        // refuses before judging the route name.
        assertTrue(run("/route genocide").contains("You must use an AU Selector first!"));
        bind("Monster", "Sans", "None");
        assertTrue(run("/route genocide").contains("You have chosen the path of destruction..."));
        assertEquals("Genocide", data.getRoute());
        // "mercy" is not an accepted route name, and the refusal leaves the earlier Genocide
        // choice in place.
        assertTrue(run("/route mercy").contains("Invalid route!"));
        assertEquals("Genocide", data.getRoute());
    }

    @Test
    void genocideToPacifistIsForcedToNeutralOrKept() throws Exception {
        bind("Monster", "Dusttale Sans", "Genocide");
        // On Dusttale Sans a Genocide route cannot be left at all.
        assertTrue(run("/route pacifist").contains("You've gone too far down this path... there's no going back."));
        assertEquals("Genocide", data.getRoute());
        data.setCurrentAU("Classic Sans");
        // Another character may leave Genocide, but asking for Pacifist lands on Neutral.
        assertTrue(run("/route pacifist").contains("Your path has been set to Neutral instead."));
        assertEquals("Neutral", data.getRoute());
    }

    @Test
    void evolveTurnsPointsIntoTheNextAuAndResets() throws Exception {
        bind("Human", "Frisk", "Pacifist");
        // With no resets the threshold is 100, as the next test shows, so this is exactly enough.
        data.setProgressionPoints(100);
        String out = run("/evolve");
        // The next AU is picked among these three, so any of them passes as long as the message
        // names the one chosen.
        assertTrue(List.of("Undertale Frisk", "Underswap Chara", "Outertale Frisk").contains(data.getCurrentAU()));
        assertTrue(out.contains("You have evolved into " + data.getCurrentAU() + "!"));
        assertTrue(out.contains("[sound] minecraft:field_14709"));
        // Evolving counts as a reset: the count goes from 0 to 1 and the points drop to 0.
        assertEquals(List.of(1, 0), List.of(data.getResetCount(), data.getProgressionPoints()));
    }

    @Test
    void evolveThresholdAndItsMessageFollowTheResets() throws Exception {
        bind("Monster", "Sans", "Neutral");
        data.setProgressionPoints(99);
        // The threshold follows the reset count: 100 with none, 250 with one and 350 with three,
        // each printed with the current total.
        assertTrue(run("/evolve").contains("You need 100 progression points to evolve! Current: 99"));
        data.setResetCount(1);
        data.setProgressionPoints(249);
        assertTrue(run("/evolve").contains("You need 250 progression points to evolve! Current: 249"));
        data.setResetCount(3);
        data.setProgressionPoints(349);
        assertTrue(run("/evolve").contains("You need 350 progression points"));
        data.setProgressionPoints(350);
        assertTrue(run("/evolve").contains("You have evolved into"));

        data.setRoute("None");
        data.setProgressionPoints(500);
        // Without a route, evolving is refused even with points well above the threshold.
        assertTrue(run("/evolve").contains("You must choose a route first!"));
        data.setRoute("Pacifist");
        data.setCurrentAU("Dream Sans");
        // Dream Sans has no next AU on this route, so the command refuses and the AU is unchanged.
        assertTrue(run("/evolve").contains("No evolution available"));
        assertEquals("Dream Sans", data.getCurrentAU());
    }

    @Test
    void resetRefillsToTheRaisedMaximaAndUnlocksAlphataleOnly() throws Exception {
        bind("Monster", "Sans", "Genocide");
        data.setLevel(6);
        data.setProgressionPoints(40);
        data.setSanity(30);
        assertTrue(run("/reset").contains("You have reset your progress. Reset count: 1"));
        // The reset from level 6, 40 points and sanity 30 restores level 1, 0 points and sanity
        // 100, and refills stamina and mana to 115 and 118, above the 100 they start at with no
        // resets.
        assertEquals(List.of(1, 0, 100, 115, 118), List.of(data.getLevel(), data.getProgressionPoints(),
                data.getSanity(), data.getStamina(), data.getMana()));

        data.setResetCount(9);
        run("/reset");
        // A Sans reaching its tenth reset unlocks neither power, since only Alphatale characters
        // get them.
        assertFalse(data.canUseCosmicEssence() || data.canUseNexusCode());

        data.setCurrentAU("Alphatale Frisk");
        data.setResetCount(4);
        run("/reset");
        // An Alphatale character reaching five resets unlocks Cosmic Essence but not yet Nexus
        // Code, which comes on reaching ten.
        assertTrue(data.canUseCosmicEssence());
        assertFalse(data.canUseNexusCode());
        data.setResetCount(9);
        run("/reset");
        assertTrue(data.canUseNexusCode());
    }

    @Test
    void spareGivesOneToFivePointsOnMercifulRoutesOnly() throws Exception {
        bind("Human", "Frisk", "Genocide");
        assertTrue(run("/spare").contains("You can only spare on Pacifist or Neutral routes!"));
        data.setRoute("Neutral");
        String out = run("/spare");
        // The reward is random, so only the range 1 to 5 is checked, and the message must name the
        // same amount.
        assertTrue(data.getProgressionPoints() >= 1 && data.getProgressionPoints() <= 5);
        assertTrue(out.contains("You spared an enemy! +" + data.getProgressionPoints() + " progression points"));
    }

    @Test
    void dodgeIsTurnedOnAndOffByNonHumansOnly() throws Exception {
        bind("Human", "Chara", "None");
        assertTrue(run("/dodge on").contains("Humans cannot use the dodge system!"));
        assertFalse(data.isDodgeEnabled());
        bind("Half-Monster", "Papyrus", "None");
        // bind turned dodge on for the Half-Monster, and "off" turns it back off.
        assertTrue(run("/dodge off").contains("Dodge system disabled"));
        assertFalse(data.isDodgeEnabled());
        // The dodge word alone has no command; only its on and off children run one.
        assertTrue(run("/dodge").contains("[error] Unknown or incomplete command"));
    }

    @Test
    void soulTraitIsForOperatorsAndNonMonsters() throws Exception {
        bind("Human", "Frisk", "None");
        // Without operator rights the dispatcher treats the node as unknown rather than forbidden.
        assertTrue(run("/soultrait Justice").contains("[error] Unknown or incomplete command"));
        assertTrue(run("op", "/soultrait Justice").contains("Soul trait set to: Justice"));
        assertEquals("Justice", data.getSoulTrait());
        data.setRace("Monster");
        // Turning the player into a Monster blocks a new trait, and the Justice set before is
        // kept.
        assertTrue(run("/soultrait Kindness").contains("Monsters cannot have soul traits!"));
        assertEquals("Justice", data.getSoulTrait());
    }

    @Test
    void conduitSoulNeedsAnAlphataleCharacterWithTenResets() throws Exception {
        bind("Monster", "Sans", "Error");
        data.setResetCount(10);
        // Ten resets are not enough on a character that is not Alphatale.
        assertTrue(run("/conduitsoul Void").contains("Only Alphatale characters can obtain Conduit Souls!"));
        data.setCurrentAU("William");
        data.setResetCount(9);
        // William passes the Alphatale check but still needs ten resets.
        assertTrue(run("/conduitsoul Void").contains("You need at least 10 resets"));
        data.setResetCount(10);
        // The quotes let both words reach the command as one string argument, which becomes the
        // soul type.
        assertTrue(run("/conduitsoul \"Dark Void\"").contains("You have obtained the Dark Void Conduit Soul!"));
        assertTrue(data.hasConduitSoul());
        assertEquals("Dark Void", data.getConduitSoulType());
    }

    @Test
    void cosmicPowerSpendsTenEssence() throws Exception {
        bind("Monster", "Error404 Sans", "Error");
        // The unlock is checked before the amount of essence.
        assertTrue(run("/cosmicpower").contains("You cannot use Cosmic Essence yet!"));
        data.setCanUseCosmicEssence(true);
        data.setCosmicEssence(9);
        assertTrue(run("/cosmicpower").contains("You need at least 10 Cosmic Essence! Current: 9"));
        data.setCosmicEssence(12);
        String out = run("/cosmicpower");
        assertTrue(out.contains("Cosmic power flows through you!"));
        assertTrue(out.contains("[sound] minecraft:field_14792"));
        // One use costs 10, so 12 leaves 2.
        assertEquals(2, data.getCosmicEssence());
    }

    @Test
    void nexusCodeSpendsOneLevel() throws Exception {
        bind("Monster", "Error404 Sans", "Error");
        assertTrue(run("/nexuscode").contains("You cannot use Nexus Code yet!"));
        data.setCanUseNexusCode(true);
        assertTrue(run("/nexuscode").contains("You have no Nexus Code levels!"));
        data.setNexusCodeLevel(1);
        String out = run("/nexuscode");
        assertTrue(out.contains("You manipulate the fundamental laws of reality!"));
        assertTrue(out.contains("[sound] minecraft:field_14981"));
        // One use spends one level, from 1 to 0.
        assertEquals(0, data.getNexusCodeLevel());
    }

    @Test
    void auIsForOperatorsWithBoundedArguments() throws Exception {
        assertTrue(run("/au setlevel 5").contains("[error] Unknown or incomplete command"));
        assertTrue(run("op", "/au addpoints 30").contains("Added 30 progression points!"));
        assertTrue(run("/au setlevel 5").contains("Level set to 5!"));
        assertTrue(run("/au setsanity 40").contains("Sanity set to 40!"));
        // addpoints adds to the 0 points held so far, while setlevel and setsanity overwrite.
        assertEquals(List.of(30, 5, 40), List.of(data.getProgressionPoints(), data.getLevel(), data.getSanity()));
        // Out-of-range or non-numeric arguments fail in the integer argument before the command
        // runs, so the values checked next are unchanged.
        assertTrue(run("/au setsanity 101").contains("[error] Integer must not be more than 100, found 101"));
        assertTrue(run("/au addpoints 0").contains("[error] Integer must not be less than 1, found 0"));
        assertTrue(run("/au setlevel five").contains("[error] Invalid integer 'five'"));
        assertEquals(List.of(30, 5, 40), List.of(data.getProgressionPoints(), data.getLevel(), data.getSanity()));
    }

    @Test
    void tabSuggestsWhatTheTypedPrefixAndPermissionAllow() throws Exception {
        // Only literals and suggestions starting with the typed text are offered.
        assertTrue(run("tab /route g").contains("[suggestions] [genocide]"));
        assertTrue(run("tab /dodge ").contains("[suggestions] [on, off]"));
        // The lowercase "s" still matches the capitalised soul types, so this prefix match ignores
        // case.
        assertTrue(run("tab /conduitsoul s").contains("[suggestions] [Space, Soul]"));
        assertTrue(run("tab /s").contains("[suggestions] [spare]"));
        // With operator rights the operator-only soultrait joins spare under the same prefix.
        assertTrue(run("op", "tab /s").contains("[suggestions] [spare, soultrait]"));
    }
}
