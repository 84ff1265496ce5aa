/*
 * Animates the lottery board. Each run moves the selected-dumpling image and the visible
 * chopsticks from the index held in selectedIndex to a new random index, then reposts itself 500 ms
 * later.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.mario.base.utils.ToastUtils;

class LotteryRotateTask implements Runnable {

    final LotteryFragment owner;

    LotteryRotateTask(LotteryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        //随机选取一个与当前不同的位置
        int target = owner.random.nextInt(owner.dumplingViewIds.length);
        while (owner.selectedIndex == target) {
            target = owner.random.nextInt(owner.dumplingViewIds.length);
        }
        //之前选中的饺子恢复为普通图片
        owner.findImageView(owner.dumplingViewIds[owner.selectedIndex]).setImageResource(R.drawable.lottery_dumpling);
        //新选中的饺子显示选中图片
        owner.findImageView(owner.dumplingViewIds[target]).setImageResource(R.drawable.lottery_dumpling_selected);
        //隐藏旧筷子
        owner.findImageView(owner.chopstickViewIds[owner.selectedIndex]).setVisibility(View.INVISIBLE);
        //显示新筷子
        owner.findImageView(owner.chopstickViewIds[target]).setVisibility(View.VISIBLE);
        // selectedIndex now holds the new index, and the next run restores it to the plain image.
        owner.selectedIndex = target;
        ToastUtils.postDelayed(this, 500L);
    }
}
