/*
 * Checks the mod's hooks into kills, damage and ticks by playing them as console lines such as
 * kill, hurt and tick, then reading the bound player's data. Kills give or take progression points
 * and sanity by route and mob and raise the level up to a cap per route; damage may be dodged for
 * stamina, and ticks regenerate stamina and mana.
 */
package mirivio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;

import org.junit.jupiter.api.Test;

class MixinsTest extends ConsoleTest {
    @Test
    void genocideKillsGiveExpAndLoveAndCostSanity() throws Exception {
        bind("Human", "Chara", "Genocide");
        // Each Genocide zombie kill gives 5 points, so two make 10, and the level goes from 1 to
        // 2.
        String out = run("kill zombie", "kill zombie");
        assertTrue(out.contains("[action bar] +5 EXP"));
        assertTrue(out.contains("Your LOVE increased to 2"));
        assertEquals(List.of(10, 2), List.of(data.getProgressionPoints(), data.getLevel()));
        // Each kill also costs sanity; ending between 94 and 98 means the two kills took 2 to 6 in
        // all.
        assertTrue(data.getSanity() >= 94 && data.getSanity() <= 98);
    }

    @Test
    void killPointsFollowTheMobAndTheRoute() throws Exception {
        bind("Monster", "Sans", "Error");
        run("kill creeper", "kill enderman", "kill wither_skeleton", "kill wither", "kill pig");
        // On Error these kills are worth 8, 15, 5, 100 and 3, 131 in all.
        assertEquals(8 + 15 + 5 + 100 + 3, data.getProgressionPoints());
        data.setRoute("Neutral");
        data.setProgressionPoints(0);
        run("kill creeper");
        // The same creeper gives 4 on Neutral, half of Error's 8.
        assertEquals(4, data.getProgressionPoints());
        data.setRoute("Insanity");
        run("kill creeper");
        // On Insanity it gives 16, twice Error's 8, for 20 in total.
        assertEquals(4 + 16, data.getProgressionPoints());
        data.setRoute("None");
        run("kill creeper");
        // With no route a kill adds nothing.
        assertEquals(20, data.getProgressionPoints());
    }

    @Test
    void eachRouteStopsLevellingAtItsCap() throws Exception {
        bind("Monster", "Sans", "None");
        for (var cap : List.of(List.of("Genocide", 20), List.of("Neutral", 10), List.of("Insanity", 40),
                List.of("Error", 25))) {
            data.setRoute((String) cap.get(0));
            int level = (Integer) cap.get(1);
            data.setLevel(level - 1);
            data.setProgressionPoints(10000);
            // 10000 points could raise the level twice, so ending exactly at the cap shows it
            // stops there.
            run("kill zombie", "kill zombie");
            assertEquals(level, data.getLevel(), cap.get(0) + " level");
        }
    }

    @Test
    void pacifistKillCostsPointsAndSanity() throws Exception {
        bind("Human", "Frisk", "Pacifist");
        assertTrue(run("kill zombie").contains("Killing goes against your pacifist nature... -10 progression points"));
        // The penalty may take points below zero, and the kill also costs 5 sanity.
        assertEquals(List.of(-10, 95), List.of(data.getProgressionPoints(), data.getSanity()));
    }

    @Test
    void sanityStaysWithinZeroAndHundred() throws Exception {
        bind("Monster", "Sans", "Insanity");
        data.setSanity(2);
        run("kill zombie");
        // Sanity 2 less the kill's cost is held at 0 instead of going negative.
        assertEquals(0, data.getSanity());
    }

    @Test
    void aKillWithNoPlayerAttackerGivesNothing() {
        bind("Human", "Chara", "Genocide");
        class_1309 zombie = new class_1309(new class_1299("zombie"), console.world);
        // The damage source carries no attacker, so no player is credited and the bound values
        // stay as they were.
        zombie.method_64397(console.world, new class_1282("generic", null), 20.0f);
        assertEquals(List.of(0, 1, 100), List.of(data.getProgressionPoints(), data.getLevel(), data.getSanity()));
    }

    @Test
    void aDodgeCancelsDamageForStaminaUnlessOutOfWorld() throws Exception {
        bind("Monster", "Sans", "None");
        String out = run("hurt 4 mob");
        // The dodge keeps health at 20 and costs 10 stamina, from 100 to 90.
        assertTrue(out.contains("Player health: 20.0\n[action bar] *DODGE*"));
        assertEquals(90, data.getStamina());
        // Clearing the last dodge time removes the cooldown, so only the damage type decides the
        // next hit.
        data.setLastDodgeTime(0);
        // Out-of-world damage is not dodged: the 4 damage lands and stamina stays 90.
        assertTrue(run("hurt 4 out_of_world").contains("Player health: 16.0"));
        assertEquals(90, data.getStamina());
    }

    @Test
    void dodgeNeedsItsCooldownAndStamina() throws Exception {
        bind("Half-Monster", "Papyrus", "None");
        run("hurt 4");
        // The second hit falls within the cooldown of the first dodge, so it lands and health
        // drops from 20 to 16.
        assertTrue(run("hurt 4").contains("Player health: 16.0"));
        data.setLastDodgeTime(0);
        data.setStamina(9);
        // With the cooldown cleared, 9 stamina is below the 10 a dodge costs, so this hit lands
        // too and stamina is untouched.
        assertTrue(run("hurt 4").contains("Player health: 12.0"));
        assertEquals(9, data.getStamina());
    }

    @Test
    void damageCostsSanityOnGenocideAndInsanityOnly() throws Exception {
        bind("Human", "Chara", "Genocide");
        run("hurt 1");
        // One point of damage on Genocide costs one sanity; on Neutral it costs none.
        assertEquals(99, data.getSanity());
        data.setRoute("Neutral");
        run("hurt 1");
        assertEquals(99, data.getSanity());
    }

    @Test
    void ticksRegenerateEverySecondUpToTheMaxima() throws Exception {
        bind("Monster", "Sans", "None");
        data.setStamina(50);
        data.setMana(50);
        run("tick 19");
        // Nineteen ticks are short of a second, so nothing regenerates yet.
        assertEquals(List.of(50, 50), List.of(data.getStamina(), data.getMana()));
        run("tick 1");
        // The twentieth tick adds 5 stamina and 3 mana.
        assertEquals(List.of(55, 53), List.of(data.getStamina(), data.getMana()));

        data.setLevel(3);
        data.setResetCount(2);
        data.setStamina(134);
        data.setMana(138);
        run("tick 20");
        // At level 3 with 2 resets the maxima are 135 and 139, so the gains of 5 and 3 are cut to
        // 1 each.
        assertEquals(List.of(135, 139), List.of(data.getStamina(), data.getMana()));
    }
}
