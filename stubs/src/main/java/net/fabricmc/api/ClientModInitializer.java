// Stand-in for Fabric Loader's ClientModInitializer (not FabricMC's code): the "client" entrypoint.
// See README.md.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
