/*
 * Checks the stream codecs of both network payloads. A request and a server-built snapshot must
 * come back equal after one encode and decode through a shared buffer. Hand-written bytes with an
 * unknown enum id, too many targets or an over-long dimension id must fail to decode, and
 * snapshots with too many checks or an over-long dimension id must fail to encode.
 */
package net.taldeno.villagelens.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.taldeno.villagelens.core.CheckState;
import net.taldeno.villagelens.core.Confidence;
import net.taldeno.villagelens.core.Criterion;
import net.taldeno.villagelens.core.DiagnosisOutcome;
import net.taldeno.villagelens.core.DiagnosisRequest;
import net.taldeno.villagelens.core.DiagnosisSnapshot;
import net.taldeno.villagelens.core.DiagnosisState;
import net.taldeno.villagelens.core.DiagnosticCheck;
import net.taldeno.villagelens.core.ReasonCode;
import net.taldeno.villagelens.core.TargetKind;
import net.taldeno.villagelens.core.TargetSnapshot;
import net.taldeno.villagelens.example.ExampleHost;

import org.junit.jupiter.api.Test;

class VillageLensPayloadsTest {
    /**
     * A new unpooled buffer per call keeps reader and writer positions from carrying over between
     * cases.
     */
    private static RegistryFriendlyByteBuf buffer() {
        return new RegistryFriendlyByteBuf(Unpooled.buffer());
    }

    /**
     * Only the dimension id and the checks vary; every other field is fixed, so a failure points
     * at those two.
     */
    private static TargetSnapshot target(String dimensionId, List<DiagnosticCheck> checks) {
        return new TargetSnapshot(TargetKind.HOME, true, dimensionId, 1, 2, 3, "minecraft:red_bed", 4.5, 0, 1, true,
                new DiagnosisOutcome(DiagnosisState.LINKED_VALID, Confidence.CONFIRMED, ReasonCode.LINK_VALID, checks));
    }

    /**
     * Writes the fields in the order the DiagnosisSnapshot constructor takes them (7, a UUID, 1L),
     * then the target count, and leaves the targets for the caller to append.
     */
    private static RegistryFriendlyByteBuf snapshotHeader(int targetCount) {
        RegistryFriendlyByteBuf buffer = buffer();
        buffer.writeVarInt(7).writeUUID(UUID.randomUUID()).writeLong(1L).writeVarInt(targetCount);
        return buffer;
    }

    @Test
    void bothPayloadsSurviveTheirCodecs() {
        ExampleHost host = new ExampleHost();
        var request = new VillageLensPayloads.RequestPayload(DiagnosisRequest.claimTarget(5, -4, 64, 3));
        RegistryFriendlyByteBuf buffer = buffer();
        VillageLensPayloads.RequestPayload.CODEC.encode(buffer, request);
        assertEquals(request, VillageLensPayloads.RequestPayload.CODEC.decode(buffer));

        DiagnosisSnapshot snapshot = ServerDiagnosisService.diagnose(host.serverPlayer,
                DiagnosisRequest.currentLinks(host.villager.getId())).orElseThrow();
        VillageLensPayloads.SnapshotPayload.CODEC.encode(buffer, new VillageLensPayloads.SnapshotPayload(snapshot));
        assertEquals(snapshot, VillageLensPayloads.SnapshotPayload.CODEC.decode(buffer).snapshot());
        // No bytes left over shows the snapshot decoder read exactly what the encoder wrote.
        assertEquals(0, buffer.readableBytes());
    }

    @Test
    void decodingRejectsBadEnumIdsOverLimitCountsAndOverLongIds() {
        RegistryFriendlyByteBuf badMode = buffer();
        // The second VarInt, 9, is an enum id the decoder does not know, so decoding must fail.
        badMode.writeVarInt(5).writeVarInt(9);
        assertThrows(DecoderException.class, () -> VillageLensPayloads.RequestPayload.CODEC.decode(badMode));

        // A count of 3 must be rejected from the header alone, since no target bytes follow it
        // here.
        RegistryFriendlyByteBuf tooManyTargets = snapshotHeader(3);
        assertThrows(DecoderException.class, () -> VillageLensPayloads.SnapshotPayload.CODEC.decode(tooManyTargets));

        RegistryFriendlyByteBuf longDimension = snapshotHeader(1);
        // The writer is given a 257-character limit so that it accepts the string; the decoder's
        // own limit for dimension ids must be lower.
        longDimension.writeVarInt(TargetKind.HOME.wireId()).writeBoolean(true).writeUtf("d".repeat(257), 257);
        assertThrows(DecoderException.class, () -> VillageLensPayloads.SnapshotPayload.CODEC.decode(longDimension));

    }

    @Test
    void encodingRejectsOverLimitChecksAndOverLongIds() {
        List<DiagnosticCheck> checks = new ArrayList<>();
        // Using <= makes one more check than there are criteria.
        for (int index = 0; index <= Criterion.values().length; index++) {
            checks.add(new DiagnosticCheck(Criterion.AI_READY, CheckState.PASS, ReasonCode.NONE));
        }
        for (TargetSnapshot target : List.of(target("minecraft:overworld", checks), target("d".repeat(257), List.of()))) {
            var payload = new VillageLensPayloads.SnapshotPayload(new DiagnosisSnapshot(7, UUID.randomUUID(), 1L, List.of(target)));
            assertThrows(EncoderException.class, () -> VillageLensPayloads.SnapshotPayload.CODEC.encode(buffer(), payload));
        }
    }
}
