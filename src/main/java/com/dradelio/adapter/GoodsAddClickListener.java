/*
 * Handles a tap on a good's add button by running purchase checks in a fixed order. If all checks
 * pass, the good's count rises by one through the activity. A failing check shows a toast and
 * stops, in this order: desk number, total limit, meal-time limit, category limit flag, then the
 * good's own limit. After the last check passes, the count is updated via updateGoodNumAndRefresh
 * and the category adapter is refreshed.
 */
package com.dradelio.adapter;

import android.view.View;
import android.widget.Toast;

import com.dradelio.activity.OptionalMealActivity;
import com.dradelio.session.UserSession;
import com.dradelio.utils.ToastUtil;

class GoodsAddClickListener implements View.OnClickListener {
    final GoodsAdapter owner;
    final int position;
    final GoodsViewHolder viewHolder;

    GoodsAddClickListener(GoodsAdapter owner, int position, GoodsViewHolder viewHolder) {
        this.owner = owner;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        //值为"2"时无法购买任何餐品
        String deskNo = UserSession.getInstance().getDeskNo();
        // A null desk number throws here instead of blocking the purchase.
        if (deskNo.equals("2")) {
            ToastUtil.show(owner.activity, "抱歉，您无法购买餐品！", Toast.LENGTH_LONG);
            return;
        }
        String timePeriod = "";
        // Only "01" yields the 早餐 label, and any other meal type yields 中餐. The label only feeds
        // the toast texts.
        if (owner.goods.get(position).getMealType().equals("01")) {
            timePeriod = "早餐";
        } else {
            timePeriod = "中餐";
        }
        if (OptionalMealActivity.totalLimitReached) {
            ToastUtil.show(owner.activity, "本日" + timePeriod + "限购" + OptionalMealActivity.mealGoodLimit + "份", Toast.LENGTH_LONG);
            return;
        }
          //限购优先级，总限购>自定义用餐时间限购>菜谱限购>菜品限购，如果总限购达到，则屏蔽下层限购判断
        //进入判断自定义用餐时间限购
        if (OptionalMealActivity.mealLimitReached) {
           ToastUtil.show(owner.activity, "您已购买" + OptionalMealActivity.buyNum + "次" + timePeriod + "，已达当日购买上限", Toast.LENGTH_LONG);
            return;
        }
        //进入判断菜谱限购
        if (owner.activity.limitFlag) {
            ToastUtil.show(owner.activity, "本日" + OptionalMealActivity.categoryName + "限购" + OptionalMealActivity.categoryLimit + "份", Toast.LENGTH_LONG);
            return;
        }
        //进入判断菜品限购
        String categoryLimit_goods = owner.goods.get(position).getCmpsGoodLimit();
        // The per-good limit is a string. Any value other than "0" must parse as an int at the
        // comparison below.
        if(categoryLimit_goods.equals("0")){//没有设置限购
            // On the first add, when the activity count is below 1, the remove button and count
            // are revealed before the count changes.
            if(OptionalMealActivity.getGoodNum(Integer.valueOf(owner.goods.get(position).getOrgGoodId()).intValue())<1){
                viewHolder.removeButton.setVisibility(View.VISIBLE);
                viewHolder.countView.setVisibility(View.VISIBLE);
            }
            // The first argument 1 marks an add; the remove listener passes 0 to the same method.
            owner.activity.updateGoodNumAndRefresh(1,owner.goods.get(position),true);
            owner.categoryAdapter.notifyDataSetChanged();
        }else{//设置了限购
            // The limit is compared with the entity's num. With a limit of 3, a num of 2 allows
            // the add, while a num of 3 shows 本日<name>限购3份.
            if(owner.goods.get(position).getNum()<Integer.valueOf(categoryLimit_goods).intValue()){//未达到限额   显示减号
                if(OptionalMealActivity.getGoodNum(Integer.valueOf(owner.goods.get(position).getOrgGoodId()).intValue())<1){
                    viewHolder.removeButton.setVisibility(View.VISIBLE);
                    viewHolder.countView.setVisibility(View.VISIBLE);
                }
                owner.activity.updateGoodNumAndRefresh(1,owner.goods.get(position),true);
                owner.categoryAdapter.notifyDataSetChanged();
            }else{//限购达上限
                ToastUtil.show(owner.activity, "本日"+ owner.goods.get(position).getGoodName() + "限购" + categoryLimit_goods + "份", Toast.LENGTH_LONG);
            }
        }
    }
}
