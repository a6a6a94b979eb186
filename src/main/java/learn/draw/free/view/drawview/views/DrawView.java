/*
 * Keeps a content bitmap the size of the view and draws the stroke in progress over it.
 * onTouchEvent builds strokePath from touch-down to touch-up, and onDraw paints the bitmap and
 * then the live path. On touch-up the path is drawn into the bitmap through contentCanvas. The pen
 * setters change penPaint, which affects both the live stroke and any stroke committed later.
 * canvasColor is the ground used when the bitmap is created, cleared or recoloured, and hasContent
 * decides whether getContentBitmap returns anything.
 */
package learn.draw.free.view.drawview.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A canvas the finger draws on. Finished strokes go into a bitmap the size of the view.
 */
public class DrawView extends View {
    private final Paint penPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Path strokePath = new Path();
    private Bitmap contentBitmap;
    private Canvas contentCanvas;
    private int canvasColor = Color.TRANSPARENT;
    /**
     * Set once a stroke is committed and cleared by clear; setCanvasColor leaves it alone, so a
     * canvas filled only with ground still reads as empty.
     */
    private boolean hasContent;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        penPaint.setStyle(Paint.Style.STROKE);
        penPaint.setStrokeCap(Paint.Cap.ROUND);
        penPaint.setStrokeJoin(Paint.Join.ROUND);
        penPaint.setColor(Color.parseColor("#00ee00"));
        // The starting pen is opaque green, 20 pixels wide, with round ends and joins.
        penPaint.setStrokeWidth(20);
        // The light pen's blur mask needs software drawing.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Bitmap old = contentBitmap;
        // Rebuilt on every size change. The old content is copied in at the top-left corner, so
        // shrinking the view crops it, and growing it leaves the new area in the ground colour.
        contentBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        contentCanvas = new Canvas(contentBitmap);
        contentCanvas.drawColor(canvasColor);
        if (old != null) {
            contentCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (contentBitmap != null) {
            canvas.drawBitmap(contentBitmap, 0, 0, null);
        }
        // The unfinished stroke is drawn live with the current paint; after touch-up the path is
        // reset, so this draws nothing until the next touch-down.
        canvas.drawPath(strokePath, penPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                strokePath.reset();
                strokePath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                strokePath.lineTo(x, y);
                break;
            // Touch-up commits the stroke into the bitmap; if the view has no size yet there is no
            // canvas, and the stroke is dropped without setting hasContent.
            case MotionEvent.ACTION_UP:
                strokePath.lineTo(x, y);
                if (contentCanvas != null) {
                    contentCanvas.drawPath(strokePath, penPaint);
                    hasContent = true;
                }
                strokePath.reset();
                break;
            // Other actions, such as cancel, aren't consumed and leave the path as it is, with no
            // redraw.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * Sets the pen colour with its own alpha; a later setPenAlpha overrides that alpha.
     */
    public void setPenColor(int color) {
        penPaint.setColor(color);
    }

    public void setPenAlpha(int alpha) {
        penPaint.setAlpha(alpha);
    }

    public void setPenSize(int size) {
        penPaint.setStrokeWidth(size);
    }

    /**
     * The light pen draws strokes with a glow around them.
     */
    public void setIsLightPen(boolean isLightPen) {
        // SOLID keeps the stroke opaque inside and adds a 12-pixel blur outside it; null removes
        // the glow.
        penPaint.setMaskFilter(isLightPen ? new BlurMaskFilter(12, BlurMaskFilter.Blur.SOLID) : null);
    }

    public void setCanvasColor(int color) {
        canvasColor = color;
        if (contentCanvas != null) {
            // drawColor draws over everything already there, so an opaque colour hides all drawn
            // strokes while hasContent keeps its value.
            contentCanvas.drawColor(color);
        }
        invalidate();
    }

    /**
     * What has been drawn, or null while nothing has been.
     */
    public Bitmap getContentBitmap() {
        // Returns the live bitmap itself, so later strokes and clear change what the caller holds.
        return hasContent ? contentBitmap : null;
    }

    public void clear() {
        if (contentBitmap != null) {
            // eraseColor replaces every pixel, alpha included, with the ground colour.
            contentBitmap.eraseColor(canvasColor);
        }
        hasContent = false;
        invalidate();
    }
}
