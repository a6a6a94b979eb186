/*
 * Turns a set of images into layout records for on-screen pieces. loadPieces decodes every
 * resource id in the list except the last and passes each bitmap to buildPiece, with 90% of the
 * screen width as the width and the full screen height as padding. buildPiece fits the bitmap's
 * longer side into that width and finds the bounding box of its non-zero pixels. It maps that box
 * to the screen through centerLeft and centerRight, and stores a zoom, an anchor and an offset in
 * a Stroke.
 */
package learn.draw.free.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import learn.draw.free.model.Config;
import learn.draw.free.model.Stroke;

public class BitmapLayout {

    static {
        Color.parseColor("#ff0000");
        Color.parseColor("#ffff5672");
    }

    /**
     * Returns one Stroke per id except the last, so a list of size one gives an empty array.
     */
    public static Stroke[] loadPieces(Context context, int id) {

        ArrayList<Integer> layoutBitmap = ImageIds.getIds(id);
        Stroke[] pieces = new Stroke[layoutBitmap.size()-1];

        int totalWidth = (int) (ScreenUtils.getScreenWidth(context) * 0.9f);
        int padding = ScreenUtils.getScreenHeight(context);
        for (int i = 0; i < layoutBitmap.size()-1; i++) {
            pieces[i] = buildPiece(BitmapFactory.decodeResource(context.getResources(), layoutBitmap.get(i)), totalWidth, padding);
        }
        return pieces;
    }

    /**
     * Maps a bitmap coordinate with the scaled bitmap centred in totalLength: length 1000, bitmap
     * 200, start 150 and scale 2 give 500 + 50 * 2 = 600.
     */
    private static int centerRight(int totalLength, int bitmapLength, int start, float scale) {
        int center = totalLength / 2;
        int left = bitmapLength / 2;
        return (int) (center + (start - left) * scale);
    }

    /**
     * Same centred mapping, counted left of the bitmap's middle: length 1000, bitmap 200, start 40
     * and scale 2 give 500 - 60 * 2 = 380.
     */
    private static int centerLeft(int totalLength, int bitmapLength, int start, float scale) {
        int center = totalLength / 2;
        int left = bitmapLength / 2;
        int leftPoint = left - start;
        return (int) (center - leftPoint * scale);
    }

    /**
     * 根据bitmap创建Stroke对象
     *
     * @param bitmap     源图片，读取像素后会被回收
     * @param totalWidth 总的宽度
     * @param padding    纵向的总长度
     */
    public static Stroke buildPiece(Bitmap bitmap, int totalWidth, int padding) {

        Stroke config = new Stroke();

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        float totalLength;
        int standLength;
        if (bitmapHeight > bitmapWidth) {
            totalLength = totalWidth;
            standLength = bitmapHeight;
        } else {
            totalLength = totalWidth;
            standLength = bitmapWidth;
        }
        // Both branches fit the longer side into totalWidth: a 400 x 800 bitmap with totalWidth
        // 972 gets 1.215.
        float scale = totalLength * 1.0f / standLength;

        int count = bitmapWidth * bitmapHeight;
        // 存放原始像素的数据
        int a[] = new int[count];

        bitmap.getPixels(a,
                0,
                bitmap.getWidth(),
                0,
                0,
                bitmap.getWidth(),
                bitmap.getHeight());

        // The bitmap is recycled once its pixels are copied, so callers must not use it
        // afterwards.
        bitmap.recycle();

        int maxY = -1;
        int minY = -1;
        int maxX = -1;
        int minX = -1;

        List<Config> pieceConfig = new ArrayList<>();

        // Pixels are walked row by row, with row holding x and column holding y. Any non-zero ARGB
        // value widens the bounding box, and minY == -1 means no such pixel has been seen yet.
        for (int i = 0; i < a.length; i++) {
            int row = i % bitmapWidth;
            int column = i / bitmapWidth;

            boolean target = a[i] != 0;
            Point point = new Point(row, column);

            if (target) {
                Config info = new Config(a[i], target, point, i);
                pieceConfig.add(info);

                if (minY == -1) {
                    minY = column;
                    maxY = column;
                    minX = row;
                    maxX = row;
                } else {
                    if (column < minY) {
                        minY = column;
                    }
                    if (column > maxY) {
                        maxY = column;
                    }
                    if (row < minX) {
                        minX = row;
                    }
                    if (row > maxX) {
                        maxX = row;
                    }
                }
            }
        }

        int pieceHeight = maxY - minY;
        int pieceWidth = maxX - minX;

        // Zooms the box to 80% (taller) or 90% (wider) of the bitmap width, clamped to 1..3.5.
        // Width 400 and a 100-wide box give 3.6, cut to 3.5. A fully transparent bitmap leaves
        // both spans 0, so the float division gives infinity, clamped to 3.5.
        float pieceScale;
        if (pieceWidth < pieceHeight) {
            pieceScale = 0.8f * bitmapWidth / pieceHeight;
        } else {
            pieceScale = 0.9f * bitmapWidth / pieceWidth;
        }

        if (pieceScale > 3.5)
            pieceScale = 3.5f;

        if (pieceScale < 1)
            pieceScale = 1;

        int left;
        if (minX < bitmapWidth / 2) {
            left = centerLeft(totalWidth, bitmapWidth, minX, scale);
        } else {
            left = centerRight(totalWidth, bitmapWidth, minX, scale);
        }

        int right;
        if (maxX < bitmapWidth / 2) {
            right = centerLeft(totalWidth, bitmapWidth, maxX, scale);
        } else {
            right = centerRight(totalWidth, bitmapWidth, maxX, scale);
        }

        int top;
        if (minY < bitmapHeight / 2) {
            top = centerLeft(padding, bitmapHeight, minY, scale);
        } else {
            top = centerRight(padding, bitmapHeight, minY, scale);
        }

        int bottom;
        if (maxY < bitmapHeight / 2) {
            bottom = centerLeft(padding, bitmapHeight, maxY, scale);
        } else {
            bottom = centerRight(padding, bitmapHeight, maxY, scale);
        }


        int tmp = 0;
        float tmpTop0 = Math.abs(bitmapWidth * scale - right);
        if (tmpTop0 < left) {
            tmp = -1;
        } else if (tmpTop0 == left) {
            tmp = 0;
        } else {
            tmp = 1;
        }

        int choseY = 0;

        // This is the distance from the box bottom to the screen y of the scaled bitmap's bottom
        // edge. The piece anchors at its bottom only when that distance is less than the margin
        // below the bitmap.
        float tmpBottom1 = Math.abs(padding / 2f + bitmapHeight * scale / 2 - bottom);

        int freeHeight = (int) (padding - bitmapHeight * scale);
        if (tmpBottom1 < (padding - bitmapHeight * scale) / 2) {
            choseY = bottom;
        } else {
            choseY = top;
        }

        freeHeight = freeHeight / 2;

        int choseX = 0;
        if (tmp == -1) {
            choseX = left + (right - left) / 2;
        } else if (tmp == 1) {
            choseX = left + (right - left) / 2;
        } else {
            choseX = left + (right - left) / 2;
        }


        int dy2 = 0;

        // dy2 is the y for which dy2 + pieceScale * (top - dy2) == freeHeight. Top 300, freeHeight
        // 200 and pieceScale 2 give 400. At pieceScale 1 nothing zooms, and dy2 is the top itself.
        if (choseY == top) {
            float aa = pieceScale * choseY - freeHeight;
            float b = pieceScale - 1;
            dy2 = b == 0 ? choseY : (int) (aa / b);
        } else {
            // Bottom anchor: padding 2000, freeHeight 500, bottom 1300 and pieceScale 2 give aa
            // 100 and dy2 1200.
            float aa = (padding - freeHeight - choseY) / pieceScale;
            dy2 = (int) (choseY - aa);
        }

        // Negative offsets of the box centre are cut to a third, truncated toward zero: 300
        // against width 972 gives -186, then -62.
        int dx = choseX - totalWidth / 2;
        if (dx < 0) {
            dx = dx / 3;
        }
        int dy = (top + bottom) / 2 - dy2;

        config.scale = pieceScale;
        config.point = new Point(choseX, dy2);
        config.endPoint = new Point(dx, dy);
        config.rotation = scale;

        return config;
    }

}
