/*
 * Immutable scanner settings: a bitmask of barcode formats, a flag and an executor. Instances are
 * built through the nested Builder.
 */
package barcode;

import common.ObjectUtils;

import java.util.concurrent.Executor;

public class BarcodeScannerOptions {

    private final Executor executor;
    private final int formats;
    private final boolean enableFlag;

    /**
     * Only formats, the flag and the executor are stored; the callback and extra-options arguments
     * are not kept.
     */
    BarcodeScannerOptions(
            int formats,
            boolean enableFlag,
            Executor executor,
            ScanCallback unusedCallback,
            ExtraOptions unusedOptions) {
        this.formats = formats;
        this.enableFlag = enableFlag;
        this.executor = executor;
    }

    public final int getFormats() {
        return formats;
    }

    public final ScanCallback getCallback() {
        return null;
    }

    public final Executor getExecutor() {
        return executor;
    }

    public final boolean isFlagEnabled() {
        return enableFlag;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BarcodeScannerOptions)) {
            return false;
        }
        BarcodeScannerOptions other = (BarcodeScannerOptions) o;
        // Equality depends only on formats, flag and executor; the executor is compared through
        // ObjectUtils.equal.
        return formats == other.formats
                && enableFlag == other.enableFlag
                && ObjectUtils.equal(executor, other.executor)
                && ObjectUtils.equal(null, null);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal options give equal hash
        // codes.
        return ObjectUtils.hash(formats, enableFlag, executor, null);
    }

    public static class Builder {
        private int formats = 0;
        private boolean enableFlag;
        private Executor executor;

        /**
         * Replaces any earlier value, then ORs in each extra code, so setFormats(1, 2, 4) yields
         * 7; a null varargs array leaves only the first code.
         */
        public Builder setFormats(int format, int... more) {
            formats = format;
            if (more != null) {
                for (int additional : more) {
                    formats |= additional;
                }
            }
            return this;
        }

        /**
         * The flag and executor are passed as currently held, which is false and null unless
         * something sets them.
         */
        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats, enableFlag, executor, null, null);
        }
    }
}
