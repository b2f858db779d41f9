package animationmodel

import de.zalriza.android.smarthome.R

/** Defaults of the small animations shown beside a screen title. */
object AnimationDefaults {
    /** The small animation that plays beside a title while a step runs (res/raw). */
    fun getPreviewSize(): Int = R.raw.progress_preview
}
