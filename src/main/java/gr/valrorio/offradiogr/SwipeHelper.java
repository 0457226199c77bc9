/*
 * Adds left-swipe buttons to RecyclerView rows, built on ItemTouchHelper. During a swipe,
 * onChildDraw asks the subclass for the row's buttons and slows the row so that a full swipe
 * uncovers exactly their combined width. It then paints each button into the strip it uncovers,
 * and onDraw keeps that rectangle as the button's tap area. onSwiped records the open row in
 * swipedPos, and a GestureDetector watches every touch on the list. On a single tap it calls the
 * button whose rectangle holds the tap, then rebinds the row. attachToRecyclerView must run first,
 * because it sets the recyclerView field that both of these paths use.
 */
package gr.valrorio.offradiogr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swiping a row to the left uncovers the buttons that instantiateUnderlayButton gives for it, each
 * drawn in its colour with its icon and text. A tap on one calls its listener with the row's
 * adapter position; a tap elsewhere puts the row back.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {

    private static final int BUTTON_WIDTH_DP = 80;

    private final float buttonWidth;
    private final List<UnderlayButton> buttons = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private RecyclerView recyclerView;
    /**
     * -1 means no row is open; otherwise it holds the adapter position of the row left open by the
     * last swipe.
     */
    private int swipedPos = -1;

    public SwipeHelper(Context context) {
        // Drag directions are 0, so rows can't be dragged to reorder; only left swipes are
        // handled.
        super(0, ItemTouchHelper.LEFT);
        buttonWidth = BUTTON_WIDTH_DP * context.getResources().getDisplayMetrics().density;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (swipedPos < 0) {
                    return false;
                }
                // Copied first because swipedPos is reset below, but the row still has to be
                // rebound.
                int pos = swipedPos;
                for (UnderlayButton button : buttons) {
                    // clickRegion stays null until the button has been drawn once. Both the tap
                    // and the region use the RecyclerView's coordinates, since the buttons are
                    // painted on its canvas.
                    if (button.clickRegion != null && button.clickRegion.contains(e.getX(), e.getY())) {
                        // Only the first button that contains the tap fires; it gets the position
                        // saved at swipe time, not the position of the row under the finger.
                        button.clickListener.onClick(pos);
                        break;
                    }
                }
                // Every tap closes the open row, whether it hit a button or not. notifyItemChanged
                // has the adapter rebind the row so that it is drawn back in place.
                swipedPos = -1;
                recyclerView.getAdapter().notifyItemChanged(pos);
                return true;
            }
        });
    }

    /**
     * Fills buffer with the buttons for this holder, in left-to-right drawing order. onChildDraw
     * clears buffer before each call, and calls it on every frame while this row is dragged or is
     * the open row.
     */
    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> buffer);

    @SuppressLint("ClickableViewAccessibility")
    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Returning false lets the RecyclerView and ItemTouchHelper still handle every event, so
        // the detector only observes. This call replaces any touch listener the list already had.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
        // Attached only after the field is set, because onSwiped and the tap listener both reach
        // the adapter through recyclerView.
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // If the holder has lost its adapter position, RecyclerView.NO_POSITION (-1) is stored,
        // and that reads as no open row.
        int pos = viewHolder.getAdapterPosition();
        // Keeps at most one row open: a different row that was open before is rebound back to
        // place.
        if (swipedPos >= 0 && swipedPos != pos) {
            recyclerView.getAdapter().notifyItemChanged(swipedPos);
        }
        swipedPos = pos;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Defaults to the raw offset, so non-swipe states and rightward or zero offsets are passed
        // through unchanged.
        float translationX = dX;
        View itemView = viewHolder.itemView;
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            // For other rows, such as one that is settling back, the buttons from the previous
            // call are reused rather than rebuilt.
            if (viewHolder.getAdapterPosition() == swipedPos || isCurrentlyActive) {
                buttons.clear();
                instantiateUnderlayButton(viewHolder, buttons);
            }
            // a swiped row stops where its buttons end instead of leaving the screen
            float buttonsWidth = buttonWidth * buttons.size();
            // Maps the full row width onto the buttons' width. With a 1080 px row and two 160 px
            // buttons, dX -1080 gives -320 and dX -540 gives -160.
            translationX = dX * buttonsWidth / itemView.getWidth();
            // Starts at the edge of the uncovered strip. The last button ends exactly at the row's
            // right edge only at a full swipe.
            float left = itemView.getRight() + translationX;
            for (UnderlayButton button : buttons) {
                button.onDraw(c, new RectF(left, itemView.getTop(), left + buttonWidth, itemView.getBottom()));
                left += buttonWidth;
            }
        }
        // Passes the scaled offset, so ItemTouchHelper moves the row only as far as the buttons
        // reach.
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }

    public static class UnderlayButton {
        private final Context context;
        private final String text;
        private final int imageResId;
        private final int color;
        private final UnderlayButtonClickListener clickListener;
        /**
         * The rectangle from the latest draw; the gesture listener hit-tests taps against it.
         */
        private RectF clickRegion;

        public UnderlayButton(Context context, String text, int imageResId, int color, UnderlayButtonClickListener clickListener) {
            this.context = context;
            this.text = text;
            this.imageResId = imageResId;
            this.color = color;
            this.clickListener = clickListener;
        }

        void onDraw(Canvas c, RectF rect) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            c.drawRect(rect, paint);

            float density = context.getResources().getDisplayMetrics().density;
            int iconSize = (int) (24 * density);
            int iconLeft = (int) (rect.centerX() - iconSize / 2f);
            // The icon's bottom sits on the rectangle's vertical centre; at density 2.0 it is 48
            // px square and starts 48 px above centre.
            int iconTop = (int) (rect.centerY() - iconSize);
            Drawable icon = ContextCompat.getDrawable(context, imageResId);
            icon.setBounds(iconLeft, iconTop, iconLeft + iconSize, iconTop + iconSize);
            icon.draw(c);

            paint.setColor(Color.WHITE);
            paint.setTextSize(14 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            // Align.CENTER centres the text on centerX; its baseline sits 20 dp below centre,
            // under the icon.
            c.drawText(text, rect.centerX(), rect.centerY() + 20 * density, paint);
            // Saved after drawing, so only a button that has been painted can be tapped.
            clickRegion = rect;
        }
    }
}
