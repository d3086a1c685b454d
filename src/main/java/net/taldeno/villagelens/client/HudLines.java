/*
 * Builds the coloured text lines for the villager diagnosis panel from the shared client selection
 * and its latest snapshot. With no selection it returns an empty list, which tells the renderer to
 * draw nothing. With a selection but no snapshot yet, it returns a title and a waiting line.
 * Otherwise each target in the snapshot adds a heading with its state and confidence, then
 * location, dimension, check and ticket lines when the target is present, and always a final
 * reason line.
 */
package net.taldeno.villagelens.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.taldeno.villagelens.core.CheckState;
import net.taldeno.villagelens.core.Confidence;
import net.taldeno.villagelens.core.Criterion;
import net.taldeno.villagelens.core.DiagnosisSnapshot;
import net.taldeno.villagelens.core.DiagnosisState;
import net.taldeno.villagelens.core.DiagnosticCheck;
import net.taldeno.villagelens.core.TargetKind;
import net.taldeno.villagelens.core.TargetSnapshot;

final class HudLines {
    private HudLines() {
    }

    static List<HudLine> create() {
        if (!VillageLensClientState.hasSelection()) {
            return List.of();
        }
        List<HudLine> lines = new ArrayList<>();
        // The title carries the selected entity id, e.g. "#42", so the panel shows which villager
        // the data belongs to.
        lines.add(new HudLine(
                Component.translatable("village_lens.hud.title")
                        .append(Component.literal("  #" + VillageLensClientState.selectedEntityId())),
                0xFFFFFFFF));

        // select() starts with no snapshot until installSnapshot() accepts a matching one, so this
        // waiting state is normal right after a new selection.
        DiagnosisSnapshot snapshot = VillageLensClientState.getSnapshot().orElse(null);
        if (snapshot == null) {
            lines.add(new HudLine(Component.translatable("village_lens.hud.waiting"), 0xFFB8B8B8));
            return List.copyOf(lines);
        }

        for (TargetSnapshot target : snapshot.targets()) {
            // JOB_SITE targets get one accent colour and every other kind gets a second one, so
            // the headings can be told apart at a glance.
            int accent = target.kind() == TargetKind.JOB_SITE ? 0xFFFFFF55 : 0xFF55AAFF;
            MutableComponent heading = targetComponent(target.kind()).copy()
                    .append(Component.literal(": "))
                    .append(stateComponent(target.outcome().state()))
                    .append(Component.literal(" · "))
                    .append(confidenceComponent(target.outcome().confidence()));
            lines.add(new HudLine(heading, accent));
            // Only targets marked present get location, dimension, check and ticket lines; an
            // absent target shows just its heading and reason.
            if (target.present()) {
                // A negative distance means it is unknown and uses its own text; otherwise it is
                // printed to one decimal with Locale.ROOT, so 12.345 shows as "12.3" whatever the
                // player's locale.
                Component distance = target.distance() >= 0.0
                        ? Component.translatable("village_lens.hud.distance",
                        String.format(Locale.ROOT, "%.1f", target.distance()))
                        : Component.translatable("village_lens.hud.distance_unknown");
                MutableComponent location = Component.literal(target.x() + ", " + target.y() + ", " + target.z())
                        .append(Component.literal(" · "))
                        .append(distance)
                        .append(target.blockId().isEmpty() ? Component.empty()
                                : Component.literal(" · " + target.blockId()));
                lines.add(new HudLine(location, 0xFFD8D8D8));
                lines.add(new HudLine(Component.translatable("village_lens.hud.dimension", target.dimensionId()), 0xFFB8B8B8));
                lines.add(new HudLine(checkSummary(target), 0xFFB8B8B8));
                // The ticket line appears only when both counts are non-negative, so -1 in either
                // one hides it.
                if (target.maxTickets() >= 0 && target.freeTickets() >= 0) {
                    lines.add(new HudLine(Component.translatable("village_lens.hud.tickets",
                            target.freeTickets(), target.maxTickets()), 0xFFB8B8B8));
                }
            }
            // The primary reason is added for every target, present or not.
            lines.add(new HudLine(Component.translatable(target.outcome().primaryReason().translationKey()), 0xFFB8B8B8));
        }
        return List.copyOf(lines);
    }

    /**
     * The key comes from the enum constant name in lower case, e.g. JOB_SITE gives
     * "village_lens.target.job_site", so renaming a constant needs a matching language entry; the
     * state and confidence helpers work the same way.
     */
    static Component targetComponent(TargetKind kind) {
        return Component.translatable("village_lens.target." + kind.name().toLowerCase(Locale.ROOT));
    }

    static Component stateComponent(DiagnosisState state) {
        return Component.translatable("village_lens.state." + state.name().toLowerCase(Locale.ROOT));
    }

    static Component confidenceComponent(Confidence confidence) {
        return Component.translatable("village_lens.confidence." + confidence.name().toLowerCase(Locale.ROOT));
    }

    /**
     * Only these three criteria appear, in this fixed order, as the arguments of the summary key.
     */
    private static Component checkSummary(TargetSnapshot target) {
        return Component.translatable("village_lens.hud.check_summary",
                checkComponent(target, Criterion.POI_TYPE_MATCHES),
                checkComponent(target, Criterion.CHUNK_LOADED),
                checkComponent(target, Criterion.PATH_REACHABLE));
    }

    /**
     * Uses the first check recorded for the criterion; a criterion the outcome never reports shows
     * as UNKNOWN instead of failing.
     */
    private static Component checkComponent(TargetSnapshot target, Criterion criterion) {
        CheckState state = target.outcome().checks().stream()
                .filter(check -> check.criterion() == criterion)
                .map(DiagnosticCheck::state)
                .findFirst()
                .orElse(CheckState.UNKNOWN);
        return Component.translatable("village_lens.check." + state.name().toLowerCase(Locale.ROOT));
    }

    record HudLine(Component text, int color) {
    }
}
