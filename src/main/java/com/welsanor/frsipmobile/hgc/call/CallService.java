/*
 * Points the shared call service at this app's CallScreenActivity, which in turn names this class
 * as its call service.
 */
package com.welsanor.frsipmobile.hgc.call;

import com.welsanor.call.FrsipCallScreenActivity;
import com.welsanor.call.service.FrsipCallService;
import com.welsanor.frsipmobile.hgc.activities.CallScreenActivity;

public final class CallService extends FrsipCallService {
    @Override
    public Class<? extends FrsipCallScreenActivity> getCallScreenActivityClass() {
        return CallScreenActivity.class;
    }
}
