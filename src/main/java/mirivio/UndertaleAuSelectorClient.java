package mirivio;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Loaded only on the physical client; server-side logic must not live here.
 */
@Environment(EnvType.CLIENT)
public class UndertaleAuSelectorClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // This entrypoint is suitable for setting up client-specific logic, such as rendering.
        UndertaleAuSelector.LOGGER.info("Undertale AU Selector Mod Client Initializer loaded.");
    }
}
