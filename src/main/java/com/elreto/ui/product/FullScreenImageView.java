/*
 * Image view that stretches each bitmap given to setImageBitmap to its own current width and
 * height. The scaling runs at the next layout pass, and a flag makes it happen only once for each
 * bitmap set.
 */
package com.elreto.ui.product;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class FullScreenImageView extends AppCompatImageView {
  public static final String TAG = FullScreenImageView.class.getSimpleName();

  private boolean mLock;
  private Bitmap mBitmap;

  public FullScreenImageView(Context context) {
    this(context, null);
  }

  public FullScreenImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FullScreenImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // mLock is set only by setImageBitmap and cleared here, so later layout passes keep the
    // already-scaled bitmap.
    if (mBitmap != null && mLock) {
      mLock = false;

      // resize mBitmap to fullscreen
      int screenWidth = getWidth();
      int screenHeight = getHeight();
      int BitmapWidth = mBitmap.getWidth();
      int BitmapHeight = mBitmap.getHeight();
      //视口以宽为基准
      float scaleX = (float) screenWidth / (float) BitmapWidth;
      float scaleY = (float) screenHeight / (float) BitmapHeight;
      Matrix m = new Matrix();
      m.postScale(scaleX, scaleY);
      Bitmap b = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), m, true);
      // Calls the parent version, because this class's own setImageBitmap would store the bitmap
      // again and request another layout.
      super.setImageBitmap(b);
    }
  }

 /**
  * Nothing is drawn here. The bitmap appears only after onLayout runs, which this requests.
  */
 @Override
  public void setImageBitmap(Bitmap bitmap) {
    this.mBitmap = bitmap;
    mLock = true;
    requestLayout();
  }
}
