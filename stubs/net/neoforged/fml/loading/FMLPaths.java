// Stand-in for FML's FMLPaths, not the real enum: the config directory the host sets.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private Path path;

    public Path get() {
        return path;
    }

    public void set(Path value) {
        path = value;
    }
}
