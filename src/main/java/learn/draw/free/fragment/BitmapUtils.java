/*
 * Decodes drawable resources at a reduced power-of-two sample size and scales bitmaps to exact
 * sizes. decodeSampledResource decodes twice: a bounds-only pass fills in the image size,
 * calculateInSampleSize picks the factor from it, and a second pass decodes the pixels.
 */
package learn.draw.free.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    // Doubles the sample size while both halved dimensions still exceed the requested size.
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // For a 2000x1000 image and a 300x300 request, the halves are 1000 and 500. A factor
            // of 2 passes the test, then 250 fails it, so 2 is returned and the decode stays at
            // least as large as requested.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap scaleBitmap(Bitmap sourceBitmap, int targetWidth, int targetHeight) {
        return Bitmap.createScaledBitmap(sourceBitmap, targetWidth, targetHeight, true);
    }

    public static Bitmap decodeSampledResource(Resources res, int resId, int sampleWidth, int sampleHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, sampleWidth, sampleHeight);
        // Must be reset, or the second decode would again return only bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
