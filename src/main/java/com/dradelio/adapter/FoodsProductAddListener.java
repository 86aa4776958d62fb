/*
 * Handles the add button on a FoodsProductAdapter row. It checks three limits in order and either
 * shows a limit toast or adds one to the good's count. The activity's overLimit flag comes first,
 * then the category limit from OptionalMealActivity.typeGoodsMap, then the good's own limit. Only
 * when all three pass does it call updateGoodNum with 1, refresh the cart and redraw the list.
 */
package com.dradelio.adapter;

import android.view.View;
import android.widget.Toast;

import com.dradelio.activity.OptionalMealActivity;
import com.dradelio.utils.ToastUtil;

class FoodsProductAddListener implements View.OnClickListener {
    final FoodsProductAdapter adapter;
    final int position;

    FoodsProductAddListener(final FoodsProductAdapter adapter, int p) {
        this.adapter = adapter;
        this.position = p;
    }

    @Override
    public void onClick(View v) {
        String typeCode = adapter.goods.valueAt(
                position).getGoodTypeCode();
        int category_num = OptionalMealActivity.typeGoodsMap
                .get(typeCode).getCount();
        String typeGoodLimit = OptionalMealActivity.typeGoodsMap
                .get(typeCode).getTypeGoodLimit();
        Boolean alreadyReached = false;
        // Used only in the meal-wide toast: mealType "01" gives the 早餐 label, and any other value
        // gives 中餐.
        String Meal_type = "中餐";
        if (adapter.goods.valueAt(
                position).getMealType().equals("01")) {
            Meal_type = "早餐";
        } else {
            Meal_type = "中餐";
        }
        if (adapter.activity.overLimit) {
            ToastUtil.show(adapter.activity, "本日"
                    + Meal_type + "限购" + OptionalMealActivity.mealGoodLimit
                    + "份", Toast.LENGTH_LONG);
        } else {
            // a limit of "0" means the category is not limited
            if (typeGoodLimit.equals("0")) {
                alreadyReached = false;
            } else {
                // Otherwise the category is full once its count reaches the limit. With limit "2",
                // a count of 1 allows the add and a count of 2 blocks it. Integer.valueOf throws
                // NumberFormatException on non-numeric text.
                if (Integer.valueOf(typeGoodLimit) > category_num) {
                    alreadyReached = false;
                } else {
                    alreadyReached = true;
                }

            }
            if (alreadyReached) {
                ToastUtil.show(adapter.activity, "本日"
                        + OptionalMealActivity.typeGoodsMap.get(typeCode).getGoodTypeName() + "限购"
                        + typeGoodLimit + "份", Toast.LENGTH_LONG);
            } else {
                String limitNum = adapter.goods.valueAt(
                        position).getCmpsGoodLimit();
                // A per-good limit of "0" also means the good is not limited.
                if (limitNum.equals("0")) {
                    OptionalMealActivity.updateGoodNum(1,
                            adapter.goods
                                    .valueAt(position));
                    // After the count changes, the activity's cart and this list are both
                    // refreshed so that each shows the new count.
                    adapter.activity.refreshCart();
                    adapter.notifyDataSetChanged();
                } else {
                    // Blocks when the good's own count has reached its limit. With limit "3", a
                    // count of 3 shows the toast instead of adding.
                    if (adapter.goods.valueAt(position)
                            .getNum() >= Integer.valueOf(limitNum)) {
                        ToastUtil.show(
                                adapter.activity,
                                "本日"
                                        + adapter.goods.valueAt(position)
                                        .getGoodName() + "限购"
                                        + limitNum + "份", Toast.LENGTH_LONG);
                    } else {
                        OptionalMealActivity.updateGoodNum(1,
                                adapter.goods
                                        .valueAt(position));
                        adapter.activity.refreshCart();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
