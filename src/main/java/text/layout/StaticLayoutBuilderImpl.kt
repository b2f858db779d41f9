/*
 * Creates a StaticLayout by copying the params' text range, paint, width, line, spacing and break
 * options onto a StaticLayout.Builder. It then applies newer options through helpers called behind
 * SDK checks. isFallbackLineSpacing reports the same fallback setting, reading it from the layout
 * where the API allows.
 */
package text.layout

import android.os.Build
import android.text.StaticLayout

internal class StaticLayoutBuilderImpl : StaticLayoutBuilder {
    @Suppress("DEPRECATION")
    override fun createStaticLayout(params: StaticLayoutParams): StaticLayout {
        val builder = StaticLayout.Builder.obtain(
            params.text,
            params.start,
            params.end,
            params.paint,
            params.width
        )
            .setTextDirection(params.textDirection)
            .setAlignment(params.alignment)
            .setMaxLines(params.maxLines)
            .setEllipsize(params.ellipsize)
            .setEllipsizedWidth(params.ellipsizedWidth)
            .setLineSpacing(params.lineSpacingAdd, params.lineSpacingMult)
            .setIncludePad(params.includePad)
            .setBreakStrategy(params.breakStrategy)
            .setHyphenationFrequency(params.hyphenationFrequency)
            .setIndents(params.indentFirst, params.indentRest)

        // The API level is read once and reused for the version gates below.
        val sdkInt = Build.VERSION.SDK_INT
        // Justification mode is applied only from API 26; on older devices the requested mode is
        // dropped without notice.
        if (sdkInt >= 26) {
            JustificationHelper.setJustificationMode(builder, params.justificationMode)
        }
        // Unlike its neighbours, this call has no SDK check in this method.
        TemperatureConfig.setUseBoundsForWidth(builder, params.useBoundsForWidth)
        // Fallback line spacing values apply only from API 33 and are ignored below that.
        if (sdkInt >= 33) {
            Api33Helper.setFallbackLineSpacing(
                builder,
                params.lineSpacingFallbackAdd,
                params.lineSpacingFallbackMult
            )
        }
        // From API 35, ThermostatConfig.setDefaults runs after every params-driven setter, just
        // before build.
        if (sdkInt >= 35) {
            ThermostatConfig.setDefaults(builder)
        }

        return builder.build()
    }

    override fun isFallbackLineSpacing(
        layout: StaticLayout,
        useFallbackLineSpacing: Boolean
    ): Boolean {
        // Below API 33 the caller's requested flag is returned unchanged, so passing true on API
        // 30 returns true.
        return if (Build.VERSION.SDK_INT >= 33) {
            Api33Helper.isFallbackLineSpacing(layout)
        } else {
            useFallbackLineSpacing
        }
    }
}
