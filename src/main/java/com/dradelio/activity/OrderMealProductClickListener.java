package com.dradelio.activity;

import android.content.Intent;
import android.view.View;

import com.dradelio.bean.GoodInfoListEntity;
import com.dradelio.view.dialog.ItemClickListener;

class OrderMealProductClickListener implements ItemClickListener {
    final OrderMealActivity activity;

    OrderMealProductClickListener(OrderMealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductClick(View textView, String productName) {
        int position = this.activity.recyclerView.getRecyclerView().d(textView);
        Intent intent = new Intent(this.activity.context6, FoodsProductDetailActivity.class);
        intent.putExtra("goodsName", "" + ((GoodInfoListEntity) this.activity.goodList.get(position)).getGoodName());
        intent.putExtra("goodsPrice", "" + ((GoodInfoListEntity) this.activity.goodList.get(position)).getGoodPrice());
        intent.putExtra("goodsDeadLine", ((GoodInfoListEntity) this.activity.goodList.get(position)).getGoodsDeadline());
        intent.putExtra("imageUrl2", ((GoodInfoListEntity) this.activity.goodList.get(position)).getImageUrl2());
        intent.putExtra("goodsDetail", ((GoodInfoListEntity) this.activity.goodList.get(position)).getGoodsDetail());
        intent.putExtra("receiveDate", ((GoodInfoListEntity) this.activity.goodList.get(position)).getReceiveDate());
        intent.putExtra("goodsalenum", "" + ((GoodInfoListEntity) this.activity.goodList.get(position)).getSaleNum());
        this.activity.startActivity(intent);
    }
}
