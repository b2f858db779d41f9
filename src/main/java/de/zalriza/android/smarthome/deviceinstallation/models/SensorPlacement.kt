/*
 * Lists the four places an open/close sensor can be mounted, each with resource ids for a header
 * text and an image.
 */
package de.zalriza.android.smarthome.deviceinstallation.models

import installation.ImageResIds
import app.installation.StepTitleResIds

/**
 * The subtitle and image-text ids default to null: INSIDE_WINDOW_FRAME sets both, ON_WINDOW_FRAME
 * sets only a subtitle, and the door placements set neither.
 */
enum class SensorPlacement(val headerTextId: Int, val imageId: Int, val subTitleTextId: Int? = null,
                           val subImageTextId: Int? = null) {
    INSIDE_WINDOW_FRAME(StepTitleResIds.inside_window_frame_header, ImageResIds.inside_window_frame_image,
        StepTitleResIds.inside_window_frame_subtitle, StepTitleResIds.inside_window_frame_image_text),
    ON_WINDOW_FRAME(StepTitleResIds.on_window_frame_header, ImageResIds.on_window_frame_image, StepTitleResIds.on_window_frame_subtitle,),
    INSIDE_DOOR_FRAME(StepTitleResIds.inside_door_frame_header, ImageResIds.inside_door_frame_image),
    ON_DOOR_FRAME(StepTitleResIds.on_door_frame_header, ImageResIds.on_door_frame_image)
}
