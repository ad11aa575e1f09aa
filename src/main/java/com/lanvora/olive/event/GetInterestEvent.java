/*
 * Carries the interest response that GetInterestListJob posts on the event bus after replacing the
 * user's stored interest rows.
 */
package com.lanvora.olive.event;

import com.lanvora.olive.commons.base.entity.DicInterestVo;

public class GetInterestEvent {

    private final DicInterestVo dicInterestVo;

    public GetInterestEvent(DicInterestVo dicInterestVo) {
        this.dicInterestVo = dicInterestVo;
    }

    public DicInterestVo getDicInterestVo() {
        return dicInterestVo;
    }
}
