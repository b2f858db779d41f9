/*
 * Lists TemplateItems in a RecyclerView and binds each row to a TemplateItemViewModel cached per
 * box and template id. Each cached view model's reviewEvent is observed by one shared observer
 * that invokes triggerInAppReviewCallback, and failed template applications go to the message
 * listener. submitItems must be called before rows are bound: the first call inserts the whole
 * list, and later calls dispatch a diff. Detaching from the RecyclerView removes the observers,
 * refreshes the cached view models and drops them, so the next bind builds fresh ones.
 */
package app.devicelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.holder.BindingViewHolder
import blinds.TemplateItem
import de.zalriza.android.smarthome.details.LayoutIds2
import de.zalriza.android.smarthome.details.viewmodel.MessageListener
import de.zalriza.android.smarthome.details.viewmodel.TemplateItemViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider

/**
 * [RecyclerView.Adapter] for the dashboard.
 */
class TemplateAdapter(
    private var lifecycleOwner: LifecycleOwner,
    private val eventListener: MessageListener,
    private val triggerInAppReviewCallback: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * attachToParent is false because the RecyclerView adds the row view itself.
     */
    private fun inflateBinding(parent: ViewGroup, @LayoutRes layoutId: Int): ViewDataBinding {
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutId, parent, false)
        return binding
    }

    /**
     * Null until the first submitItems call; getItemCount reports 0 until then.
     */
    private var items: List<TemplateItem>? = null
    /**
     * Keyed as "boxId/templateId", so rows showing the same template on the same box share one
     * view model.
     */
    private val viewModels = mutableMapOf<String, TemplateItemViewModel>()
    private var reviewObserver: Observer<in Unit> = Observer<Unit> { triggerInAppReviewCallback() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = inflateBinding(parent, LayoutIds2.TEMPLATE_ITEM)
        return BindingViewHolder(binding, lifecycleOwner)
    }

    /**
     * The map is cleared after the loop. Otherwise getOrPut would return view models whose
     * reviewEvent is no longer observed.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        viewModels.forEach {
            it.value.reviewEvent.removeObservers(lifecycleOwner)
            it.value.refresh()
        }
        viewModels.clear()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun submitItems(dashboardItems: List<TemplateItem>) {
        if (items == null) {
            items = dashboardItems
            // Nothing is displayed yet, so the whole list is announced as inserted instead of
            // being diffed.
            notifyItemRangeInserted(0, dashboardItems.size)
        } else {
            // The diff is computed against the old list on the calling thread. items is replaced
            // before dispatching, so the RecyclerView reads the new list when it applies the
            // updates.
            val diff = DiffUtil.calculateDiff(DiffCallback(items!!, dashboardItems))
            items = dashboardItems
            diff.dispatchUpdatesTo(this@TemplateAdapter)
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val template = items!![position]
        // A view model is created and observed once for the item's template on its box and reused
        // on later binds.
        val viewModel = viewModels.getOrPut("${template.boxId}/${template.templateId}") { RepositoryProvider.run {
            TemplateItemViewModel(
                smartHomeRepository,
                connectionStateHandler,
                templateId = template.templateId,
                boxId = template.boxId,
                onApplyTemplateFailed = eventListener::onMessage
            )
        }.also { it.reviewEvent.observe(lifecycleOwner, reviewObserver) } }

        (holder as BindingViewHolder).bind(viewModel)
    }

    class DiffCallback(private val oldItems: List<TemplateItem>, private val newItems: List<TemplateItem>) :
        DiffUtil.Callback() {

        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        /**
         * Identity is the same test as content. A changed template is therefore dispatched
         * as a removal plus an insertion, not as a change.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            areContentsTheSame(oldItemPosition, newItemPosition)

        /**
         * For example, two items of the same class with id 3 but template ids 5 and 6 differ, and
         * so do items with equal ids and template ids but different classes.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return oldItem.javaClass == newItem.javaClass
                    && oldItem.id == newItem.id
                    && oldItem.templateId == newItem.templateId
        }
    }
}
