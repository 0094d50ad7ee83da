/*
 * Draws a horizontal row of equal-width cells, one per Model. Each cell has its name centred at
 * the top and a ring in the middle: a full circle in bgColor, a progress arc in pColor running
 * clockwise from the top, and the progress label centred inside. setModelList replaces the view's
 * own copy of the list and schedules a redraw, and onDraw reads only that copy. The two Paint
 * objects are static and shared by every instance; init reapplies their base settings on each
 * construction, and onDraw resets text size and typeface for each element.
 */
package am.rocket.driver.taxi.driver.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FavouriteClientView extends View {

    private static final String TAG = "___FavouriteClientView";

    private static final Typeface TYPEFACE_BOLD = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
    private static final Typeface TYPEFACE_NORMAL = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

    public FavouriteClientView(Context context) {
        super(context);
        init();
    }

    public FavouriteClientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FavouriteClientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FavouriteClientView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Data for one cell: name is the top title, progressName the label inside the ring, progress a
     * percentage, bgColor the full ring and pColor the progress arc. Both strings must be non-null
     * because onDraw measures their length.
     */
    public static class Model {
        private final String name;
        private final String progressName;
        private final int progress;
        private final int bgColor;
        private final int pColor;

        public Model(String name, String progressName, int progress, int bgColor, int pColor) {
            this.name = name;
            this.progressName = progressName;
            this.progress = progress;
            this.bgColor = bgColor;
            this.pColor = pColor;
        }

    }

    /**
     * Shared by all FavouriteClientView instances; titlePaint draws titles and labels, tmpPaint
     * strokes the ring and arc.
     */
    private static final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint tmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<Model> modelList = new ArrayList<>();

    /**
     * Reused on every draw so onDraw allocates no rectangles; the Rect holds whichever text was
     * measured last.
     */
    private final RectF CANVAS_ALLOC_TMP_RECT_F = new RectF();
    private final Rect CANVAS_ALLOC_TMP_RECT = new Rect();

    /**
     * Copies the elements into the view's own list, so later changes to the caller's list are not
     * drawn until this is called again; postInvalidate lets the call come from a non-UI thread.
     */
    public void setModelList(final List<Model> list) {
        modelList.clear();
        modelList.addAll(list);
        postInvalidate();
    }

    private void init() {
        titlePaint.setDither(true);
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(Color.BLACK);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextSize(30);

        tmpPaint.setDither(true);
        tmpPaint.setAntiAlias(true);
        tmpPaint.setStyle(Paint.Style.STROKE);
        tmpPaint.setStrokeCap(Paint.Cap.ROUND);
        tmpPaint.setStrokeWidth(15);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no models w stays 0 and the loop is skipped; otherwise each cell is getWidth()/n
        // wide, e.g. 200 pixels for 3 models in 600.
        int n = modelList.size();
        float w = 0;
        if (n != 0) {
            w = 1.0f * getWidth() / n;
        }
        float h = getHeight();
        for (int i = 0; i < n; ++i) {
            Model item = modelList.get(i);
            // draw title
            titlePaint.setTextSize(30);
            titlePaint.setTypeface(TYPEFACE_NORMAL);
            titlePaint.getTextBounds(item.name, 0, item.name.length(), CANVAS_ALLOC_TMP_RECT);
            // Half the text width is taken in integer arithmetic, so a 45-pixel title shifts 22
            // left of the cell centre; the baseline at the text height puts the title at the top.
            canvas.drawText(item.name,
                    i * w + w / 2 - CANVAS_ALLOC_TMP_RECT.width() / 2, CANVAS_ALLOC_TMP_RECT.height(), titlePaint);

            // draw circle
            float r = (w > h ? h : w) / 4.0f;
            // The radius above is the smaller of cell width and height divided by 4: 200-pixel
            // cells in a 160-pixel-high view give 40.
            final float cx = i * w + w / 2;
            final float cy = h / 2;
            CANVAS_ALLOC_TMP_RECT_F.left = cx - r;
            CANVAS_ALLOC_TMP_RECT_F.top = cy - r;
            CANVAS_ALLOC_TMP_RECT_F.right = cx + r;
            CANVAS_ALLOC_TMP_RECT_F.bottom = cy + r;

            // Full 360-degree track starting at -90 degrees, the top of the circle.
            tmpPaint.setColor(item.bgColor);
            canvas.drawArc(CANVAS_ALLOC_TMP_RECT_F, -90, 360, false, tmpPaint);

            tmpPaint.setColor(item.pColor);
            // The sweep is computed in ints, so fractions are dropped: progress 33 gives 11880 /
            // 100 = 118 degrees.
            canvas.drawArc(CANVAS_ALLOC_TMP_RECT_F, -90, 360 * item.progress / 100, false, tmpPaint);

            titlePaint.setTextSize(25);
            titlePaint.setTypeface(TYPEFACE_BOLD);
            // Measured at size 25 bold, then centred both ways on the ring centre with the same
            // integer halving.
            titlePaint.getTextBounds(item.progressName, 0, item.progressName.length(), CANVAS_ALLOC_TMP_RECT);
            canvas.drawText(item.progressName,
                    cx - CANVAS_ALLOC_TMP_RECT.width() / 2, cy + CANVAS_ALLOC_TMP_RECT.height() / 2, titlePaint);
        }
    }

}
