package net.fabricmc.api;

/** Stand-in for Fabric Loader's main entrypoint, which the server calls once at start. */
@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
