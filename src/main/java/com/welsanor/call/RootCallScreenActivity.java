package com.welsanor.call;

/**
 * The call screen that apps extend; all its work is FrsipCallScreenActivity's.
 */
public abstract class RootCallScreenActivity extends FrsipCallScreenActivity {
}
