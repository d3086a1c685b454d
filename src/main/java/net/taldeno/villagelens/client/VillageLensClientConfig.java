/*
 * Keeps the single through-walls setting in a properties file inside the given config directory,
 * reading it on load and rewriting it on every change. load() must run first to set the file path;
 * until then setThroughWalls changes the value in memory only. Read and write errors are printed
 * to stderr and never thrown, so a bad file cannot stop the client.
 */
package net.taldeno.villagelens.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public final class VillageLensClientConfig {
    private static final String FILE_NAME = "village_lens-client.properties";
    private static final String THROUGH_WALLS_KEY = "throughWalls";

    private static Path configFile;
    private static boolean throughWalls;

    private VillageLensClientConfig() {
    }

    /**
     * A missing file or a failed read leaves the properties empty, so the setting falls back to
     * false. Any value other than "true" (case ignored) also reads as false.
     */
    public static synchronized void load(Path configDirectory) {
        configFile = configDirectory.resolve(FILE_NAME);
        Properties properties = new Properties();
        if (Files.isRegularFile(configFile)) {
            try (InputStream input = Files.newInputStream(configFile)) {
                properties.load(input);
            } catch (IOException exception) {
                System.err.println("[Village Lens] Could not read " + configFile
                        + ": " + exception.getMessage());
            }
        }
        throughWalls = Boolean.parseBoolean(properties.getProperty(THROUGH_WALLS_KEY, "false"));
    }

    public static synchronized boolean throughWalls() {
        return throughWalls;
    }

    public static synchronized void setThroughWalls(boolean value) {
        throughWalls = value;
        save();
    }

    /**
     * This is called only from the synchronized setThroughWalls, so it runs under the class lock.
     * It writes the whole file each time, replacing what was there.
     */
    private static void save() {
        if (configFile == null) return;
        Properties properties = new Properties();
        properties.setProperty(THROUGH_WALLS_KEY, Boolean.toString(throughWalls));
        try {
            // Recreates the config directory if it has gone missing since load.
            Files.createDirectories(configFile.getParent());
            try (OutputStream output = Files.newOutputStream(configFile)) {
                properties.store(output, "Village Lens client settings");
            }
        } catch (IOException exception) {
            System.err.println("[Village Lens] Could not write " + configFile
                    + ": " + exception.getMessage());
        }
    }
}
