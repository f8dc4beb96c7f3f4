package net.minecraft.world.inventory;

/** Stand-in for Minecraft's menu types: the two chest sizes the mod opens. */
public final class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> GENERIC_9x3 = new MenuType<>();
    public static final MenuType<ChestMenu> GENERIC_9x6 = new MenuType<>();
}
