/*
 * Makes the entries of the lottery's recent-awards banner that no real award fills: a random
 * four-digit id tail and one of the award names, shown like a real entry.
 */
package com.zalneren.controller.lemigameassistance;

import com.zalneren.controller.lemigameassistance.model.OtherAwardModel;
import com.zalneren.mario.base.utils.ResourceUtils;

import java.util.Random;

public final class AwardFactory {
    private static final int[] AWARD_NAMES = {
            R.string.awards_doll, R.string.awards_gamepad, R.string.awards_red_envelope, R.string.awards_sdcard
    };
    private static final Random random = new Random();

    private AwardFactory() {
    }

    public static OtherAwardModel createEmptyAward() {
        OtherAwardModel award = new OtherAwardModel();
        award.setCode(1000 + random.nextInt(9000));
        award.setMessage(ResourceUtils.getString(AWARD_NAMES[random.nextInt(AWARD_NAMES.length)]));
        return award;
    }
}
