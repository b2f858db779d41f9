/*
 * Passes touches that fall outside a dialog's content view on to the dialog. Touches inside the
 * content bounds are left unconsumed. Others are copied, with ACTION_UP (1) turned into
 * ACTION_OUTSIDE (4), and handed to Dialog.onTouchEvent, whose result is returned.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class TouchDismissListener implements View.OnTouchListener {
    private final Dialog dialog;
    private final int insetLeft;
    private final int insetTop;
    private final int touchSlop;

    public TouchDismissListener(Dialog dialog, Rect insets) {
        this.dialog = dialog;
        this.insetLeft = insets.left;
        this.insetTop = insets.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View containerView = view.findViewById(android.R.id.content);
        // The insets shift the content bounds into the touched view's coordinates; e.g. insets
        // (16, 24) and a 300x200 content view at (0, 0) give (16, 24)-(316, 224), so a touch at
        // (10, 50) counts as outside.
        int containerLeft = this.insetLeft + containerView.getLeft();
        int containerRight = containerView.getWidth() + containerLeft;
        int containerTop = this.insetTop + containerView.getTop();
        if (new RectF(containerLeft, containerTop, containerRight, containerView.getHeight() + containerTop).contains(event.getX(), event.getY())) {
            return false;
        }
        // A copy is changed and then recycled, so the caller's event stays untouched.
        MotionEvent motionEvent = MotionEvent.obtain(event);
        if (event.getAction() == 1) {
            motionEvent.setAction(4);
        }
        view.performClick();
        boolean handled = this.dialog.onTouchEvent(motionEvent);
        motionEvent.recycle();
        return handled;
    }
}
