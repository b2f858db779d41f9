/*
 * Re-exports view ids from R.id under the names the screens use; every constant but one reads the
 * R.id field of its own name.
 */
package app.ui2;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ViewIds {
    /**
     * With a private constructor no instance can be made outside this class.
     */
    private ViewIds() {}

    /**
     * Upper-case and camel-case names are separate R.id fields, so APP_BAR finds only a view
     * declared with that id, not one declared as appBar; the same goes for TOOLBAR and toolbar,
     * BUTTON_BAR and buttonBar, ERROR_CONTAINER and errorContainer.
     */
    public static final int APP_BAR = R.id.APP_BAR;
    public static final int BOTTOM_BAR = R.id.BOTTOM_BAR;
    public static final int BUTTON_BAR = R.id.BUTTON_BAR;
    public static final int BUTTON_BAR_COMPOSE = R.id.BUTTON_BAR_COMPOSE;
    public static final int BUTTON_BAR_DEVICE = R.id.BUTTON_BAR_DEVICE;
    public static final int COMPOSE_VIEW = R.id.COMPOSE_VIEW;
    public static final int ERROR_CONTAINER = R.id.ERROR_CONTAINER;
    public static final int FIRST_STATUS = R.id.FIRST_STATUS;
    /**
     * The only constant whose R.id name differs from its own: it reads fragmentHolder, the same id
     * as fragmentHolder below, so both names find the same view.
     */
    public static final int FRAGMENT_CONTAINER = R.id.fragmentHolder;
    public static final int IMAGE_THREE = R.id.IMAGE_THREE;
    public static final int MESSAGE = R.id.MESSAGE;
    public static final int PROGRESS = R.id.PROGRESS;
    public static final int PROGRESS_CONTAINER = R.id.PROGRESS_CONTAINER;
    public static final int RETRY_BUTTON_GROUP = R.id.RETRY_BUTTON_GROUP;
    public static final int SECOND_STATUS = R.id.SECOND_STATUS;
    public static final int STATUS_INCLUDE = R.id.STATUS_INCLUDE;
    public static final int TITLE = R.id.TITLE;
    public static final int TITLE_TEXT = R.id.TITLE_TEXT;
    public static final int TOOLBAR = R.id.TOOLBAR;
    public static final int TOP_BAR = R.id.TOP_BAR;
    /**
     * activityFragmentHolder is its own id, distinct from fragmentHolder.
     */
    public static final int activityFragmentHolder = R.id.activityFragmentHolder;
    public static final int altButtonBar = R.id.altButtonBar;
    public static final int appBar = R.id.appBar;
    /**
     * Five barrier ids, First, Second and Third beside Primary and Secondary, each a separate
     * entry.
     */
    public static final int barrierFirst = R.id.barrierFirst;
    public static final int barrierPrimary = R.id.barrierPrimary;
    public static final int barrierSecond = R.id.barrierSecond;
    public static final int barrierSecondary = R.id.barrierSecondary;
    public static final int barrierThird = R.id.barrierThird;
    public static final int buttonBar = R.id.buttonBar;
    /**
     * errorButtonBar, altButtonBar and secondaryButtonBar are separate from buttonBar and
     * BUTTON_BAR.
     */
    public static final int errorButtonBar = R.id.errorButtonBar;
    public static final int errorContainer = R.id.errorContainer;
    public static final int errorHeader = R.id.errorHeader;
    public static final int errorIcon = R.id.errorIcon;
    public static final int footer = R.id.footer;
    public static final int fragmentHolder = R.id.fragmentHolder;
    public static final int header = R.id.header;
    public static final int hintCard = R.id.hintCard;
    public static final int includeBase = R.id.includeBase;
    public static final int includeStepIcon = R.id.includeStepIcon;
    public static final int includeStepText = R.id.includeStepText;
    public static final int inputLayout = R.id.inputLayout;
    /**
     * main_content is the only snake-case name here and reads R.id.main_content.
     */
    public static final int main_content = R.id.main_content;
    public static final int recyclerView = R.id.recyclerView;
    public static final int rootLayout = R.id.rootLayout;
    public static final int scrollContainer = R.id.scrollContainer;
    public static final int secondaryButtonBar = R.id.secondaryButtonBar;
    public static final int subtitleText = R.id.subtitleText;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;
}
