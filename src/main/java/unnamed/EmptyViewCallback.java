/*
 * A ViewListener whose start and end callbacks ignore the view and do nothing.
 */
package unnamed;

import android.view.View;

/**
 * No-op view listener.
 */
public class EmptyViewCallback implements ViewListener {

  @Override
  public void onStart(View view) {}

  @Override
  public void onEnd(View view) {}
}
