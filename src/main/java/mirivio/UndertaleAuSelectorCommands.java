/*
 * Registers a set of player chat commands with a Brigadier dispatcher and implements each one
 * against the per-player state returned by UndertaleAuSelectorData.getOrCreate. Each handler takes
 * the player behind the command source, loads that player's data, checks its preconditions in a
 * fixed order, replies with a formatted text message, and returns 1 on success or 0 when it
 * refuses. Most handlers first require the data to be initialized; the three admin handlers under
 * /au do not. Two static lookup maps, filled once by the static initializer, drive the route
 * logic: AU_EVOLUTIONS maps an "AU-Route" key to candidate next AUs, and ROUTE_SWITCH_MESSAGES
 * supplies text when a Genocide player asks for pacifist. triggerSanityMessage is the only public
 * entry besides register and sends random whispers based on the route and a sanity value its
 * caller supplies.
 */
package mirivio;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Random;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * All members are static, so the evolution table, the switch messages and both message pools are
 * shared by every player, while each player's progress lives in UndertaleAuSelectorData.
 */
public class UndertaleAuSelectorCommands {
    
    // Evolution paths for each AU
    private static final java.util.Map<String, java.util.List<String>> AU_EVOLUTIONS = new java.util.HashMap<>();
    
    // Route switching messages
    private static final java.util.Map<String, String> ROUTE_SWITCH_MESSAGES = new java.util.HashMap<>();
    
    // Sanity messages for Genocide/Neutral routes
    private static final java.util.List<String> SANITY_MESSAGES = java.util.Arrays.asList(
        "You hear whispers in the darkness...",
        "The voices are getting louder...",
        "Kill... KILL... KILL!",
        "Why are you holding back?",
        "They deserve to die...",
        "You feel the urge to hurt someone...",
        "The world would be better without them...",
        "Just one more kill...",
        "You can't stop now...",
        "FINISH THEM!"
    );
    
    /**
     * Used only for the Insanity route in triggerSanityMessage, while SANITY_MESSAGES above serves
     * Genocide and Neutral. Both lists come from Arrays.asList, so they are fixed-size, and a
     * message is picked by a random index from 0 to size minus one.
     */
    private static final java.util.List<String> INSANITY_MESSAGES = java.util.Arrays.asList(
        "HAHAHAHA! YES! KILL THEM ALL!",
        "THE VOICES... THEY'RE SO LOUD!",
        "I CAN SEE EVERYTHING... EVERYONE MUST DIE!",
        "THE MULTIVERSE IS SCREAMING!",
        "REALITY IS BREAKING! I LOVE IT!",
        "MURDER! CHAOS! DESTRUCTION!",
        "THEY'RE ALL LOOKING AT ME!",
        "THE CODE IS BREAKING! HAHAHA!",
        "I AM THE ANGEL OF DEATH!",
        "NOTHING MATTERS! KILL! KILL! KILL!"
    );
    
    static {
        // The static block runs after the field initializers above, in textual order, so both
        // HashMaps already exist when these methods fill them. Placed above the field
        // declarations, it would call put on fields that are still null.
        initializeEvolutions();
        initializeRouteSwitchMessages();
    }
    
    /**
     * Each dispatcher.register call adds one root literal. String arguments use
     * StringArgumentType.string(), which takes a single word or a quoted phrase, so values with
     * spaces must be quoted. Handlers return Brigadier's integer result: 1 when the command did
     * its work, 0 when it was refused.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // /route command
        dispatcher.register(class_2170.method_9247("route")
            .then(class_2170.method_9244("route_type", StringArgumentType.string())
                .suggests((context, builder) -> {
                    // These suggestions are only tab-completion hints, and the argument accepts
                    // any string. That is why the input is lowercased below and setRoute rejects
                    // unknown values in its default branch.
                    builder.suggest("pacifist");
                    builder.suggest("neutral");
                    builder.suggest("genocide");
                    builder.suggest("error");
                    builder.suggest("insanity");
                    return builder.buildFuture();
                })
                .executes(context -> {
                    class_3222 player = context.getSource().method_9207();
                    // Lowercasing lets "Genocide" or "PACIFIST" match the lowercase case labels in
                    // setRoute.
                    String route = StringArgumentType.getString(context, "route_type").toLowerCase();
                    return setRoute(player, route);
                })
            )
        );
        
        // /evolve command
        dispatcher.register(class_2170.method_9247("evolve")
            .executes(context -> {
                class_3222 player = context.getSource().method_9207();
                return evolvePlayer(player);
            })
        );
        
        // /reset command
        dispatcher.register(class_2170.method_9247("reset")
            .executes(context -> {
                class_3222 player = context.getSource().method_9207();
                return resetPlayer(player);
            })
        );
        
        // /spare command (Pacifist or Neutral route)
        dispatcher.register(class_2170.method_9247("spare")
            .executes(context -> {
                // Spare takes no target argument; it only awards points to the player who ran it.
                class_3222 player = context.getSource().method_9207();
                return spareEnemy(player);
            })
        );
        
        // /dodge on/off command
        dispatcher.register(class_2170.method_9247("dodge")
            .then(class_2170.method_9247("on")
                .executes(context -> {
                    class_3222 player = context.getSource().method_9207();
                    // On and off are literal subcommands mapped to a fixed boolean, so no state
                    // needs parsing. A bare /dodge has no executes of its own and is not a
                    // complete command.
                    return toggleDodge(player, true);
                })
            )
            .then(class_2170.method_9247("off")
                .executes(context -> {
                    class_3222 player = context.getSource().method_9207();
                    return toggleDodge(player, false);
                })
            )
        );
        
        // /soultrait command (admin only)
        dispatcher.register(class_2170.method_9247("soultrait")
            .requires(source -> source.method_9259(2)) // Requires permission level 2
            .then(class_2170.method_9244("trait", StringArgumentType.string())
                .suggests((context, builder) -> {
                    // Unlike /route, the chosen trait is neither lowercased nor checked against
                    // this list, so setSoulTrait stores exactly what was typed, case included.
                    builder.suggest("Determination");
                    builder.suggest("Bravery");
                    builder.suggest("Justice");
                    builder.suggest("Kindness");
                    builder.suggest("Patience");
                    builder.suggest("Integrity");
                    builder.suggest("Perseverance");
                    return builder.buildFuture();
                })
                .executes(context -> {
                    // The trait is written to the player who ran the command; there is no
                    // target-player argument.
                    class_3222 player = context.getSource().method_9207();
                    String trait = StringArgumentType.getString(context, "trait");
                    return setSoulTrait(player, trait);
                })
            )
        );
        
        // /conduitsoul command
        dispatcher.register(class_2170.method_9247("conduitsoul")
            .then(class_2170.method_9244("soul_type", StringArgumentType.string())
                .suggests((context, builder) -> {
                    // Conduit soul types are free text as well. grantConduitSoul stores whatever
                    // string arrives, so these ten names are only hints.
                    builder.suggest("Reality");
                    builder.suggest("Time");
                    builder.suggest("Space");
                    builder.suggest("Mind");
                    builder.suggest("Power");
                    builder.suggest("Soul");
                    builder.suggest("Creation");
                    builder.suggest("Destruction");
                    builder.suggest("Void");
                    builder.suggest("Existence");
                    return builder.buildFuture();
                })
                .executes(context -> {
                    class_3222 player = context.getSource().method_9207();
                    String soulType = StringArgumentType.getString(context, "soul_type");
                    return grantConduitSoul(player, soulType);
                })
            )
        );
        
        // /cosmicpower command
        dispatcher.register(class_2170.method_9247("cosmicpower")
            .executes(context -> {
                class_3222 player = context.getSource().method_9207();
                return useCosmicEssence(player);
            })
        );
        
        // /nexuscode command
        dispatcher.register(class_2170.method_9247("nexuscode")
            .executes(context -> {
                class_3222 player = context.getSource().method_9207();
                return useNexusCode(player);
            })
        );
        
        // /au command (admin commands)
        dispatcher.register(class_2170.method_9247("au")
            .requires(source -> source.method_9259(2)) // Requires permission level 2
            .then(class_2170.method_9247("addpoints")
                .then(class_2170.method_9244("points", IntegerArgumentType.integer(1))
                    .executes(context -> {
                        class_3222 player = context.getSource().method_9207();
                        // Because of integer(1), Brigadier rejects 0 or negative values before
                        // this lambda runs, so addProgressionPoints always receives at least 1.
                        int points = IntegerArgumentType.getInteger(context, "points");
                        return addProgressionPoints(player, points);
                    })
                )
            )
            .then(class_2170.method_9247("setlevel")
                .then(class_2170.method_9244("level", IntegerArgumentType.integer(1))
                    .executes(context -> {
                        class_3222 player = context.getSource().method_9207();
                        // Setlevel has the same lower bound of 1 and no upper bound other than the
                        // int maximum.
                        int level = IntegerArgumentType.getInteger(context, "level");
                        return setLevel(player, level);
                    })
                )
            )
            .then(class_2170.method_9247("setsanity")
                .then(class_2170.method_9244("sanity", IntegerArgumentType.integer(0, 100))
                    .executes(context -> {
                        class_3222 player = context.getSource().method_9207();
                        // The argument type enforces the 0 to 100 range, and setSanity receives
                        // the value unchanged.
                        int sanity = IntegerArgumentType.getInteger(context, "sanity");
                        return setSanity(player, sanity);
                    })
                )
            )
        );
    }
    
    /**
     * Requires initialization, then applies the Genocide-to-Pacifist rule, then maps the lowercase
     * input to the capitalized route names (Pacifist, Neutral, Genocide, Error, Insanity).
     * AU_EVOLUTIONS keys and the other handlers compare against those capitalized names.
     */
    private static int setRoute(class_3222 player, String route) {
        UndertaleAuSelectorData data = UndertaleAuSelectorData.getOrCreate(player);
        
        if (!data.isInitialized()) {
            player.method_7353(class_2561.method_43470("You must use an AU Selector first!")
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // Check for permanent switch restrictions
        String currentRoute = data.getRoute();
        // Only Genocide to pacifist is intercepted; Genocide to neutral, error or insanity falls
        // through to the switch. The stored route is capitalized and the input is lowercase, so
        // each side is compared in its own form.
        if ("Genocide".equals(currentRoute) && "pacifist".equals(route)) {
            String switchMessage = getRouteSwitchMessage(data.getCurrentAU());
            player.method_7353(class_2561.method_43470(switchMessage)
                    .method_27692(class_124.field_1079), false);
            
            // Example: with current AU "Fell Sans" the player gets the default switch message and
            // is then moved to Neutral. With "Dusttale Sans" the player gets that AU's own message
            // from ROUTE_SWITCH_MESSAGES and stays on Genocide.
            if (canSwitchFromGenocide(data.getCurrentAU())) {
                data.setRoute("Neutral"); // Force to neutral instead
                player.method_7353(class_2561.method_43470("Your path has been set to Neutral instead.")
                        .method_27692(class_124.field_1054), false);
            }
            // Returns 1 whether or not the route changed, since the command ran and replied in
            // both cases.
            return 1;
        }
        
        // Handle route setting
        switch (route) {
            case "pacifist":
                data.setRoute("Pacifist");
                player.method_7353(class_2561.method_43470("You have chosen the path of mercy and kindness.")
                        .method_27692(class_124.field_1060), false);
                break;
            case "neutral":
                data.setRoute("Neutral");
                player.method_7353(class_2561.method_43470("You walk the balanced path.")
                        .method_27692(class_124.field_1054), false);
                break;
            case "genocide":
                data.setRoute("Genocide");
                player.method_7353(class_2561.method_43470("You have chosen the path of destruction...")
                        .method_27692(class_124.field_1079), false);
                break;
            case "error":
                data.setRoute("Error");
                player.method_7353(class_2561.method_43470("Y0u h4v3 ch053n th3 p4th 0f 3rr0r5...")
                        .method_27692(class_124.field_1058), false);
                break;
            case "insanity":
                data.setRoute("Insanity");
                player.method_7353(class_2561.method_43470("HAHAHAHA! WELCOME TO MADNESS!")
                        .method_27692(class_124.field_1064), false);
                break;
            default:
                player.method_7353(class_2561.method_43470("Invalid route! Use: pacifist, neutral, genocide, error, or insanity")
                        .method_27692(class_124.field_1061), false);
                // After the initialization check, only this default path returns 0; every
                // recognized route reaches the return 1 below.
                return 0;
        }
        
        return 1;
    }
    
    /**
     * Checks run in a fixed order: initialization, point threshold, chosen route, then an
     * available evolution. The first check that fails replies and returns 0 before any data is
     * changed.
     */
    private static int evolvePlayer(class_3222 player) {
        UndertaleAuSelectorData data = UndertaleAuSelectorData.getOrCreate(player);
        
        if (!data.isInitialized()) {
            player.method_7353(class_2561.method_43470("You must use an AU Selector first!")
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        if (!data.canEvolve()) {
            // This threshold is recomputed here only for the message; whether evolving is allowed
            // comes from canEvolve. Example: resetCount 0 shows 100, and resetCount 3 shows 200 +
            // 3 × 50 = 350.
            int required = data.getResetCount() == 0 ? 100 : 200 + (data.getResetCount() * 50);
            player.method_7353(class_2561.method_43470("You need " + required + " progression points to evolve! Current: " + data.getProgressionPoints())
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        String currentAU = data.getCurrentAU();
        String route = data.getRoute();
        
        // A route of "None" is rejected here. setRoute never writes that value, so the player must
        // pick a route with /route before a key such as "Sans-None" would be looked up.
        if ("None".equals(route)) {
            player.method_7353(class_2561.method_43470("You must choose a route first! Use /route")
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // Get evolution options based on current AU, route, resets, and race
        String newAU = getNextEvolution(currentAU, route, data.getResetCount(), data.getRace());
        
        // Null means AU_EVOLUTIONS has no entry for the "currentAU-route" key. For example,
        // "Classic Sans" on any route has no key, because names at the end of a chain have no
        // entries.
        if (newAU == null) {
            player.method_7353(class_2561.method_43470("No evolution available for your current AU and route!")
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // The new AU is written before data.reset() runs, and the announcement uses the local
        // newAU rather than reading it back from data.
        data.setCurrentAU(newAU);
        data.reset(); // Reset after evolution
        
        player.method_7353(class_2561.method_43470("You have evolved into " + newAU + "!")
                .method_27692(class_124.field_1076), false);
        
        // Play evolution sound
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), 
                                          player.method_23321(), class_3417.field_14709, 
                                          class_3419.field_15248, 1.0f, 1.0f);
        
        return 1;
    }
    
    private static int resetPlayer(class_3222 player) {
        UndertaleAuSelectorData data = UndertaleAuSelectorData.getOrCreate(player);
        
        if (!data.isInitialized()) {
            player.method_7353(class_2561.method_43470("You must use an AU Selector first!")
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // This is the same reset() call evolvePlayer makes after evolving. The message calls
        // getResetCount() afterwards, so the count shown reflects whatever reset() did.
        data.reset();
        
        player.method_7353(class_2561.method_43470("You have reset your progress. Reset count: " + data.getResetCount())
                .method_27692(class_124.field_1075), false);
        
        return 1;
    }
    
    private static int spareEnemy(class_3222 player) {
        UndertaleAuSelectorData data = UndertaleAuSelectorData.getOrCreate(player);
        
        if (!data.isInitialized()) {
            player.method_7353(class_2561.method_43470("You must use an AU Selector first!")
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        String route = data.getRoute();
        // Error, Insanity, Genocide and None routes all fail this check.
        if (!"Pacifist".equals(route) && !"Neutral".equals(route)) {
            player.method_7353(class_2561.method_43470("You can only spare on Pacifist or Neutral routes!")
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // Give progression points for sparing
        Random random = new Random();
        int sparePoints = random.nextInt(5) + 1; // 1-5 points
        // A new Random is created on each call. The points go straight into data and nothing
        // evolves here; reaching the threshold still requires /evolve.
        data.addProgressionPoints(sparePoints);
        
        player.method_7353(class_2561.method_43470("You spared an enemy! +" + sparePoints + " progression points")
                .method_27692(class_124.field_1060), false);
        
        return 1;
    }
    
    private static int toggleDodge(class_3222 player, boolean enable) {
        UndertaleAuSelectorData data = UndertaleAuSelectorData.getOrCreate(player);
        
        if (!data.isInitialized()) {
            player.method_7353(class_2561.method_43470("You must use an AU Selector first!")
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // Humans can't use dodge
        if ("Human".equals(data.getRace())) {
            player.method_7353(class_2561.method_43470("Humans cannot use the dodge system!")
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // The race match is exact and case-sensitive, so only the string "Human" is refused. The
        // flag is set even when it already holds the requested value.
        data.setDodgeEnabled(enable);
        player.method_7353(class_2561.method_43470("Dodge system " + (enable ? "enabled" : "disabled"))
                .method_27692(class_124.field_1075), false);
        return 1;
    }
    
    private static int setSoulTrait(class_3222 player, String trait) {
        UndertaleAuSelectorData data = UndertaleAuSelectorData.getOrCreate(player);
        
        if (!data.isInitialized()) {
            player.method_7353(class_2561.method_43470("Player must use an AU Selector first!")
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // Monsters can't have soul traits
        if ("Monster".equals(data.getRace())) {
            player.method_7353(class_2561.method_43470("Monsters cannot have soul traits!")
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // Only the exact race "Monster" is refused; for any other race the trait string is stored
        // as given, replacing any earlier trait.
        data.setSoulTrait(trait);
        player.method_7353(class_2561.method_43470("Soul trait set to: " + trait)
                .method_27692(class_124.field_1054), false);
        return 1;
    }
    
    private static int grantConduitSoul(class_3222 player, String soulType) {
        UndertaleAuSelectorData data = UndertaleAuSelectorData.getOrCreate(player);
        
        if (!data.isInitialized()) {
            player.method_7353(class_2561.method_43470("You must use an AU Selector first!")
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // Both conditions must hold: Alphatale status and at least 10 resets. For example, 9
        // resets are refused even for an Alphatale character. Neither check involves permission
        // level, so any initialized player who meets them can pick any type.
        if (!data.isAlphataleCharacter()) {
            player.method_7353(class_2561.method_43470("Only Alphatale characters can obtain Conduit Souls!")
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        if (data.getResetCount() < 10) {
            player.method_7353(class_2561.method_43470("You need at least 10 resets to obtain a Conduit Soul!")
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // The flag and the type are set together, and a later call overwrites the earlier type.
        data.setHasConduitSoul(true);
        data.setConduitSoulType(soulType);
        player.method_7353(class_2561.method_43470("You have obtained the " + soulType + " Conduit Soul! Reality trembles before your power...")
                .method_27692(class_124.field_1064), false);
        return 1;
    }
    
    private static int useCosmicEssence(class_3222 player) {
        UndertaleAuSelectorData data = UndertaleAuSelectorData.getOrCreate(player);
        
        if (!data.isInitialized()) {
            player.method_7353(class_2561.method_43470("You must use an AU Selector first!")
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // There are two separate gates: canUseCosmicEssence decides eligibility, and then the
        // balance must cover the cost of 10.
        if (!data.canUseCosmicEssence()) {
            player.method_7353(class_2561.method_43470("You cannot use Cosmic Essence yet!")
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // Because the balance is checked against 10 before the subtraction, it never goes below
        // zero. For example, 25 becomes 15 and 10 becomes 0.
        if (data.getCosmicEssence() < 10) {
            player.method_7353(class_2561.method_43470("You need at least 10 Cosmic Essence! Current: " + data.getCosmicEssence())
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // Use Cosmic Essence
        data.setCosmicEssence(data.getCosmicEssence() - 10);
        
        player.method_7353(class_2561.method_43470("Cosmic power flows through you! Reality bends to your will...")
                .method_27692(class_124.field_1064), false);
        
        // Play cosmic sound effect
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), 
                                          player.method_23321(), class_3417.field_14792, 
                                          class_3419.field_15248, 0.5f, 2.0f);
        
        return 1;
    }
    
    private static int useNexusCode(class_3222 player) {
        UndertaleAuSelectorData data = UndertaleAuSelectorData.getOrCreate(player);
        
        if (!data.isInitialized()) {
            player.method_7353(class_2561.method_43470("You must use an AU Selector first!")
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        if (!data.canUseNexusCode()) {
            player.method_7353(class_2561.method_43470("You cannot use Nexus Code yet!")
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // Each use costs one level, and with the check at 1 the stored level never drops below
        // zero. For example, 3 becomes 2 and 1 becomes 0.
        if (data.getNexusCodeLevel() < 1) {
            player.method_7353(class_2561.method_43470("You have no Nexus Code levels!")
                    .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // Use Nexus Code
        data.setNexusCodeLevel(data.getNexusCodeLevel() - 1);
        
        player.method_7353(class_2561.method_43470("You manipulate the fundamental laws of reality!")
                .method_27692(class_124.field_1058), false);
        
        // Play reality manipulation sound
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), 
                                          player.method_23321(), class_3417.field_14981, 
                                          class_3419.field_15248, 0.3f, 1.5f);
        
        return 1;
    }
    
    // Admin command implementations
    private static int addProgressionPoints(class_3222 player, int points) {
        // The admin handlers skip the isInitialized check, so they change data even for a player
        // who has not used an AU Selector. The data object still comes from getOrCreate, as in
        // every other handler.
        UndertaleAuSelectorData data = UndertaleAuSelectorData.getOrCreate(player);
        data.addProgressionPoints(points);
        player.method_7353(class_2561.method_43470("Added " + points + " progression points!")
                .method_27692(class_124.field_1060), false);
        return 1;
    }
    
    private static int setLevel(class_3222 player, int level) {
        UndertaleAuSelectorData data = UndertaleAuSelectorData.getOrCreate(player);
        data.setLevel(level);
        player.method_7353(class_2561.method_43470("Level set to " + level + "!")
                .method_27692(class_124.field_1060), false);
        return 1;
    }
    
    private static int setSanity(class_3222 player, int sanity) {
        UndertaleAuSelectorData data = UndertaleAuSelectorData.getOrCreate(player);
        data.setSanity(sanity);
        player.method_7353(class_2561.method_43470("Sanity set to " + sanity + "!")
                .method_27692(class_124.field_1060), false);
        return 1;
    }
    
    /**
     * Keys take the form "<AU>-<Route>" using the capitalized route names that setRoute stores.
     * Each value lists the possible next AUs, and getNextEvolution picks one of them with equal
     * odds. A result that is itself the start of a key, such as "Geno Sans" or "William" on Error,
     * can evolve again; the others end the chain.
     */
    private static void initializeEvolutions() {
        // Frisk evolutions
        AU_EVOLUTIONS.put("Frisk-Pacifist", java.util.Arrays.asList("Undertale Frisk", "Underswap Chara", "Outertale Frisk"));
        AU_EVOLUTIONS.put("Frisk-Neutral", java.util.Arrays.asList("Undertale Frisk", "Underswap Chara"));
        AU_EVOLUTIONS.put("Frisk-Genocide", java.util.Arrays.asList("Chara", "Underfell Frisk"));
        AU_EVOLUTIONS.put("Frisk-Error", java.util.Arrays.asList("Glitched Frisk"));
        AU_EVOLUTIONS.put("Frisk-Insanity", java.util.Arrays.asList("Insanity Frisk"));
        
        // Chara evolutions
        AU_EVOLUTIONS.put("Chara-Pacifist", java.util.Arrays.asList("Benevolent Chara", "Redeemed Chara"));
        AU_EVOLUTIONS.put("Chara-Neutral", java.util.Arrays.asList("Neutral Chara"));
        AU_EVOLUTIONS.put("Chara-Genocide", java.util.Arrays.asList("Nightmare Chara", "Dark Chara"));
        AU_EVOLUTIONS.put("Chara-Error", java.util.Arrays.asList("Error Chara"));
        AU_EVOLUTIONS.put("Chara-Insanity", java.util.Arrays.asList("Insanity Chara"));
        
        // Sans evolutions
        AU_EVOLUTIONS.put("Sans-Pacifist", java.util.Arrays.asList("Classic Sans", "Underswap Papyrus", "Dream Sans"));
        AU_EVOLUTIONS.put("Sans-Neutral", java.util.Arrays.asList("Classic Sans", "Fell Sans"));
        AU_EVOLUTIONS.put("Sans-Genocide", java.util.Arrays.asList("Dusttale Sans", "Horror Sans"));
        AU_EVOLUTIONS.put("Sans-Error", java.util.Arrays.asList("Geno Sans", "William"));
        AU_EVOLUTIONS.put("Sans-Insanity", java.util.Arrays.asList("Insanity Sans", "Chicken's Insanity Sans"));
        
        // Papyrus evolutions
        AU_EVOLUTIONS.put("Papyrus-Pacifist", java.util.Arrays.asList("Classic Papyrus", "Underswap Sans"));
        AU_EVOLUTIONS.put("Papyrus-Neutral", java.util.Arrays.asList("Classic Papyrus", "Fell Papyrus"));
        AU_EVOLUTIONS.put("Papyrus-Genocide", java.util.Arrays.asList("Dusttale Papyrus"));
        AU_EVOLUTIONS.put("Papyrus-Error", java.util.Arrays.asList("Error Papyrus"));
        AU_EVOLUTIONS.put("Papyrus-Insanity", java.util.Arrays.asList("Insanity Papyrus"));
        
        // Glitch Sans variants (Error route only)
        AU_EVOLUTIONS.put("Geno Sans-Error", java.util.Arrays.asList("Fatal Error Sans", "Error Sans"));
        AU_EVOLUTIONS.put("William-Error", java.util.Arrays.asList("Error404 Sans"));
        AU_EVOLUTIONS.put("Error Sans-Error", java.util.Arrays.asList("Fatal Error Sans"));
        
        // Alphatale evolutions
        AU_EVOLUTIONS.put("Alphatale Frisk-Pacifist", java.util.Arrays.asList("Alpha Frisk", "Omni Frisk"));
        AU_EVOLUTIONS.put("Alphatale Chara-Genocide", java.util.Arrays.asList("Alpha Chara", "Infected Chara"));
    }
    
    /**
     * These messages are keyed by the current AU rather than by route. Any AU without an entry
     * gets the default text from getRouteSwitchMessage.
     */
    private static void initializeRouteSwitchMessages() {
        ROUTE_SWITCH_MESSAGES.put("Dusttale Sans", "You've gone too far down this path... there's no going back.");
        ROUTE_SWITCH_MESSAGES.put("Horror Sans", "The hunger... it never stops... you can't be merciful now.");
        ROUTE_SWITCH_MESSAGES.put("Nightmare Chara", "MERCY? After everything you've done? Pathetic.");
        ROUTE_SWITCH_MESSAGES.put("Dark Chara", "There is no light left in you. Only darkness remains.");
        ROUTE_SWITCH_MESSAGES.put("Insanity Sans", "HAHAHA! MERCY? YOU'RE TOO FAR GONE!");
        ROUTE_SWITCH_MESSAGES.put("Infected Sans", "The infection has consumed you. There is no cure for what you've become.");
    }
    
    private static String getRouteSwitchMessage(String au) {
        return ROUTE_SWITCH_MESSAGES.getOrDefault(au, "You've spilled too much blood to walk the path of mercy now.");
    }
    
    /**
     * Only these three AUs are moved to Neutral when a Genocide player asks for pacifist; for
     * every other AU the route stays Genocide. A new list is built on each call.
     */
    private static boolean canSwitchFromGenocide(String au) {
        return java.util.Arrays.asList("Classic Sans", "Fell Sans", "Underswap Sans").contains(au);
    }
    
    /**
     * The key is built the same way in both branches, from currentAU and route only. Example:
     * "Sans" with "Genocide" gives "Sans-Genocide", whose list is ["Dusttale Sans", "Horror
     * Sans"], and nextInt(2) then picks index 0 or 1 with equal odds.
     */
    private static String getNextEvolution(String currentAU, String route, int resetCount, String race) {
        String key;
        
        if (resetCount == 0) {
            key = currentAU + "-" + route;
        } else {
            key = currentAU + "-" + route;
        }
        
        java.util.List<String> evolutions = AU_EVOLUTIONS.get(key);
        // The isEmpty check guards nextInt, which throws for a bound of 0; every list currently in
        // the table has at least one entry.
        if (evolutions == null || evolutions.isEmpty()) {
            return null;
        }
        
        Random random = new Random();
        return evolutions.get(random.nextInt(evolutions.size()));
    }
    
    // Sends a random sanity message depending on route and sanity
    public static void triggerSanityMessage(class_3222 player, int sanity) {
        // The sanity value comes from the caller, not from data, and a value of 0 or below sends
        // nothing whatever the route.
        if (sanity <= 0) return; // No messages at 0 sanity
        
        UndertaleAuSelectorData data = UndertaleAuSelectorData.getOrCreate(player);
        String route = data.getRoute();
        
        Random random = new Random();
        
        // The Insanity roll ignores the sanity level, so any positive sanity gets a 30% chance.
        // Through short-circuit evaluation, nextFloat is drawn only when the route check passes.
        if ("Insanity".equals(route) && random.nextFloat() < 0.3f) {
            String message = INSANITY_MESSAGES.get(random.nextInt(INSANITY_MESSAGES.size()));
            player.method_7353(class_2561.method_43470(message)
                    .method_27692(class_124.field_1064), false); // Dark purple
        } else if (("Genocide".equals(route) || "Neutral".equals(route)) && sanity < 75 && random.nextFloat() < 0.2f) {
            // Genocide and Neutral need sanity below 75 and then a 20% roll; for example, sanity
            // 80 never triggers, while sanity 50 triggers about one call in five. Pacifist, Error
            // and None routes never get a message. An Insanity player whose 30% roll fails also
            // gets nothing, because this branch requires another route.
            String message = SANITY_MESSAGES.get(random.nextInt(SANITY_MESSAGES.size()));
            player.method_7353(class_2561.method_43470(message)
                    .method_27692(class_124.field_1079), false); // Dark red
        }
    }
}
