/*
 * Defines the item whose use either binds a randomly rolled character profile to the player or,
 * once bound, prints that profile back as chat lines. method_7836 does its work only when
 * world.field_9236 is false, loads the per-player UndertaleAuSelectorData through getOrCreate, and
 * branches on isInitialized. The first use calls initializeAUSystem and later uses call
 * showAUStatus. Each path returns the same class_1269.field_5812 value, and method_7886 returns
 * true for every stack.
 */
package mirivio.item;

import java.util.Random;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import mirivio.UndertaleAuSelectorData;

public class UndertaleAuSelectorItem extends class_1792 {
    
    public UndertaleAuSelectorItem(class_1792.class_1793 settings) {
        super(settings);
    }
    
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // All player-data work sits inside this check; when field_9236 is true the method goes
        // straight to the shared return value.
        if (!world.field_9236) {
            class_3222 serverPlayer = (class_3222) user;
            UndertaleAuSelectorData data = UndertaleAuSelectorData.getOrCreate(serverPlayer);
            
            // The initialized flag alone separates first use from later use, and
            // initializeAUSystem sets it only after every other field has been written.
            if (!data.isInitialized()) {
                // First time using the item - randomly initialize AU
                initializeAUSystem(serverPlayer);
                
                // Sent after initializeAUSystem's own messages, so chat shows the soul trait (if
                // any), then the race line, then the route hint, and finally this binding line.
                serverPlayer.method_7353(
                    class_2561.method_43470("The AU Selector has bound to your soul! Your journey through the multiverse begins...")
                        .method_27692(class_124.field_1076), 
                    false
                );
                
                return class_1269.field_5812;
            } else {
                // Show current AU status
                showAUStatus(serverPlayer);
                return class_1269.field_5812;
            }
        }
        return class_1269.field_5812;
    }
    
    private void initializeAUSystem(class_3222 player) {
        // Fetches the data again and re-checks isInitialized, so a call for an already bound
        // player changes nothing.
        UndertaleAuSelectorData data = UndertaleAuSelectorData.getOrCreate(player);
        
        if (!data.isInitialized()) {
            Random random = new Random();
            
            // Randomly select race: Human, Half-Monster, Monster
            String[] races = {"Human", "Half-Monster", "Monster"};
            // nextInt(3) picks index 0 to 2 with equal odds; for example, 2 selects "Monster".
            String selectedRace = races[random.nextInt(races.length)];
            data.setRace(selectedRace);
            
            // Randomly select base character from the selected race
            String baseCharacter;
            // Humans get Frisk or Chara, while Half-Monster and Monster share the Sans or Papyrus
            // pair, each decided by one coin flip.
            if ("Human".equals(selectedRace)) {
                baseCharacter = random.nextBoolean() ? "Frisk" : "Chara";
            } else {
                baseCharacter = random.nextBoolean() ? "Sans" : "Papyrus";
            }
            
            // The same name is stored as both the current AU and the base character, so the two
            // start equal.
            data.setCurrentAU(baseCharacter);
            data.setBaseCharacter(baseCharacter);
            
            // Only randomly select soul trait if not Monster
            if (!"Monster".equals(selectedRace)) {
                // Monsters skip this block, so no trait is set or announced for them; showAUStatus
                // also hides the trait line for Monsters.
                String[] soulTraits = {"Determination", "Bravery", "Justice", "Kindness", "Patience", "Integrity", "Perseverance"};
                String selectedSoul = soulTraits[random.nextInt(soulTraits.length)];
                data.setSoulTrait(selectedSoul);
                
                player.method_7353(
                    class_2561.method_43470("Your soul trait is: " + selectedSoul)
                        .method_27692(class_124.field_1054), 
                    false
                );
            }
            
            // Initialize default stats
            data.setRoute("None");
            // A route of "None" matches no case in the kill handler's switch, so kills give no
            // progress until a route is chosen.
            data.setLevel(1);
            data.setProgressionPoints(0);
            data.setSanity(100);
            data.setResetCount(0);
            
            // Initialize stamina, mana and dodge
            data.setStamina(100);
            // Stamina and mana start at 100; dodge is enabled for Half-Monster and Monster and
            // disabled for Human.
            data.setMana(100);
            // Set dodge enabled for non-Humans (Half-Monster and Monster)
            data.setDodgeEnabled(!"Human".equals(selectedRace));
            
            // Set last, so a record is treated as bound only once all the fields above are filled.
            data.setInitialized(true);
            
            // Send initialization messages
            player.method_7353(
                class_2561.method_43470("You are a " + selectedRace + " starting as " + baseCharacter + "!")
                    .method_27692(class_124.field_1060), 
                false
            );
            
            player.method_7353(
                class_2561.method_43470("Use /route to choose your path: pacifist, neutral, genocide, error, or insanity")
                    .method_27692(class_124.field_1075), 
                false
            );
        }
    }
    
    /**
     * Sends one chat line per field, each with its own class_124 formatting. Race, AU, route,
     * level, points, resets and sanity always appear. The soul trait appears for any race except
     * Monster, and stamina, mana and dodge appear for any race except Human.
     */
    private void showAUStatus(class_3222 player) {
        UndertaleAuSelectorData data = UndertaleAuSelectorData.getOrCreate(player);
        
        player.method_7353(
            class_2561.method_43470("=== AU STATUS ===")
                .method_27692(class_124.field_1065), 
            false
        );
        
        player.method_7353(
            class_2561.method_43470("Race: " + data.getRace())
                .method_27692(class_124.field_1068), 
            false
        );
        
        player.method_7353(
            class_2561.method_43470("Current AU: " + data.getCurrentAU())
                .method_27692(class_124.field_1075), 
            false
        );
        
        player.method_7353(
            class_2561.method_43470("Route: " + data.getRoute())
                .method_27692(class_124.field_1054), 
            false
        );
        
        player.method_7353(
            class_2561.method_43470("Level: " + data.getLevel())
                .method_27692(class_124.field_1060), 
            false
        );
        
        player.method_7353(
            class_2561.method_43470("Progression Points: " + data.getProgressionPoints())
                .method_27692(class_124.field_1078), 
            false
        );
        
        player.method_7353(
            class_2561.method_43470("Resets: " + data.getResetCount())
                .method_27692(class_124.field_1076), 
            false
        );
        
        // A Half-Monster passes both conditions and sees every line; a Human sees the trait but
        // not stamina or dodge, and a Monster sees the reverse.
        if (!"Monster".equals(data.getRace())) {
            player.method_7353(
                class_2561.method_43470("Soul Trait: " + data.getSoulTrait())
                    .method_27692(class_124.field_1054), 
                false
            );
        }
        
        // Show stamina and mana for non-Humans
        if (!"Human".equals(data.getRace())) {
            player.method_7353(
                class_2561.method_43470("Stamina: " + data.getStamina() + " | Mana: " + data.getMana())
                    .method_27692(class_124.field_1075), 
                false
            );
            
            player.method_7353(
                class_2561.method_43470("Dodge: " + (data.isDodgeEnabled() ? "ON" : "OFF"))
                    .method_27692(class_124.field_1068), 
                false
            );
        }
        
        // Printed last, whatever the race.
        player.method_7353(
            class_2561.method_43470("Sanity: " + data.getSanity())
                .method_27692(class_124.field_1061), 
            false
        );
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true; // Always show the enchantment glint
    }
}
