package net.minecraft.world.item;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's item list: the items that the data file and the menus use. */
public final class Items {
    /**
     * Items here go into a registry of their own, where the game's Items registers into
     * BuiltInRegistries.ITEM.
     */
    public static final DefaultedRegistry<Item> REGISTRY = new DefaultedRegistry<>();
    public static final Item PAPER = register("paper");
    public static final Item BOOK = register("book");
    public static final Item ARROW = register("arrow");
    public static final Item COAL = register("coal");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item DIAMOND = register("diamond");
    public static final Item EMERALD = register("emerald");
    public static final Item OAK_LOG = register("oak_log");
    public static final Item WHEAT = register("wheat");
    public static final Item COMPASS = register("compass");

    private Items() {
    }

    private static Item register(String name) {
        return REGISTRY.register(Identifier.withDefaultNamespace(name), new Item());
    }
}
