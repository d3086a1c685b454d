package net.taldeno.villagelens.example;

import java.nio.file.Path;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.gizmos.GizmoProperties;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.taldeno.villagelens.neoforge.VillageLensNeoForge;

/**
 * The host's part of a game session, and no more: loads the mod as FML does, builds a small world for the
 * integrated server and its client, and plays keys, ticks and frames. Everything shown is computed by the
 * mod's own handlers and codecs.
 */
public final class ExampleHost {
    private static boolean modLoaded;

    public final Minecraft client = Minecraft.getInstance();
    public final ServerLevel serverLevel = new ServerLevel(Level.OVERWORLD);
    public final ClientLevel clientLevel = new ClientLevel(serverLevel);
    public final ServerPlayer serverPlayer = new ServerPlayer(serverLevel);
    public final LocalPlayer player = new LocalPlayer(clientLevel);
    public final LensVillager villager;
    public final BlockPos lectern = new BlockPos(6, 64, 2);
    public final BlockPos bedFoot = new BlockPos(0, 64, 5);
    public final BlockPos bedHead;
    public final BlockPos composter = new BlockPos(-4, 64, 3);
    private List<GizmoProperties> gizmos = List.of();

    /**
     * A world around the origin: the player, an unemployed villager that remembers a lectern as its job site
     * and a bed as its home, and a spare composter.
     */
    public ExampleHost() {
        leaveWorld();
        for (int chunkX = -4; chunkX <= 4; chunkX++) {
            for (int chunkZ = -4; chunkZ <= 4; chunkZ++) {
                serverLevel.setChunkLoaded(chunkX, chunkZ, true);
            }
        }
        serverLevel.addFreshEntity(serverPlayer);
        serverLevel.setBlock(lectern, Blocks.LECTERN.defaultBlockState());
        serverLevel.setBlock(composter, Blocks.COMPOSTER.defaultBlockState());
        bedHead = placeBed(bedFoot, Direction.SOUTH);
        villager = spawnVillager(3.5, 64.0, 0.5);
        remember(villager, MemoryModuleType.JOB_SITE, lectern);
        remember(villager, MemoryModuleType.HOME, bedHead);

        NetworkRegistry.connect(serverPlayer);
        client.level = clientLevel;
        client.player = player;
        walkTo(0.5, 64.0, 0.5);
    }

    /**
     * Does what FML does at game start, once per JVM: the side, the config directory, the mod's language file,
     * the mod bus, the mod's constructor and the registration events.
     */
    public static synchronized void loadMod(Path configDirectory) {
        if (modLoaded) {
            return;
        }
        modLoaded = true;
        FMLEnvironment.setDist(Dist.CLIENT);
        FMLPaths.CONFIGDIR.set(configDirectory);
        Language.loadNamespace(VillageLensNeoForge.class.getAnnotation(Mod.class).value());
        IEventBus modBus = BusBuilder.builder().build();
        new VillageLensNeoForge(modBus);
        postRegistrationEvents(modBus);
    }

    public static void postRegistrationEvents(IEventBus modBus) {
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterClientPayloadHandlersEvent());
    }

    public BlockPos placeBed(BlockPos foot, Direction facing) {
        BlockPos head = foot.relative(facing);
        BlockState footState = Blocks.RED_BED.defaultBlockState().setValue(BedBlock.FACING, facing);
        serverLevel.setBlock(foot, footState);
        serverLevel.setBlock(head, footState.setValue(BedBlock.PART, BedPart.HEAD));
        return head;
    }

    public LensVillager spawnVillager(double x, double y, double z) {
        LensVillager spawned = new LensVillager(serverLevel);
        spawned.setPos(x, y, z);
        serverLevel.addFreshEntity(spawned);
        return spawned;
    }

    /**
     * Gives the villager a memory of the point and claims one of its tickets, as the game does.
     */
    public void remember(LensVillager who, MemoryModuleType<GlobalPos> memory, BlockPos pos) {
        who.getBrain().setMemory(memory, GlobalPos.of(serverLevel.dimension(), pos));
        serverLevel.getPoiManager().take(pos);
    }

    public void walkTo(double x, double y, double z) {
        serverPlayer.setPos(x, y, z);
        player.setPos(x, y, z);
    }

    public void lookAt(Entity entity) {
        client.hitResult = new EntityHitResult(entity);
    }

    public void lookAt(BlockPos pos) {
        client.hitResult = new BlockHitResult(pos, false);
    }

    public void lookAway() {
        client.hitResult = new BlockHitResult(BlockPos.containing(player.position().x, 200, player.position().z), true);
    }

    /**
     * One press of a key, handled on the next client tick.
     */
    public void press(int key) {
        KeyMapping.click(key);
        tick();
    }

    public void pressWithShift(int key) {
        client.getWindow().setHeld(InputConstants.KEY_LSHIFT, true);
        press(key);
        client.getWindow().setHeld(InputConstants.KEY_LSHIFT, false);
    }

    public void tick() {
        serverLevel.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        gizmos = Gizmos.takeEmitted();
    }

    /**
     * Waits out the server's per-player request interval.
     */
    public static void pause() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException exception) {
            Thread.currentThread().interrupt();
        }
    }

    public void logOut() {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(serverPlayer));
    }

    /**
     * Leaving the world: the client has no level and no player until the next one is joined.
     */
    public void leaveWorld() {
        client.level = null;
        client.player = null;
        client.hitResult = null;
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        Gizmos.takeEmitted();
    }

    public List<String> chat() {
        return player.chat().stream().map(Component::getString).toList();
    }

    public List<String> hud() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        return graphics.texts();
    }

    /**
     * The gizmos the mod emitted on the last tick.
     */
    public List<GizmoProperties> gizmos() {
        return gizmos;
    }

    /**
     * Block outlines of one frame, the camera at the player's eyes.
     */
    public List<SubmitNodeCollector.Outline> outlines() {
        LevelRenderState state = new LevelRenderState();
        state.cameraRenderState.pos = camera();
        SubmitNodeCollector collector = new SubmitNodeCollector();
        NeoForge.EVENT_BUS.post(new SubmitCustomGeometryEvent(state, collector, new PoseStack()));
        return collector.outlines();
    }

    public Vec3 camera() {
        return player.position().add(0.0, 1.62, 0.0);
    }
}
