/*
 * Builds a server-side report on whether a villager is linked to, or could claim, a job site or
 * bed. `diagnose` first checks the requesting player and the villager. It then inspects either the
 * villager's remembered job site and home (`CURRENT_LINKS`) or one requested block, and produces a
 * `TargetSnapshot` for each. Each path records one `CheckState` per `Criterion` in a
 * `DiagnosticFacts` builder and passes the built facts to `DiagnosisEngine`. The snapshot also
 * carries the position, distance, POI ticket counts and whether a bed foot was moved to its head.
 * A chunk-loaded check comes before every block or POI read at a target position.
 */
package net.taldeno.villagelens.platform;

import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.debug.DebugPoiInfo;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.taldeno.villagelens.core.CheckState;
import net.taldeno.villagelens.core.Criterion;
import net.taldeno.villagelens.core.DiagnosisEngine;
import net.taldeno.villagelens.core.DiagnosisMode;
import net.taldeno.villagelens.core.DiagnosisRequest;
import net.taldeno.villagelens.core.DiagnosisSnapshot;
import net.taldeno.villagelens.core.DiagnosticFacts;
import net.taldeno.villagelens.core.TargetKind;
import net.taldeno.villagelens.core.TargetSnapshot;
import net.taldeno.villagelens.core.WireLimits;
import net.taldeno.villagelens.platform.mixin.AbstractVillagerOffersAccessor;

import org.slf4j.Logger;

public final class ServerDiagnosisService {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Distance in blocks used as the `WITHIN_VANILLA_RANGE` threshold and as the required path
     * length of the path probe.
     */
    private static final double VANILLA_POI_SCAN_RANGE = 48.0;

    /**
     * The class only offers static methods, so it is never instantiated.
     */
    private ServerDiagnosisService() {
    }

    /**
     * Every rejected request returns an empty `Optional` rather than throwing: missing inputs, a
     * null mode or a dead player end here at once.
     */
    public static Optional<DiagnosisSnapshot> diagnose(ServerPlayer player, DiagnosisRequest request) {
        if (player == null || request == null || request.mode() == null || !player.isAlive()) {
            return Optional.empty();
        }
        ServerLevel level = player.level();
        Entity entity = level.getEntity(request.villagerEntityId());
        // The villager must be alive, in the player's own level, within `MAX_REQUEST_DISTANCE` and
        // in a chunk the player tracks. Distances are compared squared: with a limit of 16, a
        // squared distance of 300 exceeds 256 and is rejected.
        if (!(entity instanceof Villager villager) || !villager.isAlive() || villager.level() != level || player.distanceToSqr(villager) > WireLimits.MAX_REQUEST_DISTANCE * WireLimits.MAX_REQUEST_DISTANCE || !isChunkTracked(player, level, villager.blockPosition())) {
            return Optional.empty();
        }

        List<TargetSnapshot> targets;
        // This mode always yields exactly two targets, job site first and home second.
        if (request.mode() == DiagnosisMode.CURRENT_LINKS) {
            targets = List.of(diagnoseCurrentLink(level, villager, TargetKind.JOB_SITE),
                diagnoseCurrentLink(level, villager, TargetKind.HOME));
        } else {
            // Other modes need coordinates, and the requested block's centre must also lie within
            // the request distance of the player, not just the villager.
            if (!request.hasTarget()) {
                return Optional.empty();
            }
            BlockPos requestedPos = new BlockPos(request.targetX(), request.targetY(), request.targetZ());
            if (player.distanceToSqr(Vec3.atCenterOf(requestedPos)) > WireLimits.MAX_REQUEST_DISTANCE * WireLimits.MAX_REQUEST_DISTANCE) {
                return Optional.empty();
            }
            targets = List.of(diagnoseClaimTarget(level, villager, requestedPos));
        }
        // The snapshot carries the villager's entity id and UUID plus the current game time.
        return Optional.of(new DiagnosisSnapshot(
            villager.getId(),
            villager.getUUID(),
            level.getGameTime(),
            targets
        ));
    }

    /**
     * Checks run in order, and the first one that blocks further inspection marks every later
     * criterion `UNKNOWN` before returning early. With no memory, the snapshot is marked not
     * present, with empty ids, zero coordinates and -1 ticket counts.
     */
    private static TargetSnapshot diagnoseCurrentLink(ServerLevel level, Villager villager, TargetKind kind) {
        Optional<GlobalPos> memory = getMemory(villager, kind);
        DiagnosticFacts.Builder facts = DiagnosticFacts.builder(DiagnosisMode.CURRENT_LINKS, kind);
        if (memory.isEmpty()) {
            facts.fail(Criterion.MEMORY_PRESENT);
            return new TargetSnapshot(kind, false, "", 0, 0, 0, "", 0.0, -1, -1,
                false, DiagnosisEngine.diagnose(facts.build()));
        }

        GlobalPos globalPos = memory.get();
        BlockPos pos = globalPos.pos();
        boolean sameDimension = globalPos.dimension().equals(level.dimension());
        facts.pass(Criterion.MEMORY_PRESENT)
            .check(Criterion.SAME_DIMENSION, state(sameDimension));
        String dimensionId = globalPos.dimension().identifier().toString();
        // A distance of -1 marks a target in another dimension, where block positions cannot be
        // compared with the villager's.
        double distance = sameDimension ? distance(villager, pos) : -1.0;
        if (!sameDimension) {
            facts.unknown(Criterion.CHUNK_LOADED, Criterion.BLOCK_VALID,
                Criterion.POI_REGISTERED, Criterion.POI_TYPE_MATCHES, Criterion.PATH_REACHABLE);
            return snapshot(kind, true, dimensionId, pos, "", distance, -1, -1, false, facts);
        }
        if (!isChunkLoaded(level, pos)) {
            facts.fail(Criterion.CHUNK_LOADED)
                .unknown(Criterion.BLOCK_VALID, Criterion.POI_REGISTERED,
                    Criterion.POI_TYPE_MATCHES, Criterion.PATH_REACHABLE);
            return snapshot(kind, true, dimensionId, pos, "", distance, -1, -1, false, facts);
        }

        // Moving a bed foot to its head can cross into a neighbouring chunk, so the chunk is
        // checked again and the distance is recomputed to the head.
        NormalizedTarget normalized = normalizeLoadedBed(level, pos, kind);
        pos = normalized.pos();
        distance = distance(villager, pos);
        if (!isChunkLoaded(level, pos)) {
            facts.fail(Criterion.CHUNK_LOADED)
                .unknown(Criterion.BLOCK_VALID, Criterion.POI_REGISTERED,
                    Criterion.POI_TYPE_MATCHES, Criterion.PATH_REACHABLE);
            return snapshot(kind, true, dimensionId, pos, "", distance, -1, -1, normalized.bedFootNormalized(), facts);
        }

        facts.pass(Criterion.CHUNK_LOADED);
        BlockState blockState = level.getBlockState(pos);
        Optional<Holder<PoiType>> statePoi = PoiTypes.forState(blockState);
        Optional<Holder<PoiType>> poi = level.getPoiManager().getType(pos);
        // `blockValid` only needs the block state to map to some POI type. `typeMatches` also
        // needs the registered POI to equal that type and to suit the villager's profession or the
        // home kind.
        boolean blockValid = statePoi.isPresent();
        boolean typeMatches = poi.isPresent()
            && statePoi.isPresent()
            && poi.get().equals(statePoi.get())
            && currentPoiMatches(villager, kind, poi.get());
        // Pathfinding runs only when both the block and the type are valid, and is otherwise
        // `NOT_APPLICABLE`. `AI_READY` fails while the panic activity is active.
        facts.check(Criterion.BLOCK_VALID, state(blockValid))
            .check(Criterion.POI_REGISTERED, state(poi.isPresent()))
            .check(Criterion.POI_TYPE_MATCHES, state(typeMatches))
            .check(Criterion.PATH_REACHABLE,
                blockValid && typeMatches ? pathState(level, villager, pos, poi) : CheckState.NOT_APPLICABLE)
            .check(Criterion.AI_READY, state(!villager.getBrain().isActive(Activity.PANIC)));
        // Ticket counts come back as -1 when no POI is registered here.
        PoiInspection inspection = inspectPoi(level.getPoiManager(), pos, poi);
        return snapshot(kind, true, dimensionId, pos, blockId(blockState), distance,
            inspection.freeTickets(), inspection.maxTickets(), normalized.bedFootNormalized(), facts);
    }

    /**
     * The kind is chosen from the block itself: a bed means `HOME`, anything else `JOB_SITE`. When
     * the requested chunk is unloaded, the block cannot be read, so the kind falls back to
     * `JOB_SITE`.
     */
    private static TargetSnapshot diagnoseClaimTarget(ServerLevel level, Villager villager, BlockPos requestedPos) {
        String dimensionId = level.dimension().identifier().toString();
        double requestedDistance = distance(villager, requestedPos);
        if (!isChunkLoaded(level, requestedPos)) {
            DiagnosticFacts.Builder facts = DiagnosticFacts.builder(DiagnosisMode.CLAIM_TARGET, TargetKind.JOB_SITE)
                .pass(Criterion.SAME_DIMENSION)
                .fail(Criterion.CHUNK_LOADED)
                .unknown(Criterion.BLOCK_VALID, Criterion.POI_REGISTERED, Criterion.POI_TYPE_MATCHES,
                    Criterion.MEMORY_MATCHES_TARGET, Criterion.TICKET_AVAILABLE,
                    Criterion.NO_LOADED_OWNER, Criterion.PATH_REACHABLE)
                .check(Criterion.WITHIN_VANILLA_RANGE, state(requestedDistance <= VANILLA_POI_SCAN_RANGE))
                .check(Criterion.AI_READY, state(!villager.getBrain().isActive(Activity.PANIC)));
            return snapshot(TargetKind.JOB_SITE, true, dimensionId, requestedPos, "",
                requestedDistance, -1, -1, false, facts);
        }

        BlockState requestedState = level.getBlockState(requestedPos);
        // The kind must be known before normalization, because only `HOME` targets are moved from
        // foot to head.
        boolean isBed = requestedState.getBlock() instanceof BedBlock;
        TargetKind kind = isBed ? TargetKind.HOME : TargetKind.JOB_SITE;
        NormalizedTarget normalized = normalizeLoadedBed(level, requestedPos, kind);
        boolean bedFootNormalized = normalized.bedFootNormalized();
        BlockPos pos = normalized.pos();
        double distance = distance(villager, pos);
        DiagnosticFacts.Builder facts = DiagnosticFacts.builder(DiagnosisMode.CLAIM_TARGET, kind)
            .pass(Criterion.SAME_DIMENSION)
            .check(Criterion.WITHIN_VANILLA_RANGE, state(distance <= VANILLA_POI_SCAN_RANGE))
            .check(Criterion.AI_READY, state(!villager.getBrain().isActive(Activity.PANIC)));

        if (!isChunkLoaded(level, pos)) {
            facts.fail(Criterion.CHUNK_LOADED)
                .unknown(Criterion.BLOCK_VALID, Criterion.POI_REGISTERED, Criterion.POI_TYPE_MATCHES,
                    Criterion.MEMORY_MATCHES_TARGET, Criterion.TICKET_AVAILABLE, Criterion.NO_LOADED_OWNER, Criterion.PATH_REACHABLE);
            return snapshot(kind, true, dimensionId, pos, "", distance, -1, -1, bedFootNormalized, facts);
        }
        facts.pass(Criterion.CHUNK_LOADED);
        BlockState state = level.getBlockState(pos);
        Optional<Holder<PoiType>> statePoi = PoiTypes.forState(state);
        Optional<Holder<PoiType>> poi = level.getPoiManager().getType(pos);
        // A home only counts when it is a bed head whose state POI is `HOME`. A job site counts
        // when its state POI is any acquirable job type.
        boolean blockValid = kind == TargetKind.HOME
            ? state.getBlock() instanceof BedBlock && state.getValue(BedBlock.PART) == BedPart.HEAD
                && statePoi.filter(holder -> holder.is(PoiTypes.HOME)).isPresent()
            : statePoi.filter(VillagerProfession.ALL_ACQUIRABLE_JOBS).isPresent();
        boolean poiMatches = poi.isPresent()
            && statePoi.isPresent()
            && poi.get().equals(statePoi.get())
            && claimPoiMatches(kind, poi.get());
        facts.check(Criterion.BLOCK_VALID, state(blockValid))
            .check(Criterion.POI_REGISTERED, state(poi.isPresent()))
            .check(Criterion.POI_TYPE_MATCHES, state(poiMatches));

        // Profession criteria apply only to job sites. A nitwit fails `NOT_NITWIT`, and
        // compatibility is `UNKNOWN` when no POI is registered. `PROFESSION_UNLOCKED` passes for a
        // villager without a trade lock, even with no POI. A locked villager passes only when the
        // POI fits its held job site, and gets `UNKNOWN` when there is no POI to test.
        if (kind == TargetKind.JOB_SITE) {
            Holder<VillagerProfession> profession = villager.getVillagerData().profession();
            boolean nitwit = profession.is(VillagerProfession.NITWIT);
            boolean compatible = poi.filter(profession.value().acquirableJobSite()).isPresent();
            boolean tradeLocked = hasUsedTrade(villager);
            boolean lockedProfessionMatches = poi.filter(profession.value().heldJobSite()).isPresent();
            facts.check(Criterion.VILLAGER_ADULT, state(!villager.isBaby()))
                .check(Criterion.NOT_NITWIT, state(!nitwit))
                .check(Criterion.PROFESSION_COMPATIBLE, poi.isEmpty() ? CheckState.UNKNOWN : state(compatible))
                .check(Criterion.PROFESSION_UNLOCKED, poi.isEmpty() && tradeLocked
                    ? CheckState.UNKNOWN
                    : state(!tradeLocked || lockedProfessionMatches));
        }

        // There is no conflict when the villager has no memory of this kind, or when its memory,
        // after bed normalization, is this exact position.
        Optional<GlobalPos> currentMemory = getMemory(villager, kind);
        boolean selfOwnsTarget = currentMemory.filter(value -> pointsAt(level, value, kind, pos)).isPresent();
        boolean memoryDoesNotConflict = currentMemory.isEmpty() || selfOwnsTarget;
        facts.check(Criterion.MEMORY_MATCHES_TARGET, state(memoryDoesNotConflict));

        PoiInspection inspection = inspectPoi(level.getPoiManager(), pos, poi);
        // A negative free count means no POI or no debug info, so ticket availability cannot be
        // judged. Otherwise a villager already owning the target passes even with 0 of 1 tickets
        // free.
        if (inspection.freeTickets() < 0) {
            facts.unknown(Criterion.TICKET_AVAILABLE);
        } else {
            facts.check(Criterion.TICKET_AVAILABLE, state(selfOwnsTarget || inspection.freeTickets() > 0));
        }
        // Only loaded villagers can be seen as owners. Ownership is proven clear when the
        // diagnosed villager owns the target or every ticket is free, for example 1 of 1.
        boolean loadedOwner = hasOtherLoadedOwner(level, villager, kind, pos);
        if (loadedOwner) {
            facts.fail(Criterion.NO_LOADED_OWNER);
        } else if (selfOwnsTarget || (inspection.maxTickets() >= 0 && inspection.freeTickets() == inspection.maxTickets())) {
            facts.pass(Criterion.NO_LOADED_OWNER);
        } else {
            // A taken ticket with no loaded owner may belong to a villager in an unloaded chunk
            facts.unknown(Criterion.NO_LOADED_OWNER);
        }
        facts.check(Criterion.PATH_REACHABLE,
            blockValid && poiMatches ? pathState(level, villager, pos, poi) : CheckState.NOT_APPLICABLE);
        // The snapshot reports the normalized position and the block id at that position, not at
        // the requested one.
        return snapshot(kind, true, dimensionId, pos, blockId(state), distance,
            inspection.freeTickets(), inspection.maxTickets(), bedFootNormalized, facts);
    }

    /**
     * Flattens the position to x, y and z and runs the engine on the built facts, so every early
     * return above shares one snapshot layout.
     */
    private static TargetSnapshot snapshot(TargetKind kind, boolean present, String dimensionId,
                                           BlockPos pos, String blockId, double distance,
                                           int freeTickets, int maxTickets, boolean bedFootNormalized,
                                           DiagnosticFacts.Builder facts) {
        return new TargetSnapshot(kind, present, dimensionId, pos.getX(), pos.getY(), pos.getZ(),
            blockId, distance, freeTickets, maxTickets, bedFootNormalized,
            DiagnosisEngine.diagnose(facts.build()));
    }

    /**
     * Any kind other than `HOME` reads the job-site memory.
     */
    private static Optional<GlobalPos> getMemory(Villager villager, TargetKind kind) {
        MemoryModuleType<GlobalPos> memoryType = kind == TargetKind.HOME
            ? MemoryModuleType.HOME
            : MemoryModuleType.JOB_SITE;
        return villager.getBrain().getMemory(memoryType);
    }

    /**
     * A villager with profession `NONE` accepts any acquirable job POI. An employed one needs a
     * POI matching its held job site.
     */
    private static boolean currentPoiMatches(Villager villager, TargetKind kind, Holder<PoiType> poi) {
        if (kind == TargetKind.HOME) {
            return poi.is(PoiTypes.HOME);
        }
        Holder<VillagerProfession> profession = villager.getVillagerData().profession();
        return profession.is(VillagerProfession.NONE)
            ? VillagerProfession.ALL_ACQUIRABLE_JOBS.test(poi)
            : profession.value().heldJobSite().test(poi);
    }

    /**
     * Unlike `currentPoiMatches`, this ignores the villager's profession, which claim mode checks
     * separately under the profession criteria.
     */
    private static boolean claimPoiMatches(TargetKind kind, Holder<PoiType> poi) {
        if (kind == TargetKind.HOME) {
            return poi.is(PoiTypes.HOME);
        }
        return VillagerProfession.ALL_ACQUIRABLE_JOBS.test(poi);
    }

    /**
     * Returns -1/-1 when no POI exists. When the manager has no debug info, the free count is -1
     * while the POI type's maximum is still reported, for example (-1, 1).
     */
    private static PoiInspection inspectPoi(PoiManager poiManager, BlockPos pos, Optional<Holder<PoiType>> poi) {
        if (poi.isEmpty()) {
            return new PoiInspection(-1, -1);
        }
        // The free ticket count is taken from the POI manager's debug info for this position.
        DebugPoiInfo debugInfo = poiManager.getDebugPoiInfo(pos);
        int freeTickets = debugInfo == null ? -1 : debugInfo.freeTicketCount();
        return new PoiInspection(freeTickets, poi.get().value().maxTickets());
    }

    /**
     * The reach range comes from the POI type's valid range and defaults to 1 when there is no
     * POI.
     */
    private static CheckState pathState(ServerLevel level, Villager villager, BlockPos pos, Optional<Holder<PoiType>> poi) {
        if (!isChunkLoaded(level, pos)) {
            return CheckState.UNKNOWN;
        }
        int reachRange = poi.map(holder -> holder.value().validRange()).orElse(1);
        try {
            // A separate navigation so the probe leaves the villager's own path untouched
            GroundPathNavigation navigation = new GroundPathNavigation(villager, level);
            navigation.setCanOpenDoors(true);
            navigation.setCanFloat(true);
            navigation.setRequiredPathLength((float) VANILLA_POI_SCAN_RANGE);
            // The path is computed once and not followed, so it only answers whether the target
            // can be reached.
            @SuppressWarnings("deprecation")
            Path path = navigation.createPath(pos, reachRange);
            return state(path != null && path.canReach());
        } catch (RuntimeException exception) {
            LOGGER.warn("Village Lens path probe failed; reporting UNKNOWN", exception);
            return CheckState.UNKNOWN;
        }
    }

    // Experience or any used offer means the villager's profession is locked in
    private static boolean hasUsedTrade(Villager villager) {
        // Experience is checked first. A null offer list counts as no trades used, so the villager
        // is not locked.
        MerchantOffers offers = ((AbstractVillagerOffersAccessor) villager).villageLens$getStoredOffers();
        if (villager.getVillagerXp() > 0) {
            return true;
        }
        if (offers == null) {
            return false;
        }
        for (MerchantOffer offer : offers) {
            if (offer.getUses() > 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasOtherLoadedOwner(ServerLevel level, Villager diagnosedVillager,
                                               TargetKind kind, BlockPos pos) {
        // Scans every entity loaded in the level, so the cost grows with the entity count.
        // Villagers in unloaded chunks are never seen.
        for (Entity entity : level.getAllEntities()) {
            // The diagnosed villager and dead villagers are skipped, so only a rival owner can
            // fail the check.
            if (!(entity instanceof Villager other) || other == diagnosedVillager || !other.isAlive()) {
                continue;
            }
            Optional<GlobalPos> memory = getMemory(other, kind);
            if (memory.filter(value -> pointsAt(level, value, kind, pos)).isPresent()) {
                return true;
            }
        }
        return false;
    }

    private static boolean pointsAt(ServerLevel level, GlobalPos globalPos, TargetKind kind, BlockPos targetPos) {
        // A memory in another dimension never matches, even at equal coordinates.
        if (!globalPos.dimension().equals(level.dimension())) {
            return false;
        }
        // The memory is normalized too, so a memory stored at a bed foot still matches a target
        // normalized to the head.
        BlockPos memoryPos = normalizeLoadedBed(level, globalPos.pos(), kind).pos();
        return memoryPos.equals(targetPos);
    }

    // Moves a bed foot position to the bed head, where the home POI sits
    private static NormalizedTarget normalizeLoadedBed(ServerLevel level, BlockPos pos, TargetKind kind) {
        // Non-home kinds and unloaded positions are returned unchanged, with the flag false.
        if (kind != TargetKind.HOME || !isChunkLoaded(level, pos)) {
            return new NormalizedTarget(pos, false);
        }
        BlockState state = level.getBlockState(pos);
        // A bed's facing points from foot to head, so one step along it reaches the head. A foot
        // at (10, 64, 10) facing north becomes (10, 64, 9).
        if (state.getBlock() instanceof BedBlock && state.getValue(BedBlock.PART) == BedPart.FOOT) {
            return new NormalizedTarget(pos.relative(state.getValue(BedBlock.FACING)), true);
        }
        return new NormalizedTarget(pos, false);
    }

    private static boolean isChunkLoaded(ServerLevel level, BlockPos pos) {
        // Shifting right by 4 turns block coordinates into chunk coordinates and floors negatives:
        // x = -1 gives chunk -1, and x = 17 gives chunk 1.
        return level.getChunkSource().hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    /**
     * Asks the chunk map whether this chunk is currently tracked for this player.
     */
    private static boolean isChunkTracked(ServerPlayer player, ServerLevel level, BlockPos pos) {
        return level.getChunkSource().chunkMap.isChunkTracked(player, pos.getX() >> 4, pos.getZ() >> 4);
    }

    private static String blockId(BlockState state) {
        // Gives the block's registry key as a namespaced string such as `minecraft:white_bed`.
        return BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString();
    }

    private static double distance(Villager villager, BlockPos pos) {
        // Measures from the villager's position to the centre of the block, not its corner.
        return Math.sqrt(villager.distanceToSqr(Vec3.atCenterOf(pos)));
    }

    /**
     * Never yields `UNKNOWN` or `NOT_APPLICABLE`; callers pick those states explicitly.
     */
    private static CheckState state(boolean value) {
        return value ? CheckState.PASS : CheckState.FAIL;
    }

    /**
     * The position to inspect, and whether it was moved there from a bed foot.
     */
    private record NormalizedTarget(BlockPos pos, boolean bedFootNormalized) {
    }

    /**
     * A value of -1 in either field means the count could not be determined.
     */
    private record PoiInspection(int freeTickets, int maxTickets) {
    }
}
