package com.dalrolio.fabric;

import com.dalrolio.fabric.catalog.TallyAdvancementCatalog;
import com.dalrolio.fabric.command.TallyCommands;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.jetbrains.annotations.NotNull;

/** The mod's entrypoint: loads the advancement catalog and registers /tally. */
public final class TallyProduct implements ModInitializer {
    /**
     * Set only in onInitialize; get() before that returns null, so menus must not open before the
     * mod has started.
     */
    private static TallyProduct instance;
    private final TallyAdvancementCatalog advancementCatalog = new TallyAdvancementCatalog();

    /** The menus have no command context to be handed the product, so they reach it here. */
    public static @NotNull TallyProduct get() {
        return instance;
    }

    @Override
    public void onInitialize() {
        instance = this;
        // The catalog loads before the command listener is added, so /tally never runs against an
        // unloaded catalog.
        reloadRuntime();
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                TallyCommands.register(dispatcher, this));
    }

    public @NotNull TallyAdvancementCatalog advancementCatalog() {
        return advancementCatalog;
    }

    /**
     * Reloads the same final catalog in place, so any reference taken from advancementCatalog()
     * stays current.
     */
    public void reloadRuntime() {
        advancementCatalog.reload();
    }
}
