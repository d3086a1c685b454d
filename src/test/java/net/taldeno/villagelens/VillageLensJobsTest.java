/*
 * Drives the mod end to end through ExampleHost, one test per job. Each test builds a host world,
 * either directly or through selected(), then plays key presses and ticks. It then reads back what
 * the player would get: chat lines, HUD text, gizmos, block outlines, or the snapshot that
 * VillageLensClientState holds. The mod loads once for the whole JVM, and client selection,
 * snapshot and config are static, so tests that change the config restore it in a finally block.
 * The server limits requests per player, so a test that sends a second request must first call
 * ExampleHost.pause or log out.
 */
package net.taldeno.villagelens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.GlobalPos;
import net.minecraft.gizmos.GizmoProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.taldeno.villagelens.client.VillageLensClientConfig;
import net.taldeno.villagelens.client.VillageLensClientState;
import net.taldeno.villagelens.core.CheckState;
import net.taldeno.villagelens.core.Confidence;
import net.taldeno.villagelens.core.DiagnosisRequest;
import net.taldeno.villagelens.core.DiagnosisSnapshot;
import net.taldeno.villagelens.core.DiagnosisState;
import net.taldeno.villagelens.core.ReasonCode;
import net.taldeno.villagelens.core.TargetKind;
import net.taldeno.villagelens.core.TargetSnapshot;
import net.taldeno.villagelens.example.ExampleHost;
import net.taldeno.villagelens.example.LensVillager;
import net.taldeno.villagelens.neoforge.VillageLensNeoForge;
import net.taldeno.villagelens.platform.VillageLensPayloads;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test per job, through the mod as the host joins it: keys, ticks, the loopback codecs and frames.
 */
class VillageLensJobsTest {
    /**
     * The diagnose key; Shift with it runs a claim check, and KEY_B toggles through walls.
     */
    private static final int V = InputConstants.KEY_V;

    /**
     * Loading once for the class registers the key mappings and handlers that every test and the
     * dedicated-server check count on, and target/test-config becomes the directory the
     * through-walls test writes to.
     */
    @BeforeAll
    static void loadMod() {
        ExampleHost.loadMod(Path.of("target", "test-config"));
    }

    /**
     * A fresh world whose villager is already selected; the loopback delivers the reply within the
     * press's tick, so the snapshot is installed when this returns.
     */
    static ExampleHost selected() {
        ExampleHost host = new ExampleHost();
        host.lookAt(host.villager);
        host.press(V);
        return host;
    }

    /**
     * Fails with NoSuchElementException if no snapshot has arrived.
     */
    static DiagnosisSnapshot snapshot() {
        return VillageLensClientState.getSnapshot().orElseThrow();
    }

    /**
     * Throws on an empty list, so callers only use it after a step that adds a chat line.
     */
    static String last(List<String> lines) {
        return lines.get(lines.size() - 1);
    }

    @Test
    void loadRegistersBothKeysAndLeavesTheClientAloneOnADedicatedServer() {
        // Registration order and GLFW key codes: 86 is V and 66 is B.
        List<String> keys = KeyMapping.registered().stream().map(key -> key.getName() + "=" + key.getKey()).toList();
        assertEquals(List.of("key.village_lens.diagnose=86", "key.village_lens.through_walls=66"), keys);

        // Constructing the mod on a new bus as a dedicated server and posting the registration
        // events must add no key mapping, so the count stays at the two registered by loadMod.
        FMLEnvironment.setDist(Dist.DEDICATED_SERVER);
        try {
            IEventBus serverBus = BusBuilder.builder().build();
            new VillageLensNeoForge(serverBus);
            ExampleHost.postRegistrationEvents(serverBus);
        } finally {
            FMLEnvironment.setDist(Dist.CLIENT);
        }
        assertEquals(2, KeyMapping.registered().size());
    }

    @Test
    void languageFileNamesEveryKeyTheHudAndOverlayBuildFromEnums() {
        List<String> keys = new ArrayList<>();
        // Builds every key the HUD and overlay derive: each ReasonCode's own key plus
        // "village_lens.<group>.<lower-case name>", e.g. LINKED_VALID in "state" gives
        // "village_lens.state.linked_valid".
        Arrays.stream(ReasonCode.values()).forEach(reason -> keys.add(reason.translationKey()));
        Map.of("state", DiagnosisState.values(), "confidence", Confidence.values(), "check", CheckState.values(),
                "target", TargetKind.values()).forEach((group, values) -> Arrays.stream(values).forEach(value ->
                keys.add("village_lens." + group + "." + value.name().toLowerCase(Locale.ROOT))));
        // A translatable component whose text equals its key found no entry in the language file;
        // collecting those makes a failure name each missing key.
        assertEquals(List.of(), keys.stream().filter(key -> Component.translatable(key).getString().equals(key)).toList());
    }

    @Test
    void diagnoseSelectsTheVillagerAndReceivesBothCurrentLinks() {
        ExampleHost host = selected();

        assertEquals(List.of("Village Lens: selected Villager"), host.chat());
        DiagnosisSnapshot snapshot = snapshot();
        assertEquals(host.villager.getUUID(), snapshot.villagerUuid());
        // Targets arrive job site first, then home; the home is the bed head at 0, 64, 6, one
        // block south of the foot at 0, 64, 5.
        TargetSnapshot jobSite = snapshot.targets().get(0);
        TargetSnapshot home = snapshot.targets().get(1);
        assertEquals(TargetKind.JOB_SITE, jobSite.kind());
        assertEquals(DiagnosisState.LINKED_VALID, jobSite.outcome().state());
        assertEquals(List.of(6, 64, 2), List.of(jobSite.x(), jobSite.y(), jobSite.z()));
        assertEquals(TargetKind.HOME, home.kind());
        assertEquals(DiagnosisState.LINKED_VALID, home.outcome().state());
        assertEquals(List.of(0, 64, 6), List.of(home.x(), home.y(), home.z()));
    }

    @Test
    void diagnoseElsewhereRefreshesTheSelectionOrSaysThereIsNoVillager() {
        ExampleHost host = new ExampleHost();
        host.lookAway();
        host.press(V);
        // Without a selection, pressing V while looking away only says so in chat and selects
        // nothing.
        assertEquals(List.of("Village Lens: look at a villager first"), host.chat());
        assertFalse(VillageLensClientState.hasSelection());

        host.lookAt(host.villager);
        host.press(V);
        // The lectern is removed on the server only; the pause waits out the request interval so
        // the refresh is answered.
        host.serverLevel.setBlock(host.lectern, Blocks.AIR.defaultBlockState());
        ExampleHost.pause();
        host.lookAway();
        host.press(V);
        // Pressing V while looking away re-diagnoses the selected villager without another chat
        // line, so chat keeps the two earlier lines and the job site is now stale.
        assertEquals(2, host.chat().size());
        assertEquals(DiagnosisState.LINKED_STALE, snapshot().targets().get(0).outcome().state());
    }

    @Test
    void claimCheckNeedsASelectionAndABlockAndChecksABedAtItsHead() {
        ExampleHost host = new ExampleHost();
        host.lookAt(host.composter);
        host.pressWithShift(V);
        // A claim check needs a selection first, even when a block is targeted.
        assertEquals("Village Lens: select a villager first (V while looking at it)", last(host.chat()));

        host.lookAt(host.villager);
        host.press(V);
        host.lookAway();
        host.pressWithShift(V);
        assertEquals("Village Lens: look at a block to check", last(host.chat()));

        // Waits out the interval of the selection's request so the claim request gets a reply.
        ExampleHost.pause();
        host.lookAt(host.bedFoot);
        host.pressWithShift(V);
        TargetSnapshot bed = snapshot().targets().get(0);
        assertEquals(1, snapshot().targets().size());
        assertEquals(TargetKind.HOME, bed.kind());
        assertEquals(DiagnosisState.CAN_CLAIM, bed.outcome().state());
        assertEquals(List.of(0, 64, 6), List.of(bed.x(), bed.y(), bed.z()));
        // Targeting the bed foot checks the head instead and flags that it moved there; a claim
        // check returns only that one target.
        assertTrue(bed.bedFootNormalized());
    }

    @Test
    void throughWallsIsSavedReadBackAndDrawsOnTopWithCuboids() throws IOException {
        ExampleHost host = selected();
        Path configDirectory = FMLPaths.CONFIGDIR.get();
        // Toggling through walls writes the properties file at once; the reload proves the saved
        // value reads back.
        host.press(InputConstants.KEY_B);
        try {
            assertEquals("Village Lens: through walls on", last(host.chat()));
            assertTrue(Files.readString(configDirectory.resolve("village_lens-client.properties")).contains("throughWalls=true"));
            VillageLensClientConfig.load(configDirectory);
            assertTrue(VillageLensClientConfig.throughWalls());
            // Both targets drawn on top, two of the six gizmos being cuboids.
            assertEquals(6, host.gizmos().size());
            assertTrue(host.gizmos().stream().allMatch(GizmoProperties::alwaysOnTop));
            assertEquals(2, host.gizmos().stream().filter(gizmo -> gizmo.toString().startsWith("cuboid")).count());
        } finally {
            // Toggling back in finally leaves the saved file and static config off for later
            // tests.
            host.press(InputConstants.KEY_B);
        }
        assertEquals("Village Lens: through walls off", last(host.chat()));
        assertFalse(host.gizmos().stream().anyMatch(GizmoProperties::alwaysOnTop));
    }

    @Test
    void configWithoutItsFileReadsThroughWallsOff(@TempDir Path emptyDirectory) {
        try {
            // With no file the setting defaults to off; the finally block reloads the real
            // directory so later tests see the saved value.
            VillageLensClientConfig.load(emptyDirectory);
            assertFalse(VillageLensClientConfig.throughWalls());
        } finally {
            VillageLensClientConfig.load(FMLPaths.CONFIGDIR.get());
        }
    }

    @Test
    void hudShowsNothingThenWaitingThenEachTargetAsText() {
        ExampleHost host = new ExampleHost();
        assertEquals(List.of(), host.hud());

        host.lookAt(host.villager);
        // The newcomer is selected inside the request interval of the first selection, so the
        // server drops its request and the HUD waits.
        host.press(V);
        LensVillager newcomer = host.spawnVillager(2.5, 64.0, 3.5);
        host.lookAt(newcomer);
        host.press(V);
        assertEquals(List.of("Village Lens  #" + newcomer.getId(), "Waiting for the server..."), host.hud());

        ExampleHost.pause();
        // After the pause, V still targets the newcomer; it has no memories, so both targets read
        // Unknown.
        host.press(V);
        assertEquals(List.of("Village Lens  #" + newcomer.getId(),
                "Job site: Unknown · uncertain", "The villager remembers no such place",
                "Bed: Unknown · uncertain", "The villager remembers no such place"), host.hud());

        ExampleHost.pause();
        host.lookAt(host.villager);
        host.press(V);
        // The distances run from the villager at 3.5, 64, 0.5 to the block centre: for the lectern
        // √(3² + 0.5² + 2²) ≈ 3.6, for the bed √(3² + 0.5² + 6²) ≈ 6.7. "0 free of 1" because the
        // host's remember took the only ticket.
        assertEquals(List.of("Village Lens  #" + host.villager.getId(),
                "Job site: Linked · confirmed",
                "6, 64, 2 · 3.6 blocks · minecraft:lectern",
                "Dimension: minecraft:overworld",
                "POI type: ok · chunk: ok · path: ok",
                "Tickets: 0 free of 1",
                "The link is valid",
                "Bed: Linked · confirmed",
                "0, 64, 6 · 6.7 blocks · minecraft:red_bed",
                "Dimension: minecraft:overworld",
                "POI type: ok · chunk: ok · path: ok",
                "Tickets: 0 free of 1",
                "The link is valid"), host.hud());
    }

    @Test
    void overlayDrawsSameDimensionTargetsAndOutlinesOnlyLoadedChunks() {
        ExampleHost host = new ExampleHost();
        // A home in another dimension is skipped by the overlay, so only the job site's line and
        // label are drawn.
        host.villager.getBrain().setMemory(MemoryModuleType.HOME, GlobalPos.of(Level.NETHER, host.bedHead));
        host.lookAt(host.villager);
        host.press(V);
        assertEquals(List.of("line (3.50, 65.27, 0.50) -> (6.50, 64.50, 2.50) #FFFFFF33",
                        "label \"Linked · 3.6m · The link is valid\" at (6.50, 65.35, 2.50) #FFFFFF33"),
                host.gizmos().stream().map(Object::toString).toList());
        var outline = host.outlines().get(0);
        assertEquals(1, host.outlines().size());
        // Outlines are camera-relative; adding the camera back gives the lectern block 6, 64, 2.
        assertEquals(List.of(6.0, 64.0, 2.0), List.of(outline.x() + host.camera().x,
                outline.y() + host.camera().y, outline.z() + host.camera().z));

        ExampleHost.pause();
        host.lookAt(host.composter);
        host.pressWithShift(V);
        assertEquals(1, host.outlines().size());
        // The composter at x -4, z 3 lies in chunk -1, 0 (-4 >> 4 = -1); once that chunk unloads,
        // its outline goes on the next tick while both gizmos stay.
        host.serverLevel.setChunkLoaded(-1, 0, false);
        host.tick();
        assertEquals(2, host.gizmos().size());
        assertEquals(List.of(), host.outlines());
    }

    /**
     * Sends the request as the client's packet distributor does, after a logout cleared the rate limit, and
     * tells whether a new snapshot came back for the selected villager.
     */
    static boolean replied(ExampleHost host, DiagnosisRequest request) {
        host.logOut();
        Optional<DiagnosisSnapshot> before = VillageLensClientState.getSnapshot();
        ClientPacketDistributor.sendToServer(new VillageLensPayloads.RequestPayload(request));
        Optional<DiagnosisSnapshot> after = VillageLensClientState.getSnapshot();
        // A dropped or refused request leaves the same snapshot instance installed, so an identity
        // check tells a new reply from none.
        return after.isPresent() && after.get() != before.orElse(null);
    }

    @Test
    void serverAnswersOnlyPermittedRequestsAndLogoutClearsTheRateLimit() {
        ExampleHost host = selected();
        int id = host.villager.getId();
        DiagnosisRequest current = DiagnosisRequest.currentLinks(id);

        // Each replied call logs out first, so only the first direct send proves the rate limit;
        // every later refusal comes from the request itself.
        assertTrue(replied(host, current));
        DiagnosisSnapshot before = snapshot();
        ClientPacketDistributor.sendToServer(new VillageLensPayloads.RequestPayload(current));
        assertSame(before, snapshot(), "a second request inside 250 ms gets no reply");

        // A claim on the composter is answered; one at 70, 64, 0 is not.
        assertTrue(replied(host, DiagnosisRequest.claimTarget(id, -4, 64, 3)));
        assertFalse(replied(host, DiagnosisRequest.claimTarget(id, 70, 64, 0)));
        // A villager far off, in an unloaded chunk (3.5, 0.5 lies in chunk 0, 0) or dead gets no
        // reply either; each case is undone before the next.
        host.villager.setPos(70.5, 64.0, 0.5);
        assertFalse(replied(host, current));
        host.villager.setPos(3.5, 64.0, 0.5);
        host.serverLevel.setChunkLoaded(0, 0, false);
        assertFalse(replied(host, current));
        host.serverLevel.setChunkLoaded(0, 0, true);
        host.villager.kill();
        assertFalse(replied(host, current));
    }

    @Test
    void selectionEndsWhenWorldDimensionVillagerOrDistanceChanges() {
        // Each ending runs against a fresh selected host and must clear the selection within one
        // tick: leaving the world, the villager taken to the nether with the client following,
        // discarded, killed, replaced by another entity with its id, or the player walking about
        // 67.5 blocks off.
        List<Consumer<ExampleHost>> endings = List.of(
                ExampleHost::leaveWorld,
                host -> {
                    ServerLevel nether = new ServerLevel(Level.NETHER);
                    nether.addFreshEntity(host.villager);
                    host.client.level = new ClientLevel(nether);
                },
                host -> host.villager.discard(),
                host -> host.villager.kill(),
                host -> {
                    LensVillager replacement = host.spawnVillager(3.5, 64.0, 0.5);
                    replacement.setId(host.villager.getId());
                    host.serverLevel.addFreshEntity(replacement);
                },
                host -> host.walkTo(68.0, 64.0, 0.5));
        for (Consumer<ExampleHost> ending : endings) {
            ExampleHost host = selected();
            assertTrue(VillageLensClientState.hasSelection());
            ending.accept(host);
            host.tick();
            assertFalse(VillageLensClientState.hasSelection());
            assertEquals(List.of(), host.hud());
        }

        ExampleHost host = selected();
        DiagnosisSnapshot own = snapshot();
        // A snapshot for a different entity id is ignored even with the same UUID and a higher
        // sequence.
        VillageLensClientState.installSnapshot(new DiagnosisSnapshot(own.villagerEntityId() + 1,
                own.villagerUuid(), own.sequence() + 1, own.targets()));
        assertSame(own, snapshot());
    }
}
