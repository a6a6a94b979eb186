package learn.draw.free.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.huaban.easy.draw.huahua.R;

import java.util.Stack;

public class ColourImageView extends AppCompatImageView {

    private int borderColor=-1;
    private boolean hasBorderColor=false;
    private int newColor=-1;
    private Stack<Point> seedStack=new Stack<Point>();
    private boolean canColour=true;

    private Bitmap contentBitmap;
    private Bitmap fillBackup;
    private boolean coloured;
    private boolean shouldCaptureBitmap;
    /**
     * -1 (opaque white as ARGB) doubles as "no border colour", so only other values of attribute 0
     * turn on border mode.
     */
    public ColourImageView(Context context,AttributeSet attrs) {
        super(context,attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColourImageView);
        borderColor = typedArray.getColor(0,-1);
        if(borderColor!=-1)
            hasBorderColor=true;
        typedArray.recycle();

    }

    /**
     * Stack-based scanline fill: each seed fills its row leftward from x and rightward from x+1,
     * then seeds the rows above and below across that span. A left fill of 4 and a right fill of 3
     * from x 10 give the span 7..13.
     */
    private void fillScanlines(int bitmapPixels[],int width,int height,
                               int targetColour,int replacementColour,int x,int y){
        seedStack.push(new Point(x,y));
        while(!seedStack.isEmpty()){
            Point point=seedStack.pop();
            //Scan to the left and fill colour along the way
            int numPixels=scanLeft(bitmapPixels,targetColour,width,height,
                    replacementColour,point.x,point.y);
            int spanLeft=point.x-numPixels+1;
            //Scan to the right and fill colour along the way
            numPixels=scanRight(bitmapPixels,targetColour,width,height,
                    replacementColour,point.x+1,point.y);
            int spanRight=point.x+numPixels;
            // Now we need to determine if we need to push the
            // Coordinates above or below our fill so
            // That they can be filled at a later date
            // First we'll try above.
            if((point.y-1)>=0) /* Just making sure we don't hit the top bound*/{
                pushSeeds(bitmapPixels,targetColour,width,height,point.y-1,
                        spanLeft,spanRight);
            }
            // Now we'll try below.
            if((point.y+1)<height) /* Just make sure we don't hit the bottom bound*/{
                pushSeeds(bitmapPixels,targetColour,width,height,point.y+1,
                        spanLeft,spanRight);
            }
        }
    }

    /**
     * The snapshot is taken before the early returns, so coloured is set and fillBackup replaced
     * even when nothing gets filled.
     */
    private void fillAt(int xd, int yd){
        if (fillBackup !=null) {
            fillBackup.recycle();
            fillBackup =null;
        }
        fillBackup = contentBitmap.copy(contentBitmap.getConfig(), false);
        coloured = true;
        // getPixel throws if (xd, yd) falls outside contentBitmap.
        int targetColour = contentBitmap.getPixel(xd, yd);
        if (hasBorderColor && borderColor == targetColour)
            return;
        // Stopping when the touched colour equals newColor matters: filled pixels would still
        // match the target and be seeded again without end.
        if (targetColour == newColor|| targetColour ==Color.BLACK)// opaque black outline
            return ;
        int width=contentBitmap.getWidth();
        int height=contentBitmap.getHeight();
        int imgPixels[]=new int[width*height];
        contentBitmap.getPixels(imgPixels,0,width,0,0,width,height);
        // Start the span adding magic
        fillScanlines(imgPixels,width,height,targetColour,newColor,xd,yd);
        // setPixels needs contentBitmap to be mutable.
        contentBitmap.setPixels(imgPixels,0,width,0,0,width,height);
        setImageDrawable(new BitmapDrawable(getResources(), contentBitmap));
    }

    private int scanLeft(int bitmapPixels[],int targetColour,int width,int height,
                         int replacementColour,int x,int y){
        int pixelsFilled=0;
        for(int indexX=x;indexX>=0;indexX--){
            int offset=y*width+indexX;
            if(matchesFill(bitmapPixels,targetColour,offset)){
                bitmapPixels[offset]=replacementColour;
                pixelsFilled++;
            }else{
                break;
            }
        }
        return pixelsFilled;
    }

    private int scanRight(int bitmapPixels[],int targetColour,int width,int height,
                          int replacementColour,int x,int y){
        int pixelsAdded=0;
        for(int indexX=x;indexX<width;indexX++){
            int offset=y*width+indexX;
            if(matchesFill(bitmapPixels,targetColour,offset)){
                bitmapPixels[offset]=replacementColour;
                pixelsAdded++;
            }else{
                break;
            }
        }
        return pixelsAdded;
    }

    /**
     * Run boundaries here compare against targetColour directly, not through matchesFill.
     */
    private void pushSeeds(int[] bitmapPixels, int targetColour,
                           int width, int height, int y, int startX, int endX){
        // scan the row from right to left and push one seed per run of target pixels
        boolean containsSeed=false;
        int stopIndex=width*y+startX;
        for(int indexX=width*y+endX;indexX>=stopIndex;indexX--){
            if(bitmapPixels[indexX]==targetColour){
                if(!containsSeed){
                    int seedX=indexX%width;
                    seedStack.push(new Point(seedX,y));
                    // set the containsSeed to true to skip over any additional
                    // consecutive pixels that can also be filled
                    containsSeed=true;
                }
            }else{
                containsSeed=false;
            }
        }
    }

    /**
     * With a border colour, every pixel other than it is fillable, so the fill crosses colours
     * until it meets the border. Without one, only pixels exactly equal to the target are
     * fillable.
     */
    private boolean matchesFill(int[] bitmapPixels,int targetColour,int pixelOffset){
        return hasBorderColor?bitmapPixels[pixelOffset]!=borderColor:
                bitmapPixels[pixelOffset]==targetColour;
    }

    /**
     * Whether a fill has been started on the bitmap.
     */
    public boolean isColoured() {
        return coloured;
    }

    public Bitmap getContentBitmap() {
        return contentBitmap;
    }

    /**
     * Replaces contentBitmap with a mutable copy of the snapshot taken before the latest fill; the
     * shown drawable is not updated. Does nothing before the first fill.
     */
    public void commitFill(){
        if(coloured){
            contentBitmap = fillBackup.copy(fillBackup.getConfig(),true);
            coloured=true;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getDrawable()==null) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Height follows the drawable's aspect ratio: a width of 1080 with a 600x800 drawable
        // gives 1440.
        int h = (width * getDrawable().getIntrinsicHeight()) / getDrawable().getIntrinsicWidth();
        setMeasuredDimension(width, h);

        // The bitmap is captured at the measured size so touch coordinates index it one to one.
        // This needs a BitmapDrawable and happens once per setShouldCaptureBitmap(true).
        if(shouldCaptureBitmap){
            contentBitmap =Bitmap.createScaledBitmap(((BitmapDrawable) getDrawable()).getBitmap(),getMeasuredWidth(),getMeasuredHeight(), false);
            shouldCaptureBitmap=false;
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if(!canColour) return super.onTouchEvent(motionEvent);
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // getAction() includes pointer-index bits, so only the first pointer's ACTION_DOWN fills;
        // other pointers' downs fall to default.
        switch(motionEvent.getAction()){
        case MotionEvent.ACTION_DOWN:
            fillAt(x,y);
            break;
        case MotionEvent.ACTION_MOVE:
            break;
        case MotionEvent.ACTION_UP:
            break;
        default:
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * set true to allow colouring the page. if false, touches don't fill
     */
    public void setCanColour(boolean canColour) {
        this.canColour=canColour;
    }


    public void setNewColor(int newColor) {
        this.newColor = newColor;
    }

    public void setContentBitmap(Bitmap contentBitmap) {
        this.contentBitmap = contentBitmap;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        if(borderColor!=-1)
            hasBorderColor=true;
    }

    public void setShouldCaptureBitmap(boolean shouldCaptureBitmap) {
        this.shouldCaptureBitmap = shouldCaptureBitmap;
    }
}
