/*
 * Draws a horizontal row of equal-width cells, one per Model, on a software layer. Each cell shows
 * its name centred at the top. Its middle shows either a ring whose coloured arc covers the
 * progress percentage, with the progress label inside, or a green check mark once progress reaches
 * 100. setModelList replaces the view's own copy of the list and schedules a redraw, and onDraw
 * reads only that copy. The two Paint objects are static, so every instance shares them: each
 * constructor reapplies their base settings through init, and onDraw resets size, typeface, colour
 * and shadow for each thing it draws.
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

public class BonusView extends View {

    private static final String TAG = "___BonusView";

    private static final Typeface TYPEFACE_BOLD = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
    private static final Typeface TYPEFACE_NORMAL = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

    /**
     * Data for one cell: name is the top title, progressName the label inside the ring, progress a
     * percentage where 100 or more switches to the check mark, bgColor the full ring and pColor
     * the progress arc. Both strings must be non-null because onDraw measures their length.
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
     * Shared by all BonusView instances; titlePaint draws titles and progress labels, tmpPaint
     * strokes the rings, arcs and check mark.
     */
    private static final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint tmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<Model> modelList = new ArrayList<>();

    /**
     * Reused on every draw so onDraw allocates no rectangles; CANVAS_ALLOC_TMP_RECT keeps the last
     * measured text bounds, which the check-mark branch still reads.
     */
    private final RectF CANVAS_ALLOC_TMP_RECT_F = new RectF();
    private final Rect CANVAS_ALLOC_TMP_RECT = new Rect();

    public BonusView(Context context) {
        super(context);
        init();
    }

    public BonusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BonusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BonusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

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

        // Shadow layers on lines and arcs, as set on tmpPaint in onDraw, are drawn by software
        // rendering but not by hardware acceleration on older platform levels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no models w stays 0 and the loop is skipped, so nothing is drawn; otherwise a
        // 600-pixel view with 3 models gets 200-pixel cells centred at 100, 300 and 500.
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
            // The baseline y equals the measured text height, so the title touches the top edge; x
            // subtracts half the text width from the cell centre.
            canvas.drawText(item.name,
                    i * w + w / 2 - CANVAS_ALLOC_TMP_RECT.width() / 2.0f, CANVAS_ALLOC_TMP_RECT.height(), titlePaint);

            // draw circle
            float r = (w > h ? h : w) / 3.5f;
            // The radius above is the smaller of cell width and height divided by 3.5: w=200 and
            // h=150 give about 42.9, with the ring centred at (i*w + w/2, h/2).
            final float cx = i * w + w / 2;
            final float cy = h / 2;
            CANVAS_ALLOC_TMP_RECT_F.left = cx - r;
            CANVAS_ALLOC_TMP_RECT_F.top = cy - r;
            CANVAS_ALLOC_TMP_RECT_F.right = cx + r;
            CANVAS_ALLOC_TMP_RECT_F.bottom = cy + r;

            // At this point CANVAS_ALLOC_TMP_RECT still holds this item's title bounds, so the
            // check mark is anchored half the title height below the centre.
            if (item.progress >= 100) {
                tmpPaint.setColor(Color.parseColor("#009900"));
                tmpPaint.setShadowLayer(5, 0, 0, Color.BLACK);
                {
                    // draw V :)
                    canvas.translate(0, +25);
                    // The canvas is shifted 25 pixels down and back again so later cells are not
                    // offset; from one point the short stroke rises 20 pixels left and the long
                    // one 50 pixels right.
                    canvas.drawLine(cx, cy + CANVAS_ALLOC_TMP_RECT.height() / 2.0f, cx - 20, cy + CANVAS_ALLOC_TMP_RECT.height() / 2.0f - 20, tmpPaint);
                    canvas.drawLine(cx, cy + CANVAS_ALLOC_TMP_RECT.height() / 2.0f, cx + 50, cy + CANVAS_ALLOC_TMP_RECT.height() / 2.0f - 50, tmpPaint);
                    canvas.translate(0, -25);
                }
                // Clears the shadow so the static paint carries none into later drawing.
                tmpPaint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
            } else {
                tmpPaint.setColor(item.bgColor);
                tmpPaint.setShadowLayer(5, 0, 0, Color.BLACK);
                // Full 360-degree track starting at -90 degrees, the top of the circle, drawn with
                // a shadow.
                canvas.drawArc(CANVAS_ALLOC_TMP_RECT_F, -90, 360, false, tmpPaint);

                // The shadow is cleared first so only the track casts one.
                tmpPaint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
                tmpPaint.setColor(item.pColor);
                // Sweep is progress as a share of 360 degrees, clockwise from the top: progress 40
                // gives 144 degrees.
                canvas.drawArc(CANVAS_ALLOC_TMP_RECT_F, -90, 360 * item.progress / 100.0f, false, tmpPaint);

                titlePaint.setTextSize(22);
                titlePaint.setTypeface(TYPEFACE_BOLD);
                // Measured at size 22 bold to centre the label both ways on the ring centre; these
                // bounds overwrite the title's in the shared rect.
                titlePaint.getTextBounds(item.progressName, 0, item.progressName.length(), CANVAS_ALLOC_TMP_RECT);
                canvas.drawText(item.progressName,
                        cx - CANVAS_ALLOC_TMP_RECT.width() / 2.0f, cy + CANVAS_ALLOC_TMP_RECT.height() / 2.0f, titlePaint);
            }
        }
    }

}
