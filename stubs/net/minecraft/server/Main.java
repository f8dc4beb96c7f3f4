package net.minecraft.server;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;

/** Stand-in for the dedicated server with Fabric Loader; admin is an op player, guest a player. */
public final class Main {
    private Main() {
    }

    /** Initializes the main entrypoint of fabric.mod.json, then fires command registration. */
    public static CommandDispatcher<CommandSourceStack> start() throws Exception {
        // Only the first main entrypoint is created here; Fabric Loader runs the main entrypoints
        // of every mod.
        String entrypoint = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString();
        ((ModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitialize();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext() {
        }, Commands.CommandSelection.DEDICATED);
        return dispatcher;
    }

    /**
     * Unlike the game's main, which boots a server, this runs input lines such as "admin /cmd" or
     * "guest click 3" as the named source.
     */
    public static void main(String[] args) throws Exception {
        CommandDispatcher<CommandSourceStack> dispatcher = start();
        ServerPlayer admin = new ServerPlayer(printer("admin"));
        ServerPlayer guest = new ServerPlayer(printer("guest"));
        Map<String, CommandSourceStack> sources = Map.of("console", new CommandSourceStack(printer("console"), 4, null),
                "admin", new CommandSourceStack(admin, 4, admin), "guest", new CommandSourceStack(guest, 0, guest));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] parts = line.split(" ", 2);
            CommandSourceStack source = sources.get(parts[0]);
            String text = parts.length == 2 ? parts[1] : "";
            try {
                if (source != null && text.startsWith("/")) {
                    dispatcher.execute(text.substring(1), source);
                } else if (text.startsWith("click ") && source != null && source.getEntity() instanceof ServerPlayer player
                        && player.containerMenu != null) {
                    player.containerMenu.clicked(Integer.parseInt(text.substring(6).trim()), 0, ClickType.PICKUP, player);
                } else {
                    System.out.println("? <console|admin|guest> </command|click N>");
                }
            } catch (Exception ex) {
                System.out.println("[" + parts[0] + "] " + ex.getMessage());
            }
        }
    }

    private static CommandSource printer(String who) {
        // Strips § formatting codes from the printed text.
        return message -> System.out.println("[" + who + "] " + message.getString().replaceAll("§.", ""));
    }
}
