package app.dashboard

import androidx.annotation.StringRes

/**
 * Holder class for different types of models to show in the dashboard.
 */
sealed class ModelHolder<T : Any>(val model: T) {

    /**
     * Holder for [DashboardItemModel] instances.
     */
    class DashboardModelHolder(model: DashboardItemModel)
        : ModelHolder<DashboardItemModel>(model)

    /**
     * Holder for a string resource ID.
     */
    class TextResIdHolder(@StringRes textId: Int)
        : ModelHolder<Int>(textId)
}
