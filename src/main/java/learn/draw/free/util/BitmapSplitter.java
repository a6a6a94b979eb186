/*
 * Turns level images into puzzle pieces: loadPieces decodes each level resource except the last
 * and passes it to buildPiece with 90% of the screen width and the full screen height. buildPiece
 * reads every pixel, keeps the non-zero ones as PiecePixel entries and tracks their bounding box,
 * then picks a zoom factor from the box's longer side. It maps the box edges onto the screen,
 * where the image is centred and fitted by its longer side, and derives a zoom centre and scroll
 * offset that it stores on the piece with the pixels.
 */
package learn.draw.free.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;

import java.util.ArrayList;

import learn.draw.free.model.PiecePixel;
import learn.draw.free.model.PuzzlePiece;

public class BitmapSplitter {

  static {
      Color.parseColor("#ff0000");
      Color.parseColor("#ffff5672");
  }

  public static PuzzlePiece[] loadPieces(Context ctx,int level) {
      ArrayList<Integer> aryId = LevelResources.getLevelResourceIds(level);
        PuzzlePiece[] pieces = new PuzzlePiece[aryId.size()-1];
        int sw=(int)(ScreenUtils.getScreenWidth(ctx)*0.9f);
        int sh=ScreenUtils.getScreenHeight(ctx);
        for (int i=0;i<aryId.size()-1; ++i) {
            // buildPiece recycles each decoded bitmap, so none is kept here.
            pieces[i] = buildPiece(BitmapFactory.decodeResource(ctx.getResources(),aryId.get(i)),sw,sh);
        }
        return pieces;
    }
  private static int getOffsetTowardEnd(int screenSide,int imageSide,int curSide,float scaleSize){
      // Maps an image coordinate to the screen with the image centred and scaled: screen 900,
      // image 300, curSide 0 and scaleSize 3 give 450 + (0 - 150) * 3 = 0.
      return (int) (screenSide/2+(curSide-imageSide/2)*scaleSize);
  }
  private static int getOffsetTowardStart(int screenSide,int imageSide,int curSide,float scaleSize){
      return  (int) (screenSide/2-(imageSide/2-curSide)*scaleSize);
  }
    public static PuzzlePiece buildPiece(Bitmap bitmap, int sWidth, int sHeight) {
        PuzzlePiece piece = new PuzzlePiece();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int m = width;
        if(m < height){
          m = height;
        }
        //把图片直径放大到屏幕上
        float scaleSize = sWidth*1.0f / m;
        int pixels[] = new int[width * height];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The bitmap is recycled once its pixels are copied, so callers must not draw it
        // afterwards.
        bitmap.recycle();
        ArrayList<PiecePixel> ppix = new ArrayList<PiecePixel>();
        int bottom = -1, left = -1, top = -1, right = -1;
        for (int i = 0; i < pixels.length; i++) {
            // getPixels with stride width packs rows one after another, so index i is column i %
            // width of row i / width.
            int x = i % width;
            int y = i / width;
            // Only a fully zero ARGB value counts as empty; any other pixel joins the piece and
            // widens the box.
            if (pixels[i] != 0) {
                PiecePixel piecePixel = new PiecePixel(pixels[i], true, new Point(x, y), i);
                ppix.add(piecePixel);

                if (top == -1) {
                    top = y;
                    bottom = y;
                    left = x;
                    right = x;
                } else {
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                    if (x < left) left = x;
                    if (x > right) right = x;
                }
            }
        }
        float scale=1;
        if( (right-left) < (bottom-top) ){
          // Zoom fits the box's longer side: width 400 and a box 100 wide and 50 tall give 360 /
          // 100 = 3.6, which the cap below brings to 3.5.
          scale = width * 0.8f / (bottom-top);
        }else {
          scale = width * 0.9f / (right - left);
        }

        // A box with zero width and height makes the float division give infinity, which this cap
        // also brings to 3.5.
        if(scale > 3.5){
          scale = 3.5f;
        }
        if(scale < 1){
          scale = 1f;
        }
        int otop=top;
        int obottom=bottom;
        int oleft=left;
        int oright=right;
        //确定边界点将处于屏幕左端还是右端，还是上下边
        if (left < width / 2) {
            oleft = getOffsetTowardStart(sWidth,width,left,scaleSize);
        } else {
            oleft = getOffsetTowardEnd(sWidth,width,left,scaleSize);
        }
        if (right < width / 2) {
            oright = getOffsetTowardStart(sWidth,width,right,scaleSize);
        } else {
            oright = getOffsetTowardEnd(sWidth,width,right,scaleSize);
        }

        if (top < height / 2) {
            otop = getOffsetTowardStart(sHeight,height,top,scaleSize);
        } else {
            otop = getOffsetTowardEnd(sHeight,height,top,scaleSize);
        }
        if (bottom < height / 2) {
            obottom = getOffsetTowardStart(sHeight,height,bottom,scaleSize);
        } else {
            obottom = getOffsetTowardEnd(sHeight,height,bottom,scaleSize);
        }
        int xmin = Math.abs((width*scaleSize-oright))<oleft?oright:oleft;
        // ymin takes obottom when the bottom edge lies within the margin's distance of the fitted
        // image's lower edge, otherwise otop.
        int ymin = Math.abs(sHeight/2.0f+height*scaleSize/2-obottom)<((sHeight-height*scaleSize)/2)?obottom:otop;
        // Height of the empty band above and below the image when it is fitted and centred
        // vertically.
        int spareSpace = (int)((sHeight-height*scaleSize)/2);
        int centerX=(oright-oleft)/2+oleft;
        int scrollX=centerX-sWidth/2;
        if(scrollX< 0){
          // Leftward scrolls are damped by integer division, so -10 becomes -3.
          scrollX = scrollX/3;
        }

        int scrollY=0;
        int centerY=0;
        // For the top edge, centerY is the point about which a zoom by scale moves otop to
        // spareSpace: otop 300, spareSpace 200 and scale 2 give (600 - 200) / 1 = 400.
        if(ymin == otop){
          // When scale is 1 nothing zooms, and the centre is the top itself.
          centerY = scale == 1 ? ymin : (int)((ymin*scale-spareSpace) / (scale - 1));
        }else{
          // Otherwise centerY sits above obottom by the gap from obottom to the lower margin,
          // divided by scale.
          centerY = (int)(ymin - (sHeight-spareSpace-ymin)/scale);
        }
        // scrollY is how far the box's on-screen midpoint lies below centerY.
        scrollY=(otop + obottom) / 2 - centerY;
        piece.scale = scale;
        Log.e("aaaaaaaaaa","left"+left+"  right:"+right+"   bottom:"+bottom+"  top:"+top+"    oleft"+oleft+"  oright:"+oright+"   obttom:"+obottom+"  otop:"+otop+"      xmin:"+xmin+"     ymin:"+ymin+"   centerX:"+centerX+"   centerY:"+centerY+"    scalesize:"+scaleSize+"   scale"+scale+"    scrollx"+scrollX+"     m"+m+"     sreeenwidth"+sWidth);
        piece.centre = new Point(centerX, centerY);
        piece.pixels = ppix;
        piece.scroll = new Point(scrollX, scrollY);
        // fitScale keeps the image-to-screen factor, separate from the zoom held in scale.
        piece.fitScale = scaleSize;

        return piece;

    }

}
