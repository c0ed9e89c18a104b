/*
 * Holds one progression record per player in a static map keyed by the UUID that
 * class_3222.method_5667 returns, creating a record with default values the first time a player is
 * looked up. The record stores the chosen identity strings, level, points, reset count, clamped
 * sanity, stamina and mana, a dodge cooldown, and unlock flags. Stamina and mana caps grow with
 * level and reset count. reset() starts a new cycle, and writeToNbt/readFromNbt copy every field
 * to and from a class_2487 tag under matching string keys.
 */
package mirivio;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_3222;

public class UndertaleAuSelectorData {
    /**
     * Shared by all callers, so getOrCreate hands out the same mutable instance for a UUID until
     * remove drops it.
     */
    private static final Map<UUID, UndertaleAuSelectorData> PLAYER_DATA = new HashMap<>();

    private boolean initialized = false;
    private String race = "";
    private String baseCharacter = "";
    private String currentAU = "";
    private String soulTrait = "";
    /**
     * "None" matches no case in getMaxLevel, so a fresh record is capped at level 1 until a route
     * is set.
     */
    private String route = "None";
    private int level = 1;
    private int progressionPoints = 0;
    private int resetCount = 0;
    private int sanity = 100;
    private int stamina = 100;
    private int mana = 100;
    private boolean dodgeEnabled = false;
    /**
     * Milliseconds from System.currentTimeMillis; 0 means the 500 ms cooldown never blocks the
     * first dodge.
     */
    private long lastDodgeTime = 0;

    private boolean hasConduitSoul = false;
    private String conduitSoulType = "";
    private int cosmicEssence = 0;
    private int nexusCodeLevel = 0;
    private boolean canUseCosmicEssence = false;
    private boolean canUseNexusCode = false;

    public static UndertaleAuSelectorData getOrCreate(class_3222 player) {
        // computeIfAbsent builds a default record only on the first call for a UUID; later calls
        // return that same object, so changes made through it stay.
        UUID uuid = player.method_5667();
        return PLAYER_DATA.computeIfAbsent(uuid, k -> new UndertaleAuSelectorData());
    }

    public static void remove(class_3222 player) {
        // After removal the next getOrCreate yields fresh defaults, with initialized false.
        PLAYER_DATA.remove(player.method_5667());
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public String getBaseCharacter() {
        return baseCharacter;
    }

    public void setBaseCharacter(String baseCharacter) {
        this.baseCharacter = baseCharacter;
    }

    public String getCurrentAU() {
        return currentAU;
    }

    public void setCurrentAU(String currentAU) {
        this.currentAU = currentAU;
    }

    public String getSoulTrait() {
        return soulTrait;
    }

    public void setSoulTrait(String soulTrait) {
        this.soulTrait = soulTrait;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getProgressionPoints() {
        return progressionPoints;
    }

    public void setProgressionPoints(int progressionPoints) {
        this.progressionPoints = progressionPoints;
    }

    public int getResetCount() {
        return resetCount;
    }

    public void setResetCount(int resetCount) {
        this.resetCount = resetCount;
    }

    public int getSanity() {
        return sanity;
    }

    public void setSanity(int sanity) {
        // Clamps to 0..100, so setSanity(130) stores 100 and setSanity(-5) stores 0.
        this.sanity = Math.max(0, Math.min(100, sanity));
    }

    public int getStamina() {
        return stamina;
    }

    public void setStamina(int stamina) {
        // The cap is read at call time from level and resetCount; changing level later does not
        // re-clamp the stored stamina.
        this.stamina = Math.max(0, Math.min(getMaxStamina(), stamina));
    }

    public int getMana() {
        return mana;
    }

    public void setMana(int mana) {
        // Same clamping as setStamina but against getMaxMana.
        this.mana = Math.max(0, Math.min(getMaxMana(), mana));
    }

    public boolean isDodgeEnabled() {
        return dodgeEnabled;
    }

    public void setDodgeEnabled(boolean dodgeEnabled) {
        this.dodgeEnabled = dodgeEnabled;
    }

    public long getLastDodgeTime() {
        return lastDodgeTime;
    }

    public void setLastDodgeTime(long lastDodgeTime) {
        this.lastDodgeTime = lastDodgeTime;
    }

    public boolean hasConduitSoul() {
        return hasConduitSoul;
    }

    public void setHasConduitSoul(boolean hasConduitSoul) {
        this.hasConduitSoul = hasConduitSoul;
    }

    public String getConduitSoulType() {
        return conduitSoulType;
    }

    public void setConduitSoulType(String conduitSoulType) {
        this.conduitSoulType = conduitSoulType;
    }

    public int getCosmicEssence() {
        return cosmicEssence;
    }

    public void setCosmicEssence(int cosmicEssence) {
        this.cosmicEssence = cosmicEssence;
    }

    public int getNexusCodeLevel() {
        return nexusCodeLevel;
    }

    public void setNexusCodeLevel(int nexusCodeLevel) {
        this.nexusCodeLevel = nexusCodeLevel;
    }

    public boolean canUseCosmicEssence() {
        return canUseCosmicEssence;
    }

    public void setCanUseCosmicEssence(boolean canUseCosmicEssence) {
        this.canUseCosmicEssence = canUseCosmicEssence;
    }

    public boolean canUseNexusCode() {
        return canUseNexusCode;
    }

    public void setCanUseNexusCode(boolean canUseNexusCode) {
        this.canUseNexusCode = canUseNexusCode;
    }

    public int getMaxStamina() {
        // Example: level 4 and resetCount 2 give 100 + 20 + 20 = 140.
        return 100 + (level * 5) + (resetCount * 10);
    }

    public int getMaxMana() {
        // Example: level 4 and resetCount 2 give 100 + 12 + 30 = 142, so resets raise mana faster
        // than stamina.
        return 100 + (level * 3) + (resetCount * 15);
    }

    public int getMaxLevel() {
        // The match is exact and case-sensitive: "genocide" falls to the default of 1. A null
        // route, possible through setRoute, throws NullPointerException at the switch.
        switch (route) {
            case "Genocide":
                return 20;
            case "Pacifist":
                return 1000;
            case "Neutral":
                return 10;
            case "Insanity":
                return 40;
            case "Error":
                return 25;
            default:
                return 1;
        }
    }

    public void addProgressionPoints(int points) {
        this.progressionPoints += points;
    }

    public void reduceStamina(int amount) {
        // Floors at 0 without checking the maximum, so 15 stamina minus 20 gives 0.
        this.stamina = Math.max(0, this.stamina - amount);
    }

    public void regenerateStamina(int amount) {
        // Caps at the current getMaxStamina, so 130 + 20 with a 140 cap gives 140.
        this.stamina = Math.min(getMaxStamina(), this.stamina + amount);
    }

    public void reduceMana(int amount) {
        this.mana = Math.max(0, this.mana - amount);
    }

    public void regenerateMana(int amount) {
        this.mana = Math.min(getMaxMana(), this.mana + amount);
    }

    public boolean canDodge() {
        // All three must hold: dodging enabled, at least 10 stamina, and at least 500 ms since
        // lastDodgeTime. With stamina 9 it returns false even after the cooldown.
        return dodgeEnabled && stamina >= 10 && (System.currentTimeMillis() - lastDodgeTime) >= 500;
    }

    public void performDodge() {
        // When canDodge fails nothing changes and no signal is returned. Because canDodge required
        // 10 stamina, the deduction below never goes under 0.
        if (canDodge()) {
            reduceStamina(10);
            setLastDodgeTime(System.currentTimeMillis());
        }
    }

    public boolean isAlphataleCharacter() {
        // The first three names are substring tests, so any AU containing them counts. "William"
        // must match exactly. All tests are case-sensitive.
        return currentAU.contains("Alphatale") || currentAU.contains("Error404") ||
               currentAU.contains("Infected") || currentAU.equals("William");
    }

    public void reduceSanity(int amount) {
        int oldSanity = this.sanity;
        // setSanity clamps, so sanity 10 minus 30 lands at 0, not -20. oldSanity keeps the value
        // from before the change for the threshold tests.
        this.setSanity(this.sanity - amount);

        // Crossing a sanity threshold currently triggers nothing.
        if (this.sanity <= 25 && oldSanity > 25) {
        } else if (this.sanity <= 50 && oldSanity > 50) {
        } else if (this.sanity <= 75 && oldSanity > 75) {
        }
    }

    public boolean canEvolve() {
        // The first cycle needs 100 points. Later cycles need 200 + 50 per reset: resetCount 1
        // needs 250 and resetCount 3 needs 350.
        if (this.resetCount == 0) {
            return this.progressionPoints >= 100;
        } else {
            int requiredPoints = 200 + (this.resetCount * 50);
            return this.progressionPoints >= requiredPoints;
        }
    }

    public void reset() {
        // The count is raised before the maxima are computed below, and level is set to 1 first.
        // So going from count 0 to 1 refills stamina to 100 + 5 + 10 = 115 and mana to 100 + 3 +
        // 15 = 118.
        this.resetCount++;
        this.level = 1;
        this.progressionPoints = 0;
        this.sanity = 100;
        this.stamina = getMaxStamina();
        this.mana = getMaxMana();

        // Checked after the increment, so the fifth reset of an Alphatale-type AU unlocks cosmic
        // essence and the tenth also unlocks nexus code. Neither flag is cleared here, and
        // canEvolve is not consulted.
        if (isAlphataleCharacter() && this.resetCount >= 5) {
            this.setCanUseCosmicEssence(true);

            if (this.resetCount >= 10) {
                this.setCanUseNexusCode(true);
            }
        }
    }

    public class_2487 writeToNbt() {
        // Key strings must stay identical to those in readFromNbt, or a saved value will load as
        // its default.
        class_2487 nbt = new class_2487();
        nbt.method_10556("initialized", initialized);
        nbt.method_10582("race", race);
        nbt.method_10582("baseCharacter", baseCharacter);
        nbt.method_10582("currentAU", currentAU);
        nbt.method_10582("soulTrait", soulTrait);
        nbt.method_10582("route", route);
        nbt.method_10569("level", level);
        nbt.method_10569("progressionPoints", progressionPoints);
        nbt.method_10569("resetCount", resetCount);
        nbt.method_10569("sanity", sanity);
        nbt.method_10569("stamina", stamina);
        nbt.method_10569("mana", mana);
        nbt.method_10556("dodgeEnabled", dodgeEnabled);
        // A long is written because the timestamp is in milliseconds and would not fit in an int.
        nbt.method_10544("lastDodgeTime", lastDodgeTime);

        nbt.method_10556("hasConduitSoul", hasConduitSoul);
        nbt.method_10582("conduitSoulType", conduitSoulType);
        nbt.method_10569("cosmicEssence", cosmicEssence);
        nbt.method_10569("nexusCodeLevel", nexusCodeLevel);
        nbt.method_10556("canUseCosmicEssence", canUseCosmicEssence);
        nbt.method_10556("canUseNexusCode", canUseNexusCode);

        return nbt;
    }

    public void readFromNbt(class_2487 nbt) {
        // Each lookup falls back to the same value the field starts with when it yields nothing,
        // so a tag missing keys loads like a fresh record.
        this.initialized = nbt.method_10577("initialized").orElse(false);
        this.race = nbt.method_10558("race").orElse("");
        this.baseCharacter = nbt.method_10558("baseCharacter").orElse("");
        this.currentAU = nbt.method_10558("currentAU").orElse("");
        this.soulTrait = nbt.method_10558("soulTrait").orElse("");
        this.route = nbt.method_10558("route").orElse("None");
        this.level = nbt.method_10550("level").orElse(1);
        this.progressionPoints = nbt.method_10550("progressionPoints").orElse(0);
        this.resetCount = nbt.method_10550("resetCount").orElse(0);
        // These three are assigned as stored, without the clamping that setSanity, setStamina and
        // setMana apply.
        this.sanity = nbt.method_10550("sanity").orElse(100);
        this.stamina = nbt.method_10550("stamina").orElse(100);
        this.mana = nbt.method_10550("mana").orElse(100);
        this.dodgeEnabled = nbt.method_10577("dodgeEnabled").orElse(false);
        // The stored timestamp keeps the cooldown in step with the saved time, while the default
        // 0L lets a dodge pass at once.
        this.lastDodgeTime = nbt.method_10537("lastDodgeTime").orElse(0L);

        this.hasConduitSoul = nbt.method_10577("hasConduitSoul").orElse(false);
        this.conduitSoulType = nbt.method_10558("conduitSoulType").orElse("");
        this.cosmicEssence = nbt.method_10550("cosmicEssence").orElse(0);
        this.nexusCodeLevel = nbt.method_10550("nexusCodeLevel").orElse(0);
        this.canUseCosmicEssence = nbt.method_10577("canUseCosmicEssence").orElse(false);
        this.canUseNexusCode = nbt.method_10577("canUseNexusCode").orElse(false);
    }
}
