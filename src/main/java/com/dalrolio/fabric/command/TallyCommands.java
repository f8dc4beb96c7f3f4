/*
 * Registers the /tally Brigadier command tree and implements each subcommand's handler, all of
 * which report back through CommandMessages chat lines. Bare /tally and /tally help are open to
 * every source, while admin, reload, search and advancement info are gated behind permission level
 * 2. The search, reload and info handlers read the advancement catalog held by the TallyProduct
 * passed to register. Handlers return 1 on success and 0 when input or the source is rejected.
 */
package com.dalrolio.fabric.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.shirecraft.fabric.command.CommandMessages;
import com.shirecraft.fabric.command.FabricCommands;
import com.dalrolio.fabric.TallyProduct;
import com.dalrolio.fabric.admin.TallyAdminHubMenu;
import com.dalrolio.fabric.admin.TallyAdvancementBrowseMenu;
import com.dalrolio.fabric.catalog.AdvancementSnapshot;

import java.util.List;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.NotNull;

/**
 * /tally command tree (Brigadier).
 */
public final class TallyCommands {
    /**
     * Level passed to FabricCommands.hasPermissionLevel; every subcommand except help and the bare
     * root is gated on it.
     */
    private static final int ADMIN_LEVEL = 2;

    /**
     * Used as the Brigadier requires predicate, so sources failing it cannot run the gated
     * branches at all.
     */
    private static boolean hasAdminPermission(@NotNull CommandSourceStack source) {
        return FabricCommands.hasPermissionLevel(source, ADMIN_LEVEL);
    }

    private TallyCommands() {}

    public static void register(@NotNull CommandDispatcher<CommandSourceStack> dispatcher,
                                @NotNull TallyProduct product) {
        // The bare root and "help" run the same handler. The query and path arguments are greedy
        // strings, so they take the rest of the input, spaces included.
        FabricCommands.registerRoot(dispatcher, "tally", (ignored, root) -> {
            root.executes(ctx -> help(ctx.getSource()));
            root.then(Commands.literal("help").executes(ctx -> help(ctx.getSource())));
            root.then(Commands.literal("admin").requires(TallyCommands::hasAdminPermission)
                    .executes(ctx -> openAdmin(ctx.getSource())));
            root.then(Commands.literal("reload").requires(TallyCommands::hasAdminPermission)
                    .executes(ctx -> reload(ctx.getSource(), product)));
            root.then(Commands.literal("search").requires(TallyCommands::hasAdminPermission)
                    .then(Commands.argument("query", StringArgumentType.greedyString())
                            .executes(ctx -> search(ctx.getSource(), product, StringArgumentType.getString(ctx, "query")))));
            root.then(Commands.literal("advancement").requires(TallyCommands::hasAdminPermission)
                    .then(Commands.literal("info")
                            .then(Commands.argument("path", StringArgumentType.greedyString())
                                    .executes(ctx -> advancementInfo(ctx.getSource(), product, StringArgumentType.getString(ctx, "path"))))));
        });
    }

    /**
     * Sends a header line and then one line per subcommand, and always returns 1.
     */
    private static int help(@NotNull CommandSourceStack source) {
        CommandMessages.send(source, "&6Tally &8— &7commands");
        CommandMessages.send(source, "&e/tally help &7— this list");
        CommandMessages.send(source, "&e/tally admin &7— open admin hub GUI");
        CommandMessages.send(source, "&e/tally reload &7— reload advancement catalog index");
        CommandMessages.send(source, "&e/tally search <query> &7— fuzzy advancement search");
        CommandMessages.send(source, "&e/tally advancement info <path> &7— print advancement snapshot");
        return 1;
    }

    private static int openAdmin(@NotNull CommandSourceStack source) {
        // Returns 0 without opening anything when requirePlayer rejects the source; the
        // ServerPlayer cast below relies on this check.
        if (!CommandMessages.requirePlayer(source)) {
            return 0;
        }
        TallyAdminHubMenu.open((ServerPlayer) source.getEntity());
        return 1;
    }

    private static int reload(@NotNull CommandSourceStack source, @NotNull TallyProduct product) {
        product.reloadRuntime();
        // The size is read after reloadRuntime, so the message reports the count of the rebuilt
        // catalog.
        CommandMessages.send(source, "&aTally advancement catalog reloaded (&f" + product.advancementCatalog().size() + "&a indexed).");
        return 1;
    }

    private static int search(@NotNull CommandSourceStack source, @NotNull TallyProduct product,
                              @NotNull String rawQuery) {
        String query = rawQuery.trim();
        // A query that is empty after trimming, such as one made only of spaces, is the only case
        // that returns 0; a search with no matches still returns 1.
        if (query.isEmpty()) {
            CommandMessages.send(source, "&cUsage: /tally search <query>");
            return 0;
        }
        List<String> matches = product.advancementCatalog().search(query);
        if (matches.isEmpty()) {
            CommandMessages.send(source, "&eNo advancements matched &f" + query);
            return 1;
        }
        CommandMessages.send(source, "&aMatches (&f" + matches.size() + "&a) for &f" + query + "&a:");
        // Chat output is capped at 12 entries. For example, 15 matches print 12 lines followed by
        // "… and 3 more.".
        for (int i = 0; i < Math.min(matches.size(), 12); i++) {
            String rel = matches.get(i);
            AdvancementSnapshot snapshot = product.advancementCatalog().find(rel);
            // When the catalog has no snapshot for a matched path, the raw relative path is shown
            // in place of the title.
            String title = snapshot != null ? snapshot.title() : rel;
            CommandMessages.send(source, "&7- &ftally:" + rel + " &8(&7" + title + "&8)");
        }
        if (matches.size() > 12) {
            CommandMessages.send(source, "&7… and &f" + (matches.size() - 12) + " &7more.");
        }
        // Player sources also get the browse menu opened at page 0 with the same query, while
        // console sources get only the chat listing.
        if (source.getEntity() instanceof ServerPlayer player) {
            TallyAdvancementBrowseMenu.open(player, 0, query);
        }
        return 1;
    }

    private static int advancementInfo(@NotNull CommandSourceStack source, @NotNull TallyProduct product,
                                       @NotNull String rawPath) {
        // The normalized path is used both for the lookup and for the echoed "tally:" id, so the
        // message shows the id without a duplicated prefix.
        String rel = normalizeRel(rawPath);
        AdvancementSnapshot snapshot = product.advancementCatalog().find(rel);
        if (snapshot == null) {
            CommandMessages.send(source, "&cUnknown advancement: tally:" + rel);
            return 0;
        }
        CommandMessages.send(source, "&6tally:" + rel);
        CommandMessages.send(source, "&7Title: &f" + snapshot.title());
        CommandMessages.send(source, "&7Datapack XP default: &f" + snapshot.experience());
        CommandMessages.send(source, "&7Datapack items default: &f" + (snapshot.hasItems() ? "yes" : "no"));
        CommandMessages.send(source, "&7Tab: &f" + snapshot.taxonomy().tab());
        // Wing and tier are optional and are printed only when non-null, whereas tab and frame are
        // always printed.
        if (snapshot.taxonomy().wing() != null) {
            CommandMessages.send(source, "&7Wing: &f" + snapshot.taxonomy().wing());
        }
        if (snapshot.taxonomy().tier() != null) {
            CommandMessages.send(source, "&7Tier: &f" + snapshot.taxonomy().tier());
        }
        CommandMessages.send(source, "&7Frame: &f" + snapshot.taxonomy().frame());
        return 1;
    }

    @NotNull
    private static String normalizeRel(@NotNull String raw) {
        String rel = raw.trim();
        if (rel.toLowerCase(Locale.ROOT).startsWith("tally:")) {
            rel = rel.substring("tally:".length());
        }
        if (rel.startsWith("/")) {
            rel = rel.substring(1);
        }
        return rel;
    }
}
