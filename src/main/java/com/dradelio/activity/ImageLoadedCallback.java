/*
 * Applies an asynchronously loaded image to a message row's ImageView, or shows a placeholder
 * drawable when loading produced null.
 */
package com.dradelio.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dradelio.R;
import com.dradelio.bean.AsyncImageLoader.ImageCallback;

class ImageLoadedCallback implements ImageCallback {
    final MessageActivity messageActivity;
    final ImageView iv;
    ImageLoadedCallback(MessageActivity activity, ImageView view) {
         messageActivity = activity;
         iv=view;
    }
    @Override
    public void imageLoaded(Drawable imageDrawable, String imageUrl) {
        // The view's tag holds the URL it is currently bound to. If a recycled row has since moved
        // on to another URL, this late result is ignored.
        if(iv!=null&&iv.getTag().equals(imageUrl)){
            if(imageDrawable!=null){
                iv.setImageDrawable(imageDrawable);
            }else{
                iv.setImageDrawable(messageActivity.getResources().getDrawable(R.drawable.img_load_small));
            }
        }
    }

}
