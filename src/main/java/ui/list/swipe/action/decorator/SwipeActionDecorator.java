/*
 * Paints the area revealed behind a RecyclerView row while it is being swiped: a colored
 * background and an optional centered icon on the uncovered side. The constructor captures one
 * frame's canvas, row and offset; callers then set colors, icons and padding on the public fields
 * and call draw once for that frame.
 */
package ui.list.swipe.action.decorator;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

public class SwipeActionDecorator {

    public RecyclerView recyclerView;
    public Canvas canvas;
    public int actionState;
    public RecyclerView.ViewHolder viewHolder;
    /**
     * Horizontal swipe offset in pixels: positive reveals the left edge, negative the right edge,
     * zero draws nothing.
     */
    public float dX;

    /**
     * Gap between the row edge and the icon, set to 16dp in pixels by the full constructor; the
     * empty constructor leaves it 0.
     */
    public int iconMargin;



    /**
     * 0 means no background is painted on that side.
     */
    public int rightColor = 0;

    public int leftColor = 0;


    /**
     * Drawable resource id; 0 means no icon.
     */
    public int rightIconRes = 0;

    public int leftIconRes = 0;


    public Typeface defaultTypeface = Typeface.SANS_SERIF;
    public Typeface textTypeface = defaultTypeface;
    public int textStyle = Typeface.ITALIC;
        
    public float textSize = 14;
        
    public int textColor = Color.DKGRAY;

    /**
     * Index 0 insets the top, index 1 the horizontal edge (and shifts the icon inward), index 2
     * the bottom.
     */
    public  int[] rightPadding = {0, 0, 0};
    public  int[] leftPadding = {0, 0, 0};


    public SwipeActionDecorator(Canvas canvas
                                , RecyclerView recyclerView
                                , RecyclerView.ViewHolder viewHolder
                                , float dX
                                , float dY
                                , int actionState
                                , boolean isCurrentlyActive) {

        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.dX= dX;
        this.actionState = actionState;
            
        // For example, on a screen with density 2.0 this gives 32 px.
        iconMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, recyclerView.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Leaves canvas, viewHolder and recyclerView unset, so they must be assigned before draw.
     */
    public SwipeActionDecorator() {
    }


    public void draw(){
        try {
            // Only swipes are decorated; drag states draw nothing.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
                Drawable drawable;
                if (dX > 0) {
                    // Clips to the strip the row has uncovered, so the background and icon never
                    // show past the swipe distance.
                    canvas.clipRect(viewHolder.itemView.getLeft(), viewHolder.itemView.getTop(), viewHolder.itemView.getLeft() + (int) dX, viewHolder.itemView.getBottom());

                    if (leftColor != 0) {
                        ColorDrawable background = new ColorDrawable(leftColor);
                        // Only the left edge moves with leftPadding[1]; the right edge always
                        // follows dX.
                        background.setBounds(viewHolder.itemView.getLeft() + leftPadding[1], viewHolder.itemView.getTop() + leftPadding[0], viewHolder.itemView.getLeft() + (int) dX, viewHolder.itemView.getBottom() - leftPadding[2]);
                        background.draw(canvas);
                    }


                    // The icon appears only once the swipe is wider than iconMargin, e.g. 33 px or
                    // more when iconMargin is 32.
                    if (leftIconRes != 0 && dX > iconMargin){

                        drawable = ContextCompat.getDrawable(recyclerView.getContext(), leftIconRes);
                        // A missing drawable ends draw early; the background is already painted.
                        if (drawable == null)

                            return;


                        int itemHeight = viewHolder.itemView.getBottom() - viewHolder.itemView.getTop();

                        int intrinsicHeight = drawable.getIntrinsicHeight();



                        // Both halves are rounded down separately before subtracting.
                        int top = viewHolder.itemView.getTop() + itemHeight / 2 - intrinsicHeight / 2;
                        // For a row from top 100 to bottom 221 and a 24 px icon: 100 + 60 - 12 =
                        // 148, so the icon spans 148 to 172.
                        drawable.setBounds(viewHolder.itemView.getLeft() + iconMargin + leftPadding[1], top, viewHolder.itemView.getLeft() + iconMargin + leftPadding[1] + drawable.getIntrinsicWidth(), top + drawable.getIntrinsicHeight());

                        drawable.draw(canvas);
                    }
                } else if (dX < 0) {
                    // Negative dX moves the clip's left edge in from the right, e.g. right 1080
                    // with dX -200 clips from 880.
                    canvas.clipRect(viewHolder.itemView.getRight() + (int) dX, viewHolder.itemView.getTop(), viewHolder.itemView.getRight(), viewHolder.itemView.getBottom());

                    if (rightColor != 0) {
                        ColorDrawable background = new ColorDrawable(rightColor);
                        // Here rightPadding[1] pulls the right edge in while the left edge tracks
                        // dX.
                        background.setBounds(viewHolder.itemView.getRight() + (int) dX, viewHolder.itemView.getTop() + rightPadding[0], viewHolder.itemView.getRight() - rightPadding[1], viewHolder.itemView.getBottom() - rightPadding[2]);
                        background.draw(canvas);

                    }

                    // Mirror of the left check: dX must go past -iconMargin before the icon is
                    // drawn.
                    if (rightIconRes != 0 && dX < -iconMargin){

                        drawable = ContextCompat.getDrawable(recyclerView.getContext(), rightIconRes);
                        if (drawable == null)

                            return;


                        int itemHeight = viewHolder.itemView.getBottom() - viewHolder.itemView.getTop();

                        int intrinsicHeight = drawable.getIntrinsicHeight();


                        // The icon keeps its intrinsic width, as on the left side.
                        int leftMargin = viewHolder.itemView.getRight() - iconMargin - rightPadding[1] - drawable.getIntrinsicWidth();

                        // For right 1080, iconMargin 32, no padding and a 24 px icon, the icon
                        // spans x 1024 to 1048 and is centered vertically like the left icon.
                        int top = viewHolder.itemView.getTop() + itemHeight / 2 - intrinsicHeight / 2;
                        drawable.setBounds(leftMargin, top, viewHolder.itemView.getRight() - iconMargin - rightPadding[1], top + drawable.getIntrinsicHeight());

                        drawable.draw(canvas);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception thrown while drawing is only logged, so a failed frame leaves whatever
            // was already painted.
            Log.e(SwipeActionDecorator.class.getName(),e.getMessage());
        }
    }
}
