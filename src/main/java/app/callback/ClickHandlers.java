package app.callback;

import android.view.View;

/** Passes a view click on to the binding with the id of the listener that took it. */
public final class ClickHandlers implements View.OnClickListener {
    private final ClickCallback mListener;
    private final int mSourceId;

    public ClickHandlers(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallback {
        void onClick(int sourceId, View callbackArg_0);
    }
}
