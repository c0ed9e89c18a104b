// Stand-in for Fabric Loader's ModInitializer (not FabricMC's code): the "main" entrypoint. See
// README.md.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
