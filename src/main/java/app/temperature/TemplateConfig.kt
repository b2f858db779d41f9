/*
 * Base for parcelable colour-template configs that report group status and build named templates.
 */
package app.temperature

import android.os.Parcelable
import app.localconfig.ColorTemplate

abstract class TemplateConfig : Parcelable {
    abstract val isGroup: Boolean
    abstract fun createTemplate(name: String): ColorTemplate
}
