package callback;

import android.widget.CompoundButton;

/** Passes a checked change on to the binding with the id of the listener that took it. */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    private final CheckedChangeListener mListener;
    private final int mSourceId;

    public CheckedChangeHandler(CheckedChangeListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton callbackArg_0, boolean callbackArg_1) {
        mListener.onCheckedChanged(mSourceId, callbackArg_0, callbackArg_1);
    }

    public interface CheckedChangeListener {
        void onCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1);
    }
}
