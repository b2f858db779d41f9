/*
 * Hosts a notice view whose colors come from XML attributes and whose state lives in a
 * NoticeViewModel. When the fragment is declared in a layout, onInflate reads the eleven colors
 * from the NoticeFragment styleable, falling back to the NoticeFragmentDefault style and then to
 * 0. onCreateView then inflates the binding and copies those colors and a view model into it.
 * Fragments added from code skip onInflate, so all their colors stay 0. The binding, and with it
 * viewModel, exists only between onCreateView and onDestroyView.
 */
package app.ids

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import databinding.NoticeBinding

open class NoticeFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared so the fragment does not
     * keep the destroyed view hierarchy.
     */
    private var binding: NoticeBinding? = null

    @ColorInt
    private var messageBackgroundColor = 0

    @ColorInt
    private var textColor = 0

    @ColorInt
    private var iconTint = 0

    @ColorInt
    private var collapseButtonColor = 0

    @ColorInt
    private var expandButtonColor = 0

    @ColorInt
    private var strokeColor = 0

    @ColorInt
    private var rippleColor = 0

    @ColorInt
    private var detailsTextColor = 0

    @ColorInt
    private var actionTextColor = 0

    @ColorInt
    private var warningIconColor = 0

    @ColorInt
    private var infoIconColor = 0

    /**
     * Throws NullPointerException when read outside the view's lifetime.
     */
    private inline val requireBinding get() = binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NoticeBinding.inflate(layoutInflater)
        return requireBinding.apply {
            // Setting the lifecycle owner lets the layout observe the view model's LiveData and
            // stop observing when the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            // createViewModel runs on every view creation; the default provider returns the same
            // instance for this fragment each time.
            viewModel = createViewModel()
            messageBackgroundColor = this@NoticeFragment.messageBackgroundColor
            textColor = this@NoticeFragment.textColor
            iconTint = this@NoticeFragment.iconTint
            collapseButtonColor = this@NoticeFragment.collapseButtonColor
            expandButtonColor = this@NoticeFragment.expandButtonColor
            strokeColor = this@NoticeFragment.strokeColor
            rippleColor = this@NoticeFragment.rippleColor
            detailsTextColor = this@NoticeFragment.detailsTextColor
            actionTextColor = this@NoticeFragment.actionTextColor
            warningIconColor = this@NoticeFragment.warningIconColor
            infoIconColor = this@NoticeFragment.infoIconColor
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Called before onCreate when the fragment comes from XML, so these fields are filled before
     * onCreateView copies them.
     */
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.NoticeFragment,
            0,
            R.style.NoticeFragmentDefault
        ).run {
            messageBackgroundColor = getColor(R.styleable.NoticeFragment_messageBackgroundColor, 0)
            textColor = getColor(R.styleable.NoticeFragment_textColor, 0)
            iconTint = getColor(R.styleable.NoticeFragment_iconTint, 0)
            collapseButtonColor = getColor(R.styleable.NoticeFragment_collapseButtonColor, 0)
            expandButtonColor = getColor(R.styleable.NoticeFragment_expandButtonColor, 0)
            strokeColor = getColor(R.styleable.NoticeFragment_strokeColor, 0)
            rippleColor = getColor(R.styleable.NoticeFragment_rippleColor, 0)
            detailsTextColor = getColor(R.styleable.NoticeFragment_detailsTextColor, 0)
            actionTextColor = getColor(R.styleable.NoticeFragment_actionTextColor, 0)
            warningIconColor = getColor(R.styleable.NoticeFragment_warningIconColor, 0)
            infoIconColor = getColor(R.styleable.NoticeFragment_infoIconColor, 0)
            // The TypedArray goes back to the framework here and must not be read afterwards.
            recycle()
        }
        super.onInflate(context, attrs, savedInstanceState)
    }

    val viewModel: NoticeViewModel
        get() {
            // Reading before onCreateView or after onDestroyView fails with IllegalStateException.
            if (binding == null) error("Not initialized")
            return requireBinding.viewModel!!
        }

    /**
     * Open so subclasses can supply another NoticeViewModel; the provider scopes it to this
     * fragment, so it survives configuration changes.
     */
    open fun createViewModel() = ViewModelProvider(this)[NoticeViewModel::class.java]
}
