package app.header

import androidx.annotation.StringRes

/**
 * Represents a header item to be shown in a list inside a [androidx.recyclerview.widget.RecyclerView].
 *
 * @param headerTextResId The header text resource.
 */
class HeaderItem(@field:StringRes
                 @param:StringRes val headerTextResId: Int)
