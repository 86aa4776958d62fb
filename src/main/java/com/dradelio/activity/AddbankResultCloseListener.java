/*
 * Click listener that finishes AddbankResultActivity when its view is tapped.
 */
package com.dradelio.activity;

import android.view.View;

class AddbankResultCloseListener implements View.OnClickListener {
    private  final AddbankResultActivity activity;

    AddbankResultCloseListener(AddbankResultActivity addbankResultActivity){
        this.activity=addbankResultActivity;
    }

    
    public void onClick(View v) {
        // Either value of formType leads to finish, so the screen closes on every tap.
        if(activity.formType.equals("1")){
            activity.finish();
        }else{
            activity.finish();
        }
           }

}
