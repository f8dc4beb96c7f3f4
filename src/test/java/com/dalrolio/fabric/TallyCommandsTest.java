/*
 * Drives the /tally commands through the dispatcher that Main.start() returns, with one
 * ServerPlayer whose chat messages are collected into lines. Each test runs commands as a console
 * source with no entity, as an admin source with permission 4 and the player as entity, or as a
 * level 0 guest. It checks both the returned status and the text sent back. Opening a menu also
 * adds lines to that list: a title line and one line per filled slot. Menu tests read those lines
 * and press slots through click.
 */
package com.dalrolio.fabric;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.dalrolio.fabric.admin.TallyAdvancementBrowseMenu;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** The /tally commands and menus, registered as the stand-in server starts the mod. */
class TallyCommandsTest {
    private static CommandDispatcher<CommandSourceStack> dispatcher;
    private final List<String> lines = new ArrayList<>();
    /**
     * The sink stores each message's plain string, so the stored lines keep their '§' colour
     * codes.
     */
    private final ServerPlayer player = new ServerPlayer(message -> lines.add(message.getString()));
    private final CommandSourceStack console = new CommandSourceStack(player, 4, null);
    private final CommandSourceStack admin = new CommandSourceStack(player, 4, player);

    @BeforeAll
    static void start() throws Exception {
        dispatcher = Main.start();
    }

    private int run(CommandSourceStack source, String command) throws CommandSyntaxException {
        lines.clear();
        return dispatcher.execute(command, source);
    }

    private List<String> text() {
        // Removes each '§' together with the character after it, so '§cUnknown' compares as
        // 'Unknown'.
        return lines.stream().map(line -> line.replaceAll("§.", "")).toList();
    }

    private void click(int slot) {
        lines.clear();
        // Button 0 with PICKUP is a plain left click. It goes to whichever menu the player has
        // open, so a menu must be opened first.
        player.containerMenu.clicked(slot, 0, ClickType.PICKUP, player);
    }

    @Test
    void guestSeesTheHelpButNoAdminSubcommand() throws CommandSyntaxException {
        CommandSourceStack guest = new CommandSourceStack(player, 0, player);
        // The bare root returns 1 and prints help, with the search line at index 4. The reload
        // node is hidden from a level 0 source, so the dispatcher throws.
        assertEquals(1, run(guest, "tally"));
        assertEquals("/tally search <query> — fuzzy advancement search", text().get(4));
        assertThrows(CommandSyntaxException.class, () -> run(guest, "tally reload"));
    }

    @Test
    void reloadCountsTheDataFileEntries() throws CommandSyntaxException {
        // Counts the keys of the 'entries' object in the bundled data file, so the expected
        // message follows the data and not a fixed number.
        int entries = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/advancement-reward-index.json")))
                .getAsJsonObject().getAsJsonObject("entries").size();
        run(console, "tally reload");
        assertEquals(List.of("Tally advancement catalog reloaded (" + entries + " indexed)."), text());
    }

    @Test
    void advancementInfoTakesEachFormAndRefusesAnUnknownRel() throws CommandSyntaxException {
        List<String> expected = List.of("tally:obtain/ores/bulk", "Title: Ore Hoarder", "Datapack XP default: 50",
                "Datapack items default: yes", "Tab: obtain", "Wing: obtain/ores", "Tier: bulk", "Frame: goal");
        run(console, "tally advancement info obtain/ores/bulk");
        assertEquals(expected, text());
        // A capitalised namespace with a slash after the colon must resolve to the same rel and
        // print the same eight lines.
        run(console, "tally advancement info Tally:/obtain/ores/bulk");
        assertEquals(expected, text());
        assertEquals(0, run(console, "tally advancement info obtain/nothing"));
        // Checks the raw lines, so the red '§c' prefix is part of the expectation, and the return
        // value 0 marks the failure.
        assertEquals(List.of("§cUnknown advancement: tally:obtain/nothing"), lines);
    }

    @Test
    void searchListsTheBestMatchFirst() throws CommandSyntaxException {
        run(console, "tally search steady");
        assertEquals(List.of("Matches (2) for steady:", "- tally:obtain/ores/steady (Steady Miner)",
                "- tally:craft/food/steady (Golden Touch)"), text());
    }

    @Test
    void searchForgivesATypo() throws CommandSyntaxException {
        run(console, "tally search timbr");
        // Index 1 is the first match after the header. 'timbr' is neither a word, a prefix nor a
        // substring of 'timber', so only the one-edit typo rule can match it.
        assertEquals("- tally:obtain/wood/discover (Timber)", text().get(1));
    }

    @Test
    void searchListsTwelveMatchesAndCountsTheRest() throws CommandSyntaxException {
        run(console, "tally search tally");
        // 14 lines are one header, twelve listed matches and the closing line, so 'tally' matched
        // 12 + 3 = 15 advancements.
        assertEquals(14, lines.size());
        assertEquals("… and 3 more.", text().get(13));
    }

    @Test
    void searchWithoutMatchesOrQuery() throws CommandSyntaxException {
        assertEquals(1, run(console, "tally search zzz"));
        assertEquals(List.of("No advancements matched zzz"), text());
        // A blank query returns 0 with the usage line, while a query with no results still returns
        // 1.
        assertEquals(0, run(console, "tally search   "));
        assertEquals(List.of("Usage: /tally search <query>"), text());
    }

    @Test
    void adminHubNeedsAPlayerAndOpensTheBrowser() throws CommandSyntaxException {
        assertEquals(0, run(console, "tally admin"));
        // Only the first two characters are checked: the console has no player entity, so the
        // reply is a red error.
        assertEquals("§c", lines.get(0).substring(0, 2));
        run(admin, "tally admin");
        assertEquals(List.of("== Tally admin ==", "slot 13: minecraft:book \"Browse advancements (15)\""), text());
        click(13);
        // 17 lines are the browser title, the 15 advancement slots and the page book, which sits
        // at index 16.
        assertEquals(17, lines.size());
        assertEquals("slot 49: minecraft:book \"Page 1 of 1, 15 advancements\"", text().get(16));
    }

    @Test
    void searchFromAPlayerBrowsesTheMatches() throws CommandSyntaxException {
        run(admin, "tally search steady");
        // subList(3, 7) skips the three chat lines of the search (header and two matches) and
        // takes the menu title, two item slots and the page book.
        assertEquals(List.of("== Tally advancements: steady ==", "slot 0: minecraft:iron_ingot \"Steady Miner\"",
                "slot 1: minecraft:wheat \"Golden Touch\"", "slot 49: minecraft:book \"Page 1 of 1, 2 advancements\""),
                text().subList(3, 7));
    }

    @Test
    void previousPageGoesBack() {
        // Page 1 is past the end of 15 entries, so it draws no items and the Previous arrow is the
        // first slot line after the title.
        TallyAdvancementBrowseMenu.open(player, 1, null);
        assertEquals("slot 45: minecraft:arrow \"Previous page\"", text().get(1));
        click(45);
        // After going back, slot 0 holds the first sorted rel, whose title is Golden Touch.
        assertEquals("slot 0: minecraft:wheat \"Golden Touch\"", text().get(1));
    }
}
