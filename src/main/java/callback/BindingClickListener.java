package callback;

import android.view.View;

/** Passes a view click on to the binding with the id of the listener that took it. */
public final class BindingClickListener implements View.OnClickListener {
    private final Object mListener;
    private final int mSourceId;

    public BindingClickListener(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    public BindingClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        if (mListener instanceof ClickCallback) {
            ((ClickCallback) mListener).onClick(mSourceId, callbackArg_0);
        } else {
            ((Listener) mListener).onClick(mSourceId, callbackArg_0);
        }
    }

    /** The bindings name their click method in three ways; each one reaches the one they wrote. */
    public interface ClickCallback {
        default void onClick(int sourceId, View callbackArg_0) {
            _internalCallbackOnClick(sourceId, callbackArg_0);
        }

        default void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
            onCallbackClick(sourceId, callbackArg_0);
        }

        default void onCallbackClick(int sourceId, View callbackArg_0) {
        }
    }

    public interface Listener {
        void onClick(int sourceId, View callbackArg_0);
    }
}
