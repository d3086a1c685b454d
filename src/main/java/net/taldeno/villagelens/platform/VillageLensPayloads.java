/*
 * Encodes and decodes two custom packet payloads, a diagnosis request and a diagnosis snapshot.
 * Each is a record whose StreamCodec hands off to private read and write helpers. Every writer
 * emits its fields in a fixed order and its paired reader consumes them in exactly that order, so
 * the two sides must always be edited together. List lengths pass through shared bounded-count
 * helpers checked against WireLimits, and enums travel as varint wire ids resolved back through
 * decodeEnum. A snapshot nests targets, each target nests one outcome, and each outcome nests its
 * checks.
 */
package net.taldeno.villagelens.platform;

import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.taldeno.villagelens.core.CheckState;
import net.taldeno.villagelens.core.Confidence;
import net.taldeno.villagelens.core.Criterion;
import net.taldeno.villagelens.core.DiagnosisMode;
import net.taldeno.villagelens.core.DiagnosisOutcome;
import net.taldeno.villagelens.core.DiagnosisRequest;
import net.taldeno.villagelens.core.DiagnosisSnapshot;
import net.taldeno.villagelens.core.DiagnosisState;
import net.taldeno.villagelens.core.DiagnosticCheck;
import net.taldeno.villagelens.core.ReasonCode;
import net.taldeno.villagelens.core.TargetKind;
import net.taldeno.villagelens.core.TargetSnapshot;
import net.taldeno.villagelens.core.WireLimits;

/**
 * Diagnosis payloads and their custom wire codecs.
 *
 * <p>This class only moves plain data, enforces the wire limits, and translates
 * invalid or oversized input into a {@link DecoderException} or
 * {@link EncoderException}.
 */
public final class VillageLensPayloads {
    /**
     * Namespace shared by both payload type identifiers; the two payload types are told apart only
     * by the path.
     */
    private static final String MOD_ID = "village_lens";

    /**
     * Never instantiated; everything here is a nested record or a static helper.
     */
    private VillageLensPayloads() {
    }

    /**
     * Carries one DiagnosisRequest as a payload; the compact constructor below rejects a null
     * request at construction time.
     */
    public record RequestPayload(DiagnosisRequest request) implements CustomPacketPayload {
        /**
         * Resolves to the identifier village_lens:diagnosis_request, which the network layer uses
         * to pick this codec.
         */
        public static final Type<RequestPayload> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath(MOD_ID, "diagnosis_request"));

        /**
         * Stateless codec that passes straight through to readRequest and writeRequest, so the
         * byte layout is defined only by those two methods.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, RequestPayload> CODEC =
                new StreamCodec<>() {
                    @Override
                    public RequestPayload decode(RegistryFriendlyByteBuf buffer) {
                        return new RequestPayload(readRequest(buffer));
                    }

                    @Override
                    public void encode(RegistryFriendlyByteBuf buffer, RequestPayload payload) {
                        writeRequest(buffer, payload.request());
                    }
                };

        /**
         * A null request fails here with a NullPointerException, before any codec runs.
         */
        public RequestPayload {
            Objects.requireNonNull(request, "request");
        }

        @Override
        public Type<RequestPayload> type() {
            return TYPE;
        }
    }

    /**
     * Carries one DiagnosisSnapshot; structured like RequestPayload but with its own type id and
     * codec.
     */
    public record SnapshotPayload(DiagnosisSnapshot snapshot) implements CustomPacketPayload {
        public static final Type<SnapshotPayload> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath(MOD_ID, "diagnosis_snapshot"));

        /**
         * Passes through to readSnapshot and writeSnapshot, which in turn walk the targets,
         * outcomes and checks.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, SnapshotPayload> CODEC =
                new StreamCodec<>() {
                    @Override
                    public SnapshotPayload decode(RegistryFriendlyByteBuf buffer) {
                        return new SnapshotPayload(readSnapshot(buffer));
                    }

                    @Override
                    public void encode(RegistryFriendlyByteBuf buffer, SnapshotPayload payload) {
                        writeSnapshot(buffer, payload.snapshot());
                    }
                };

        /**
         * Rejects a null snapshot when the payload is built rather than when it is encoded.
         */
        public SnapshotPayload {
            Objects.requireNonNull(snapshot, "snapshot");
        }

        @Override
        public Type<SnapshotPayload> type() {
            return TYPE;
        }
    }

    // --- Request codec ---

    private static DiagnosisRequest readRequest(RegistryFriendlyByteBuf buffer) {
        // Request layout is entity id (varint), mode id (varint), hasTarget (boolean), then x, y,
        // z as fixed 4-byte ints.
        int villagerEntityId = buffer.readVarInt();
        // An unknown mode id surfaces as a DecoderException instead of the
        // IllegalArgumentException thrown by fromWireId.
        DiagnosisMode mode = decodeEnum("diagnosis mode", buffer.readVarInt(), DiagnosisMode::fromWireId);
        boolean hasTarget = buffer.readBoolean();
        // The coordinates are read whether or not hasTarget is set, because writeRequest always
        // writes all three.
        int targetX = buffer.readInt();
        int targetY = buffer.readInt();
        int targetZ = buffer.readInt();
        return new DiagnosisRequest(villagerEntityId, mode, hasTarget, targetX, targetY, targetZ);
    }

    private static void writeRequest(RegistryFriendlyByteBuf buffer, DiagnosisRequest request) {
        // Validation happens before the first write, so a request with a null mode adds no bytes
        // to the buffer.
        if (request == null || request.mode() == null) {
            throw new EncoderException("Village Lens request is missing required fields");
        }
        buffer.writeVarInt(request.villagerEntityId());
        buffer.writeVarInt(request.mode().wireId());
        buffer.writeBoolean(request.hasTarget());
        buffer.writeInt(request.targetX());
        buffer.writeInt(request.targetY());
        buffer.writeInt(request.targetZ());
    }

    // --- Snapshot codec ---

    private static DiagnosisSnapshot readSnapshot(RegistryFriendlyByteBuf buffer) {
        // Snapshot layout is entity id (varint), UUID (16 bytes), sequence (8-byte long), target
        // count (varint), then each target.
        int villagerEntityId = buffer.readVarInt();
        UUID villagerUuid = buffer.readUUID();
        long sequence = buffer.readLong();
        // At most two targets per snapshot, the same WireLimits.MAX_TARGETS bound writeSnapshot
        // uses.
        int targetCount = readBoundedCount(buffer, WireLimits.MAX_TARGETS, "targets");
        // The count has already been bounded, so this preallocation cannot be driven to a huge
        // size by a forged packet.
        List<TargetSnapshot> targets = new ArrayList<>(targetCount);
        for (int index = 0; index < targetCount; index++) {
            targets.add(readTarget(buffer));
        }
        return new DiagnosisSnapshot(villagerEntityId, villagerUuid, sequence, targets);
    }

    private static void writeSnapshot(RegistryFriendlyByteBuf buffer, DiagnosisSnapshot snapshot) {
        // Checks only the snapshot's own fields; each target is validated later inside
        // writeTarget.
        if (snapshot == null || snapshot.villagerUuid() == null || snapshot.targets() == null) {
            throw new EncoderException("Village Lens snapshot is missing required fields");
        }
        buffer.writeVarInt(snapshot.villagerEntityId());
        buffer.writeUUID(snapshot.villagerUuid());
        buffer.writeLong(snapshot.sequence());
        // The count goes out before any target, so a null target throws from writeTarget only
        // after the header and any earlier targets have been written.
        writeBoundedCount(buffer, snapshot.targets().size(), WireLimits.MAX_TARGETS, "targets");
        for (TargetSnapshot target : snapshot.targets()) {
            writeTarget(buffer, target);
        }
    }

    private static TargetSnapshot readTarget(RegistryFriendlyByteBuf buffer) {
        // Target fields are read in the same order writeTarget writes them; adding or reordering
        // one here without the writer shifts every later field.
        TargetKind kind = decodeEnum("target kind", buffer.readVarInt(), TargetKind::fromWireId);
        boolean present = buffer.readBoolean();
        // WireLimits.MAX_IDENTIFIER_LENGTH is the limit writeIdentifier enforces, so any id the
        // writer accepts, the reader accepts.
        String dimensionId = buffer.readUtf(WireLimits.MAX_IDENTIFIER_LENGTH);
        int x = buffer.readInt();
        int y = buffer.readInt();
        int z = buffer.readInt();
        String blockId = buffer.readUtf(WireLimits.MAX_IDENTIFIER_LENGTH);
        // Distance is a raw 8-byte double and is not range-checked on either side.
        double distance = buffer.readDouble();
        // Ticket counts travel as plain ints with no bound applied by this codec.
        int freeTickets = buffer.readInt();
        int maxTickets = buffer.readInt();
        boolean bedFootNormalized = buffer.readBoolean();
        // The outcome is always present on the wire; there is no absent marker.
        DiagnosisOutcome outcome = readOutcome(buffer);
        return new TargetSnapshot(kind, present, dimensionId, x, y, z, blockId, distance,
                freeTickets, maxTickets, bedFootNormalized, outcome);
    }

    private static void writeTarget(RegistryFriendlyByteBuf buffer, TargetSnapshot target) {
        // Dimension and block ids are left to writeIdentifier, which rejects null and over-length
        // strings.
        if (target == null || target.kind() == null || target.outcome() == null) {
            throw new EncoderException("Village Lens target is missing required fields");
        }
        buffer.writeVarInt(target.kind().wireId());
        buffer.writeBoolean(target.present());
        writeIdentifier(buffer, target.dimensionId(), "dimension id");
        buffer.writeInt(target.x());
        buffer.writeInt(target.y());
        buffer.writeInt(target.z());
        writeIdentifier(buffer, target.blockId(), "block id");
        buffer.writeDouble(target.distance());
        buffer.writeInt(target.freeTickets());
        buffer.writeInt(target.maxTickets());
        buffer.writeBoolean(target.bedFootNormalized());
        writeOutcome(buffer, target.outcome());
    }

    /**
     * Outcome layout is state, confidence and primary reason as varint ids, a bounded check count,
     * then each check as three varint ids.
     */
    private static DiagnosisOutcome readOutcome(RegistryFriendlyByteBuf buffer) {
        DiagnosisState state = decodeEnum("diagnosis state", buffer.readVarInt(), DiagnosisState::fromWireId);
        Confidence confidence = decodeEnum("confidence", buffer.readVarInt(), Confidence::fromWireId);
        ReasonCode primaryReason = decodeEnum("reason code", buffer.readVarInt(), ReasonCode::fromWireId);
        // Example: a count greater than WireLimits.MAX_CHECKS throws here, before the list is
        // allocated.
        int checkCount = readBoundedCount(buffer, WireLimits.MAX_CHECKS, "checks");
        List<DiagnosticCheck> checks = new ArrayList<>(checkCount);
        for (int index = 0; index < checkCount; index++) {
            // The per-check order is criterion, state, reason, matching the three writes in
            // writeOutcome.
            Criterion criterion = decodeEnum("criterion", buffer.readVarInt(), Criterion::fromWireId);
            CheckState checkState = decodeEnum("check state", buffer.readVarInt(), CheckState::fromWireId);
            ReasonCode reason = decodeEnum("reason code", buffer.readVarInt(), ReasonCode::fromWireId);
            checks.add(new DiagnosticCheck(criterion, checkState, reason));
        }
        return new DiagnosisOutcome(state, confidence, primaryReason, checks);
    }

    private static void writeOutcome(RegistryFriendlyByteBuf buffer, DiagnosisOutcome outcome) {
        // The outcome itself is non-null here because writeTarget has already rejected a null
        // outcome.
        if (outcome.state() == null || outcome.confidence() == null || outcome.primaryReason() == null
                || outcome.checks() == null) {
            throw new EncoderException("Village Lens outcome is missing required fields");
        }
        buffer.writeVarInt(outcome.state().wireId());
        buffer.writeVarInt(outcome.confidence().wireId());
        buffer.writeVarInt(outcome.primaryReason().wireId());
        writeBoundedCount(buffer, outcome.checks().size(), WireLimits.MAX_CHECKS, "checks");
        for (DiagnosticCheck check : outcome.checks()) {
            // Each check is validated inside the loop, so the checks before a null one are already
            // in the buffer when the exception is thrown.
            if (check == null || check.criterion() == null || check.state() == null
                    || check.reason() == null) {
                throw new EncoderException("Village Lens check is missing required fields");
            }
            buffer.writeVarInt(check.criterion().wireId());
            buffer.writeVarInt(check.state().wireId());
            buffer.writeVarInt(check.reason().wireId());
        }
    }

    // --- Shared bounded helpers ---

    /**
     * Reads a collection count, rejecting anything outside {@code [0, maximum]}
     * before allocating. A negative or over-limit value is a malformed packet,
     * surfaced as a {@link DecoderException}.
     */
    private static int readBoundedCount(RegistryFriendlyByteBuf buffer, int maximum, String label) {
        // A varint decodes to a full 32-bit int, so a five-byte encoding can produce a negative
        // value, which is why the lower bound is checked too.
        int count = buffer.readVarInt();
        // Example: with maximum 2, a count of 3 throws "Village Lens targets count 3 exceeds 2",
        // and a count of -1 is rejected the same way.
        if (count < 0 || count > maximum) {
            throw new DecoderException("Village Lens " + label + " count " + count + " exceeds " + maximum);
        }
        return count;
    }

    /** Mirrors {@link #readBoundedCount}: oversize/negative input is an encoder failure. */
    private static void writeBoundedCount(RegistryFriendlyByteBuf buffer, int count, int maximum, String label) {
        // The check runs before writeVarInt, so an oversized list leaves no count in the buffer.
        if (count < 0 || count > maximum) {
            throw new EncoderException("Village Lens " + label + " count " + count + " exceeds " + maximum);
        }
        buffer.writeVarInt(count);
    }

    private static void writeIdentifier(RegistryFriendlyByteBuf buffer, String value, String label) {
        // The length is measured in UTF-16 chars via String.length; a null id fails here with this
        // labelled message.
        if (value == null || value.length() > WireLimits.MAX_IDENTIFIER_LENGTH) {
            throw new EncoderException("Village Lens " + label + " exceeds the wire limit");
        }
        // readTarget passes the same maximum to readUtf, keeping the writer and reader limits
        // equal.
        buffer.writeUtf(value, WireLimits.MAX_IDENTIFIER_LENGTH);
    }

    /**
     * Maps an invalid wire id ({@link IllegalArgumentException}) to a
     * {@link DecoderException} that keeps the original as its cause.
     */
    private static <T> T decodeEnum(String label, int wireId, IntDecoder<T> decoder) {
        // Only IllegalArgumentException is translated; any other exception thrown by a decoder
        // propagates unchanged.
        try {
            return decoder.decode(wireId);
        } catch (IllegalArgumentException exception) {
            throw new DecoderException("Invalid Village Lens " + label + " wire id: " + wireId, exception);
        }
    }

    /**
     * Takes a primitive int, so the fromWireId method references are called without boxing the id.
     */
    @FunctionalInterface
    private interface IntDecoder<T> {
        T decode(int wireId);
    }
}
