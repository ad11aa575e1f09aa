/*
 * Wraps one server result so it can travel as an event-bus message; the reference is fixed at
 * construction.
 */
package com.lanvora.olive.event;

import com.lanvora.olive.commons.base.result.IResult;

public class SaveUserEvent {

    private final IResult result;

    public SaveUserEvent(IResult result) {
        this.result = result;
    }

    public IResult getResult() {
        return result;
    }
}
