package net.minecraft.resources;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's resource id, "namespace:path". */
public record Identifier(String namespace, String path) {
    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    /** Null for characters that Minecraft refuses; an id with no namespace is a "minecraft" one. */
    public static @Nullable Identifier tryParse(String id) {
        int colon = id.indexOf(':');
        String namespace = colon > 0 ? id.substring(0, colon) : "minecraft";
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]*") ? new Identifier(namespace, path) : null;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
