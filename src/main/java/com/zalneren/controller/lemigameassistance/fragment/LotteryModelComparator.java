/*
 * Orders OtherAwardModel entries newest first by getTime.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import java.util.Comparator;

import com.zalneren.controller.lemigameassistance.model.OtherAwardModel;

class LotteryModelComparator implements Comparator {

    final LotteryFragment owner;

    LotteryModelComparator(LotteryFragment fragment) {
        owner = fragment;
    }

    //按时间倒序排列
    public int compareModels(OtherAwardModel c1, OtherAwardModel c2) {
        // Returns 1 when c1 is older. For times 5 and 3, the model with 5 sorts first; equal times
        // give 0 and keep no order between them.
        if (c1.getTime() < c2.getTime()) {
            return 1;
        } else if (c1.getTime() > c2.getTime()) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // This raw Comparator casts both arguments, so any element that is not an OtherAwardModel
        // throws ClassCastException.
        return this.compareModels((OtherAwardModel) lhs, (OtherAwardModel) rhs);
    }
}
