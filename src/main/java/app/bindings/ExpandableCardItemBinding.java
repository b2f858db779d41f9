/*
 * Binds an ExpandableCardModel to an expandable timeline card: text, images, sizes, visibilities
 * and click handlers are read from the model in one pass and pushed to the views. The views
 * declared by ExpandableCardBinding and ten more kept here are pulled from the array that
 * mapBindings fills, and the model is stored in the inherited viewModel field. setItem and
 * invalidateAll set dirty bits 0x1 and 0x2; executeBindings snapshots and clears them, and when
 * either is set it recomputes all values and rebinds the bound views. Five reused listener objects
 * each forward one tap to the matching model method.
 */
package app.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.events2.BR;
import app.events2.BindingIds;
import app.events2.DimenIds;
import app.image.ImageBindingsKt;
import viewmodel2.ExpandableCardModel;
import viewmodel2.ImageConfig;
import app.timeline.TimelineDimens;
import binding.TextBindingAdapter;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.adc.molecules.ButtonBindings;
import de.zalriza.android.adc.molecules.ExpandableCardView;
import de.zalriza.android.adc.timeline.views.TimelineContainerLayout;

public class ExpandableCardItemBinding extends ExpandableCardBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These views have ids but no expressions of their own; mapBindings places them in slots 17 to
    // 21, from which the constructor passes them to the base class.
    sViewsWithIds.put(BindingIds.cardLeadingImage, 17);
    sViewsWithIds.put(BindingIds.cardDetailsLayout, 18);
    sViewsWithIds.put(BindingIds.cardTrailingImage, 19);
    sViewsWithIds.put(BindingIds.cardFooterLayout, 20);
    sViewsWithIds.put(BindingIds.cardContentFrame, 21);
  }

  // views
  @NonNull
  private final LinearLayout mActionsLayout;
  @NonNull
  private final AvmButton mShareButton;
  @NonNull
  private final AvmButton mDeleteButton;
  @NonNull
  private final AvmButton mEditButton;
  @NonNull
  private final AvmButton mMoreButton;
  @NonNull
  private final TextView mTitleView;
  @NonNull
  private final TextView mDateView;
  @NonNull
  private final ImageView mIconView;
  @NonNull
  private final TextView mSubtitleView;
  @NonNull
  private final TimelineContainerLayout mContainer;
  // listeners
  private ExpandClickListener mExpandListener;
  private ShareClickListener mShareListener;
  private DeleteClickListener mDeleteListener;
  private EditClickListener mEditListener;
  private DetailsClickListener mDetailsListener;

  // dirty flag
  private long mDirtyFlags = -1;

  public ExpandableCardItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 22-slot array holds the views this class binds in slots 0 to 16 and the id-only views in
    // slots 17 to 21.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }

  private ExpandableCardItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
    super(bindingComponent, root, 1, (ImageView) bindings[8], (FrameLayout) bindings[21],
        (ExpandableCardView) bindings[1], (TextView) bindings[5], (TextView) bindings[4],
        (TextView) bindings[6], (LinearLayout) bindings[20], (ImageView) bindings[17],
        (RelativeLayout) bindings[2], (ImageView) bindings[19], (ConstraintLayout) bindings[7],
        (LinearLayout) bindings[18]);
    this.iconView.setTag(null);
    this.mContainer = (TimelineContainerLayout) bindings[0];
    this.mContainer.setTag(null);
    this.mTitleView = (TextView) bindings[10];
    this.mTitleView.setTag(null);
    this.mSubtitleView = (TextView) bindings[11];
    this.mSubtitleView.setTag(null);
    this.mActionsLayout = (LinearLayout) bindings[12];
    this.mActionsLayout.setTag(null);
    this.mShareButton = (AvmButton) bindings[13];
    this.mShareButton.setTag(null);
    this.mDeleteButton = (AvmButton) bindings[14];
    this.mDeleteButton.setTag(null);
    this.mEditButton = (AvmButton) bindings[15];
    this.mEditButton.setTag(null);
    this.mMoreButton = (AvmButton) bindings[16];
    this.mMoreButton.setTag(null);
    this.mDateView = (TextView) bindings[3];
    this.mDateView.setTag(null);
    this.mIconView = (ImageView) bindings[9];
    this.mIconView.setTag(null);
    // Unlike the other mapped views, whose tags are cleared, the expandable card keeps a fixed
    // string tag.
    this.expandableCard.setTag("applySeparator");
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    this.valueView.setTag(null);
    this.headerLayout.setTag(null);
    this.rootLayout.setTag(null);
    // setRootTag links the root view back to this binding, and invalidateAll queues the first full
    // bind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any set bit counts as pending, so this stays true from construction until a bind pass clears
    // the flags.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((ExpandableCardModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable ExpandableCardModel Item) {
    // Registering as local field 0 stops observing the previous model and starts observing the new
    // one, so its change notifications reach onFieldChange.
    updateRegistration(0, Item);
    this.viewModel = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // notifyPropertyChanged tells observers of this binding that item changed; requestRebind then
    // schedules executeBindings instead of binding at once.
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the only observed field, so any other id is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeItemFlag((ExpandableCardModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemFlag(ExpandableCardModel Item, int fieldId) {
    // Only an all-properties notification marks the item dirty; a change to a single property
    // returns false and triggers no rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags under the lock lets a setItem that arrives during binding
      // set a fresh bit for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ExpandableCardModel Item = viewModel;
    // These defaults stand when the item is null: with every boolean false the card binds
    // collapsed with each optional view GONE, except valueVisibility, which stays 0, the value of
    // View.VISIBLE.
    float iconSize = 0.0F;
    float rootSize = 0.0F;
    EditClickListener editListener = null;
    String headline = null;
    int headlineVisibility = 0;
    String expandText = null;
    ExpandClickListener expandListener = null;
    DetailsClickListener detailsListener = null;
    int expandTextVisibility = 0;
    String editButtonText = null;
    int iconVisibility = 0;
    ShareClickListener shareListener = null;
    int shareButtonVisibility = 0;
    int deleteButtonVisibility = 0;
    int actionsVisibility = 0;
    int editButtonVisibility = 0;
    String moreButtonText = null;
    int moreButtonVisibility = 0;
    boolean moreButtonLoading = false;
    DeleteClickListener deleteListener = null;
    int statusIconVisibility = 0;
    int statusIcon = 0;
    boolean expanded = false;
    boolean singleLine = false;
    int valueVisibility = 0;
    String value = null;
    ImageConfig backgroundImage = null;
    String subtitle = null;
    String title = null;
    String date = null;
    ImageConfig headerImage = null;

    // Either dirty bit recomputes every value below; there is no per-property update.
    if ((dirtyFlags & 0x3L) != 0) {
      boolean expandTextVisible = false;
      boolean editButtonVisible = false;
      boolean iconVisible = false;
      boolean deleteButtonVisible = false;
      boolean moreButtonVisible = false;
      int actionCount = 0;
      boolean shareButtonVisible = false;
      boolean statusIconVisible = false;

      if (Item != null) {
        backgroundImage = Item.getBackgroundImage(getRoot().getContext());
        // Each listener object is created on first use and rebound to the current item afterwards,
        // so one instance per action serves every model this binding sees.
        expandListener = ((mExpandListener == null) ? (mExpandListener = new ExpandClickListener()) : mExpandListener).bind(Item);
        actionCount = Item.getActionCount();
        subtitle = Item.getSubtitle(getRoot().getContext());
        title = Item.getTitle(getRoot().getContext());
        expanded = Item.isExpanded();
        moreButtonVisible = Item.isMoreButtonVisible();
        expandText = Item.getExpandText(getRoot().getContext());
        moreButtonText = Item.getMoreButtonText(getRoot().getContext());
        moreButtonLoading = Item.isMoreButtonLoading();
        detailsListener = ((mDetailsListener == null) ? (mDetailsListener = new DetailsClickListener()) : mDetailsListener).bind(Item);
        deleteListener = ((mDeleteListener == null) ? (mDeleteListener = new DeleteClickListener()) : mDeleteListener).bind(Item);
        value = Item.getValue(getRoot().getContext());
        shareListener = ((mShareListener == null) ? (mShareListener = new ShareClickListener()) : mShareListener).bind(Item);
        date = Item.getDate(getRoot().getContext());
        shareButtonVisible = Item.isShareButtonVisible();
        headerImage = Item.getHeaderImage(getRoot().getContext());
        deleteButtonVisible = Item.isDeleteButtonVisible();
        iconVisible = Item.isIconVisible();
        editListener = ((mEditListener == null) ? (mEditListener = new EditClickListener()) : mEditListener).bind(Item);
        editButtonText = Item.getEditButtonText(getRoot().getContext());
        headline = Item.getHeadline(getRoot().getContext());
        valueVisibility = Item.getValueVisibility();
        statusIcon = Item.getStatusIcon(getRoot().getContext());
        editButtonVisible = Item.isEditButtonVisible();
        expandTextVisible = Item.isExpandTextVisible();
        statusIconVisible = Item.isStatusIconVisible();
      }
      dirtyFlags |= expanded ? 0x8800L : 0x4400L;
      dirtyFlags |= moreButtonVisible ? 0x20L : 0x10L;
      dirtyFlags |= shareButtonVisible ? 0x200L : 0x100L;
      dirtyFlags |= deleteButtonVisible ? 0x80L : 0x40L;
      dirtyFlags |= iconVisible ? 0x20000L : 0x10000L;
      dirtyFlags |= editButtonVisible ? 0x8L : 0x4L;
      dirtyFlags |= expandTextVisible ? 0x2000L : 0x1000L;
      dirtyFlags |= statusIconVisible ? 0x80000L : 0x40000L;

      // The actions row shows when the model reports at least one action: actionCount 0 gives
      // GONE, while 1 or more gives VISIBLE.
      boolean hasActions = actionCount > 0;
      // Collapsed cards show the subtitle on one line; expanding lifts that limit.
      singleLine = !expanded;
      // Root and icon sizes switch between expanded and collapsed dimension resources, read in
      // pixels by getDimension; for example, expanded true picks rootSizeExpanded and
      // iconSizeExpanded, each then applied to both width and height.
      rootSize = expanded ? rootLayout.getResources().getDimension(DimenIds.rootSizeExpanded) : rootLayout.getResources().getDimension(DimenIds.rootSizeCollapsed);
      iconSize = expanded ? iconView.getResources().getDimension(DimenIds.iconSizeExpanded) : iconView.getResources().getDimension(DimenIds.iconSizeCollapsed);
      // Each visibility flag maps true to VISIBLE and false to GONE, so hidden views take no space
      // in the layout.
      moreButtonVisibility = moreButtonVisible ? View.VISIBLE : View.GONE;
      shareButtonVisibility = shareButtonVisible ? View.VISIBLE : View.GONE;
      deleteButtonVisibility = deleteButtonVisible ? View.VISIBLE : View.GONE;
      iconVisibility = iconVisible ? View.VISIBLE : View.GONE;
      editButtonVisibility = editButtonVisible ? View.VISIBLE : View.GONE;
      expandTextVisibility = expandTextVisible ? View.VISIBLE : View.GONE;
      statusIconVisibility = statusIconVisible ? View.VISIBLE : View.GONE;
      dirtyFlags |= hasActions ? 0x200000L : 0x100000L;
      // A null headline counts as length 0, so both null and an empty string hide the headline
      // view, while "Hi" has length 2 and shows it.
      int headlineLength = headline != null ? headline.length() : 0;
      actionsVisibility = hasActions ? View.VISIBLE : View.GONE;
      boolean hasHeadline = headlineLength > 0;
      dirtyFlags |= hasHeadline ? 0x800000L : 0x400000L;
      headlineVisibility = hasHeadline ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The base class's icon view is sized square and follows iconVisible, while the separate
      // status icon view mIconView, bound further down, follows statusIconVisible.
      TimelineDimens.setWidth(this.iconView, iconSize);
      TimelineDimens.setHeight(this.iconView, iconSize);
      this.iconView.setVisibility(iconVisibility);
      // mTitleView shows the headline, not the title; the title goes to the base class's titleView
      // below.
      TextBindingAdapter.setText(this.mTitleView, headline);
      this.mTitleView.setVisibility(headlineVisibility);
      // mSubtitleView carries the expand text and the expand listener, so tapping it calls
      // onExpandClicked; the model's subtitle goes to the base subtitleView instead.
      this.mSubtitleView.setOnClickListener(expandListener);
      TextBindingAdapter.setText(this.mSubtitleView, expandText);
      this.mSubtitleView.setVisibility(expandTextVisibility);
      this.mActionsLayout.setVisibility(actionsVisibility);
      this.mShareButton.setOnClickListener(shareListener);
      this.mShareButton.setVisibility(shareButtonVisibility);
      this.mDeleteButton.setVisibility(deleteButtonVisibility);
      // The delete button is given the delete listener, and the more button below is given the
      // details listener.
      this.mDeleteButton.setOnClickListener(deleteListener);
      this.mEditButton.setOnClickListener(editListener);
      this.mEditButton.setVisibility(editButtonVisibility);
      // Labels and loading state go through ButtonBindings; the more button gets both its loading
      // flag and its label.
      ButtonBindings.bindLabel(this.mEditButton, null, editButtonText);
      this.mMoreButton.setOnClickListener(detailsListener);
      this.mMoreButton.setVisibility(moreButtonVisibility);
      ButtonBindings.bindLoading(this.mMoreButton, null, moreButtonLoading);
      ButtonBindings.bindLabel(this.mMoreButton, null, moreButtonText);
      TextBindingAdapter.setText(this.mDateView, date);
      this.mIconView.setVisibility(statusIconVisibility);
      ImageBindingsKt.setIconTag(this.mIconView, statusIcon);
      // setExpanded receives the same flag that chose the sizes and line mode above, keeping card
      // state and layout in step.
      this.expandableCard.setExpanded(expanded);
      TextBindingAdapter.setText(this.titleView, title);
      this.subtitleView.setSingleLine(singleLine);
      TextBindingAdapter.setText(this.subtitleView, subtitle);
      this.valueView.setVisibility(valueVisibility);
      TextBindingAdapter.setText(this.valueView, value);
      ImageBindingsKt.setImageConfig(this.headerLayout, headerImage);
      // The root layout gets the same size in both dimensions, then the model's background image.
      TimelineDimens.setWidth(this.rootLayout, rootSize);
      TimelineDimens.setHeight(this.rootLayout, rootSize);
      ImageBindingsKt.setImageConfig(this.rootLayout, backgroundImage);
    }
  }
  // Listener Stub Implementations
  public static class ExpandClickListener implements android.view.View.OnClickListener {
    private ExpandableCardModel value;
    /**
     * bind stores the model and returns this listener, or null for a null model, so passing the
     * result to setOnClickListener removes the view's listener.
     */
    public ExpandClickListener bind(ExpandableCardModel value) {
      this.value = value;
      return (value == null) ? null : this;
    }

    @Override
    public void onClick(android.view.View view) {
      // A tap on the subtitle text view calls the model's expand handler.
      this.value.onExpandClicked(view);
    }
  }
  public static class ShareClickListener implements android.view.View.OnClickListener {
    private ExpandableCardModel value;
    public ShareClickListener bind(ExpandableCardModel value) {
      this.value = value;
      return (value == null) ? null : this;
    }

    @Override
    public void onClick(android.view.View view) {
      // Tapping the share button calls onShareClicked on the bound model.
      this.value.onShareClicked(view);
    }
  }
  public static class DeleteClickListener implements android.view.View.OnClickListener {
    private ExpandableCardModel value;
    public DeleteClickListener bind(ExpandableCardModel value) {
      this.value = value;
      return (value == null) ? null : this;
    }

    @Override
    public void onClick(android.view.View view) {
      this.value.onDeleteClicked(view);
    }
  }
  public static class EditClickListener implements android.view.View.OnClickListener {
    private ExpandableCardModel value;
    public EditClickListener bind(ExpandableCardModel value) {
      this.value = value;
      return (value == null) ? null : this;
    }

    @Override
    public void onClick(android.view.View view) {
      this.value.onEditClicked(view);
    }
  }
  public static class DetailsClickListener implements android.view.View.OnClickListener {
    private ExpandableCardModel value;
    public DetailsClickListener bind(ExpandableCardModel value) {
      this.value = value;
      return (value == null) ? null : this;
    }

    @Override
    public void onClick(android.view.View view) {
      this.value.onDetailsClicked(view);
    }
  }
}
