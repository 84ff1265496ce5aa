/*
 * Base of every store response: the ret code, 0 when the call succeeded, -9 when the user's auth
 * code is missing or no longer valid, another negative value for other failures.
 */
package com.zalneren.controller.lemigameassistance.model.base;

import java.io.Serializable;

public class BaseErrorModel implements Serializable {

    private int ret;

    /**
     * @return ret
     */
    public int getRet() {
        return ret;
    }

}
