/*
 * Immutable carrier that CheckInterestJob posts on the event bus with the server's answer to an
 * interest change.
 */
package com.lanvora.olive.event;

import com.lanvora.olive.commons.base.result.IResult;

public class CheckInterestEvent {

    private final IResult result;

    public CheckInterestEvent(IResult result) {
        this.result = result;
    }

    public IResult getResult() {
        return result;
    }
}
