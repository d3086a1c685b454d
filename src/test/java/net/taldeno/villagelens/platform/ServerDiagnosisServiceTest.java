/*
 * Drives ServerDiagnosisService.diagnose against an ExampleHost world and checks the state and
 * primary reason it reports, first for a villager's current job-site and home links, then for
 * whether a fresh villager could claim a given block. The current and claim helpers build the
 * request, unwrap the Optional result and pick targets, while assertResult and check read the
 * outcome. Each test changes one host's level step by step, so later assertions in a method depend
 * on the blocks, chunks, villagers and POI tickets that earlier steps left behind.
 */
package net.taldeno.villagelens.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.taldeno.villagelens.core.CheckState;
import net.taldeno.villagelens.core.Confidence;
import net.taldeno.villagelens.core.Criterion;
import net.taldeno.villagelens.core.DiagnosisRequest;
import net.taldeno.villagelens.core.DiagnosisState;
import net.taldeno.villagelens.core.ReasonCode;
import net.taldeno.villagelens.core.TargetSnapshot;
import net.taldeno.villagelens.example.ExampleHost;
import net.taldeno.villagelens.example.LensVillager;

import org.junit.jupiter.api.Test;

class ServerDiagnosisServiceTest {
    /**
     * JUnit creates a new test instance per method by default, so each test starts from its own
     * host world.
     */
    private final ExampleHost host = new ExampleHost();

    /**
     * orElseThrow fails the test if diagnose yields no snapshot; the tests read index 0 as the
     * job-site target and index 1 as the home target.
     */
    private List<TargetSnapshot> current(LensVillager villager) {
        return ServerDiagnosisService.diagnose(host.serverPlayer, DiagnosisRequest.currentLinks(villager.getId()))
                .orElseThrow().targets();
    }

    /**
     * A new villager without memories, set up by the given change, asks about the block.
     */
    private TargetSnapshot claim(BlockPos pos, Consumer<LensVillager> setup) {
        // Each call spawns another villager at the same spot and never removes it, so villagers
        // accumulate in the level over a test.
        LensVillager villager = host.spawnVillager(2.5, 64.0, 0.5);
        setup.accept(villager);
        return ServerDiagnosisService.diagnose(host.serverPlayer,
                DiagnosisRequest.claimTarget(villager.getId(), pos.getX(), pos.getY(), pos.getZ())).orElseThrow().targets().get(0);
    }

    private static void assertResult(TargetSnapshot target, DiagnosisState state, ReasonCode reason) {
        assertEquals(List.of(state, reason), List.of(target.outcome().state(), target.outcome().primaryReason()));
    }

    private static CheckState check(TargetSnapshot target, Criterion criterion) {
        // Indexing by ordinal relies on the outcome listing one check per Criterion, in
        // declaration order.
        return target.outcome().checks().get(criterion.ordinal()).state();
    }

    @Test
    void currentLinksReportMissingForeignUnloadedAndBedFootMemories() {
        LensVillager villager = host.spawnVillager(2.5, 64.0, 0.5);
        TargetSnapshot missing = current(villager).get(0);
        assertFalse(missing.present());
        assertEquals(-1, missing.freeTickets());
        assertResult(missing, DiagnosisState.UNKNOWN, ReasonCode.NO_LINK_MEMORY);

        // A home in the Nether for an overworld villager is reported stale, with distance -1.0 in
        // place of a measured distance.
        villager.getBrain().setMemory(MemoryModuleType.HOME, GlobalPos.of(Level.NETHER, host.bedHead));
        TargetSnapshot foreign = current(villager).get(1);
        assertEquals("minecraft:the_nether", foreign.dimensionId());
        assertEquals(-1.0, foreign.distance());
        assertResult(foreign, DiagnosisState.LINKED_STALE, ReasonCode.DIMENSION_MISMATCH);

        // Block x 100 lies in chunk column 6 (100 / 16 rounded down), which this host is expected
        // to report as unloaded.
        villager.getBrain().setMemory(MemoryModuleType.JOB_SITE, GlobalPos.of(Level.OVERWORLD, new BlockPos(100, 64, 0)));
        assertResult(current(villager).get(0), DiagnosisState.UNKNOWN, ReasonCode.CHUNK_UNLOADED);

        // A home pointing at the bed's foot still validates: the snapshot moves it to (0, 64, 6)
        // and sets bedFootNormalized.
        villager.getBrain().setMemory(MemoryModuleType.HOME, GlobalPos.of(Level.OVERWORLD, host.bedFoot));
        TargetSnapshot bed = current(villager).get(1);
        assertTrue(bed.bedFootNormalized());
        assertEquals(List.of(0, 64, 6), List.of(bed.x(), bed.y(), bed.z()));
        assertResult(bed, DiagnosisState.LINKED_VALID, ReasonCode.LINK_VALID);
    }

    @Test
    void claimChecksTheVillagerItself() {
        assertResult(claim(host.composter, villager -> { }), DiagnosisState.CAN_CLAIM, ReasonCode.TARGET_CAN_BE_CLAIMED);
        assertResult(claim(host.composter, villager -> villager.setVillagerData(
                        new VillagerData(BuiltInRegistries.VILLAGER_PROFESSION.getOrThrow(VillagerProfession.NITWIT)))),
                DiagnosisState.BLOCKED, ReasonCode.NITWIT);
        assertResult(claim(host.composter, villager -> villager.setBaby(true)),
                DiagnosisState.BLOCKED, ReasonCode.CHILD_VILLAGER);
        // A single offer used once counts as trading, which locks the profession.
        assertResult(claim(host.composter, villager -> {
            MerchantOffers offers = new MerchantOffers();
            offers.add(new MerchantOffer());
            offers.get(0).increaseUses();
            villager.setOffers(offers);
        }), DiagnosisState.BLOCKED, ReasonCode.PROFESSION_LOCKED_BY_TRADE);
        assertResult(claim(host.composter, villager -> villager.getBrain().setActiveActivity(Activity.PANIC)),
                DiagnosisState.WAITING, ReasonCode.TEMPORARY_AI_STATE);
    }

    @Test
    void claimChecksTheBlockItsTicketsOwnersAndDistance() {
        BlockPos stone = new BlockPos(2, 64, -3);
        host.serverLevel.setBlock(stone, Blocks.STONE.defaultBlockState());
        assertResult(claim(stone, villager -> { }), DiagnosisState.BLOCKED, ReasonCode.INVALID_TARGET_BLOCK);

        // Block x 40 lies in chunk column 2 (40 / 16 rounded down), the column switched off here.
        host.serverLevel.setChunkLoaded(2, 0, false);
        assertResult(claim(new BlockPos(40, 64, 0), villager -> { }), DiagnosisState.UNKNOWN, ReasonCode.CHUNK_UNLOADED);

        // A second villager whose job-site memory is the composter makes it owned by a loaded
        // villager; discarding it afterwards keeps it out of later steps.
        LensVillager owner = host.spawnVillager(-2.5, 64.0, 2.5);
        owner.getBrain().setMemory(MemoryModuleType.JOB_SITE, GlobalPos.of(Level.OVERWORLD, host.composter));
        assertResult(claim(host.composter, villager -> { }), DiagnosisState.BLOCKED, ReasonCode.CLAIMED_BY_LOADED_VILLAGER);
        owner.discard();

        // With the ticket taken but no loaded villager holding it, the result is NO_FREE_TICKETS
        // and the owner check stays UNKNOWN instead of passing.
        host.serverLevel.getPoiManager().take(host.composter);
        TargetSnapshot taken = claim(host.composter, villager -> { });
        assertResult(taken, DiagnosisState.BLOCKED, ReasonCode.NO_FREE_TICKETS);
        assertEquals(CheckState.UNKNOWN, check(taken, Criterion.NO_LOADED_OWNER));

        // A new composter at x 55 is about 52 blocks from the claiming villager at x 2.5, beyond
        // the range checked, and the verdict is only LIKELY.
        BlockPos far = new BlockPos(55, 64, 0);
        host.serverLevel.setBlock(far, Blocks.COMPOSTER.defaultBlockState());
        TargetSnapshot distant = claim(far, villager -> { });
        assertResult(distant, DiagnosisState.BLOCKED, ReasonCode.OUTSIDE_VANILLA_RANGE);
        assertEquals(Confidence.LIKELY, distant.outcome().confidence());
    }
}
