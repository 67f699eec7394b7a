/*
 * The app's other-calls screen, with no behaviour beyond its base class.
 */
package com.welsanor.frsipmobile.hgc.call.more;

import com.welsanor.call.more.FrsipMoreCallsActivity;

public class MoreCallsActivity extends FrsipMoreCallsActivity {
}
