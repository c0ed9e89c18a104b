/*
 * Registers one item when the mod initializes and adds it to a creative-tab group through a Fabric
 * item-group event. onInitialize builds the registry key first, because both the settings and the
 * registry call need it. It then stores the registered instance in the static
 * UndertaleAuSelector_ITEM, where the tab listener reads it.
 */
package mirivio;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import mirivio.item.UndertaleAuSelectorItem;

public class UndertaleAuSelector implements ModInitializer {
    public static final String MOD_ID = "undertale-au-selector";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Null until onInitialize assigns it; the tab listener reads this field each time the listener
     * runs, not when the listener is registered.
     */
    public static class_1792 UndertaleAuSelector_ITEM;

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Undertale AU Selector Mod!");

        // Register custom item
        class_2960 itemId = class_2960.method_60655(MOD_ID, "mirivio");
        // The key pairs the registry reference class_7924.field_41197 with the id, and the same
        // key is used for the settings and for the registry entry.
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, itemId);

        UndertaleAuSelector_ITEM = registerItem(itemKey,
                UndertaleAuSelectorItem::new,
                new class_1792.class_1793().method_63686(itemKey).method_7889(1));
        
        // Add to creative tab
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197)
                .register(content -> content.method_45421(UndertaleAuSelector_ITEM));

        LOGGER.info("Undertale AU Selector Mod initialized successfully!");
    }

    private static <T extends class_1792> T registerItem(class_5321<class_1792> key,
            Function<class_1792.class_1793, T> factory, class_1792.class_1793 settings) {
        // Applies the key to the settings before the factory runs, so the item is built from keyed
        // settings; onInitialize has already made this same call with the same key.
        var itemSettings = settings.method_63686(key);
        T item = factory.apply(itemSettings);
        // Registers under the same key given to the settings and returns the instance passed to
        // the registry, so the caller keeps a typed reference.
        return class_2378.method_39197(class_7923.field_41178, key, item);
    }

}
