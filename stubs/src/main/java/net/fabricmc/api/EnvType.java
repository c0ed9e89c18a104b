// Stand-in for Fabric Loader's EnvType (not FabricMC's code). See README.md.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
