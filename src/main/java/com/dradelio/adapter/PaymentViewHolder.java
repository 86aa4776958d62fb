/*
 * Caches a payment row's views; PaymentMethodAdapter stores it as the row's tag and fills its
 * three views right after inflation.
 */
package com.dradelio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PaymentViewHolder {
    public TextView nameView;
    public ImageView iconView;
    public ImageView arrowView;
    final PaymentMethodAdapter adapter;
  PaymentViewHolder(PaymentMethodAdapter adapter){
	  this.adapter=adapter;
  }
  }
