package app.listeners;

import android.view.View;

/** {@link View.OnClickListener} implementation which performs callbacks
 * via {@link ItemClickListener.OnItemClickHandler} instances when the view
 * is clicked. */
public final class ItemClickListener implements View.OnClickListener {
	/** Callback which is invoked when a view performs a click-action.
	 *
	 * @see ItemClickListener */
	public interface OnItemClickHandler {
		/** invoked when the view passed to {@link #onClick(View)} has been clicked.
		 * {@link #onClick(View)} does nothing but pass the position it has been
		 * constructed with and the view to this callback.
		 *
		 * @param position the position this listener has been constructed with.
		 * @param view     the view which has been clicked. */
		void onItemClick(int position, View view);
	}

	/**
	 * The handler is fixed at construction; a null handler only fails when a click arrives, as a
	 * NullPointerException in onClick.
	 */
	final ItemClickListener.OnItemClickHandler handler;
	/**
	 * Fixed per listener, so a recycled view needs a new listener to report a different position.
	 */
	final int position;

	/** create a new view-click listener.
	 *
	 * @param handler  the callback to invoke when a view has been clicked.
	 * @param position passed back to the {@code handler} on every click.
	 *
	 * @see ItemClickListener
	 * @see ItemClickListener.OnItemClickHandler */
	public ItemClickListener(final ItemClickListener.OnItemClickHandler handler, final int position) {
		this.handler = handler;
		this.position = position;
	}

	/** implicitly invoked when the view passed to this listener has been clicked.
	 * the click is forwarded to the {@link #handler} which has been specified
	 * in the constructor.
	 *
	 * @param view the view which has been clicked  */
	@Override
	public void onClick(final View view) {
		// Runs on whatever thread delivers the click; the view is passed through unchanged.
		handler.onItemClick(position, view);
	}
}
