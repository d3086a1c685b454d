/*
 * Holds the observed state of each criterion, plus the mode and target kind that DiagnosisEngine
 * reads. Facts are assembled through the Builder, which records a state per criterion and is
 * frozen by build(). Criteria never set read back as NOT_APPLICABLE, which the engine treats as
 * neither failing nor unknown.
 */
package net.taldeno.villagelens.core;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

public final class DiagnosticFacts {
    private final DiagnosisMode mode;
    private final TargetKind targetKind;
    /**
     * Holds only criteria that were explicitly set; absence is meaningful and is read as
     * NOT_APPLICABLE.
     */
    private final EnumMap<Criterion, CheckState> checks;

    private DiagnosticFacts(Builder builder) {
        this.mode = builder.mode;
        this.targetKind = builder.targetKind;
        // Copies the builder's map, so further builder calls after build() do not change these
        // facts.
        this.checks = new EnumMap<>(builder.checks);
    }

    public DiagnosisMode mode() {
        return mode;
    }

    public TargetKind targetKind() {
        return targetKind;
    }

    /**
     * An unset criterion returns NOT_APPLICABLE rather than null, so callers can compare states
     * directly.
     */
    public CheckState check(Criterion criterion) {
        return checks.getOrDefault(criterion, CheckState.NOT_APPLICABLE);
    }

    /**
     * Returns a read-only view of only the set criteria; unset ones do not appear with a
     * NOT_APPLICABLE value.
     */
    public Map<Criterion, CheckState> checks() {
        return Collections.unmodifiableMap(checks);
    }

    public static Builder builder(DiagnosisMode mode, TargetKind targetKind) {
        return new Builder(mode, targetKind);
    }

    public static final class Builder {
        private final DiagnosisMode mode;
        private final TargetKind targetKind;
        private final EnumMap<Criterion, CheckState> checks = new EnumMap<>(Criterion.class);

        private Builder(DiagnosisMode mode, TargetKind targetKind) {
            this.mode = Objects.requireNonNull(mode, "mode");
            this.targetKind = Objects.requireNonNull(targetKind, "targetKind");
        }

        /**
         * A later call for the same criterion overwrites the earlier one, so pass(X) followed by
         * fail(X) leaves X as FAIL.
         */
        public Builder check(Criterion criterion, CheckState state) {
            checks.put(
                    Objects.requireNonNull(criterion, "criterion"),
                    Objects.requireNonNull(state, "state"));
            return this;
        }

        /**
         * Varargs; an empty call changes nothing, and a null element is rejected by check.
         */
        public Builder pass(Criterion... criteria) {
            for (Criterion criterion : criteria) {
                check(criterion, CheckState.PASS);
            }
            return this;
        }

        public Builder fail(Criterion... criteria) {
            for (Criterion criterion : criteria) {
                check(criterion, CheckState.FAIL);
            }
            return this;
        }

        public Builder unknown(Criterion... criteria) {
            for (Criterion criterion : criteria) {
                check(criterion, CheckState.UNKNOWN);
            }
            return this;
        }

        public DiagnosticFacts build() {
            return new DiagnosticFacts(this);
        }
    }
}
