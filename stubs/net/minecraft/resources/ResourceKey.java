// Stand-in for Minecraft's ResourceKey, not the real class: names one entry (a dimension, a POI type, a profession).
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
    public static <T> ResourceKey<T> create(String path) {
        return new ResourceKey<>(Identifier.withDefaultNamespace(path));
    }
}
