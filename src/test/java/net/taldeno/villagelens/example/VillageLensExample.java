/*
 * Prints one scripted game session as a main program. The mod loads into a fresh temporary config
 * directory, the program lists the registered keys, and then each step on a single ExampleHost
 * plays keys and ticks before show prints what changed. show keeps a running count of printed chat
 * lines, so each step prints only its new ones. Pauses before requests wait out the server's
 * per-player interval; one step skips the pause on purpose to show a dropped request.
 */
package net.taldeno.villagelens.example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.gizmos.GizmoProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * One short game session with Village Lens: each step plays keys and ticks, then prints what the player would
 * see: new chat lines, the HUD panel, the world gizmos and the block outlines.
 */
public final class VillageLensExample {
    /**
     * How many chat lines show has printed; the host's chat only grows, so later steps start
     * there.
     */
    private static int chatShown;

    private VillageLensExample() {
    }

    public static void main(String[] args) throws IOException {
        // A temporary directory keeps the through-walls toggle from writing into a real config.
        Path configDirectory = Files.createTempDirectory("village-lens-config");
        ExampleHost.loadMod(configDirectory);
        System.out.println("== The mod loaded; its keys:");
        for (KeyMapping key : KeyMapping.registered()) {
            System.out.println("  " + Component.translatable(key.getName()).getString() + " (key code " + key.getKey() + ")");
        }

        ExampleHost host = new ExampleHost();
        host.lookAt(host.villager);
        host.press(InputConstants.KEY_V);
        show(host, "V while looking at the villager");

        ExampleHost.pause();
        host.lookAway();
        host.press(InputConstants.KEY_V);
        show(host, "V while looking away: the selected villager again");

        ExampleHost.pause();
        host.lookAt(host.composter);
        host.pressWithShift(InputConstants.KEY_V);
        show(host, "Shift+V on the spare composter");

        ExampleHost.pause();
        host.lookAt(host.bedFoot);
        host.pressWithShift(InputConstants.KEY_V);
        show(host, "Shift+V on the foot of the villager's bed");

        // Toggling through walls sends no request, so no pause is needed; it saves the properties
        // file printed below.
        host.press(InputConstants.KEY_B);
        show(host, "B: through walls");
        System.out.println("  file " + configDirectory.resolve("village_lens-client.properties").getFileName() + ":");
        for (String line : Files.readAllLines(configDirectory.resolve("village_lens-client.properties"))) {
            System.out.println("    " + line);
        }

        ExampleHost.pause();
        host.lookAway();
        // This request is answered while the lectern still stands; the second press comes inside
        // the interval and is dropped, so the panel keeps the earlier result.
        host.press(InputConstants.KEY_V);
        host.serverLevel.setBlock(host.lectern, Blocks.AIR.defaultBlockState());
        host.press(InputConstants.KEY_V);
        show(host, "The lectern broken, V pressed again at once: the server drops the second request");
        ExampleHost.pause();
        // After the pause the reply reports the job site stale.
        host.press(InputConstants.KEY_V);
        show(host, "V once more after a moment");

        // Being this far from the selected villager ends the selection on the next tick, so the
        // HUD prints its "none" line.
        host.walkTo(70.5, 64.0, 0.5);
        host.tick();
        show(host, "The player walks 70 blocks away");
    }

    private static void show(ExampleHost host, String step) {
        System.out.println();
        System.out.println("== " + step);
        List<String> chat = host.chat();
        // Prints only lines added since the last step.
        chat.subList(chatShown, chat.size()).forEach(line -> System.out.println("  chat: " + line));
        chatShown = chat.size();
        List<String> hud = host.hud();
        hud.forEach(line -> System.out.println("  hud:  " + line));
        if (hud.isEmpty()) {
            System.out.println("  hud:  (none: no villager selected)");
        }
        for (GizmoProperties gizmo : host.gizmos()) {
            System.out.println("  gizmo: " + gizmo);
        }
        Vec3 camera = host.camera();
        for (SubmitNodeCollector.Outline outline : host.outlines()) {
            // Outlines are camera-relative; adding the camera back and rounding gives whole block
            // coordinates.
            System.out.println(String.format(Locale.ROOT, "  outline: block %d, %d, %d, shape %s, #%08X",
                    Math.round(outline.x() + camera.x), Math.round(outline.y() + camera.y),
                    Math.round(outline.z() + camera.z), outline.shape(), outline.color()));
        }
    }
}
