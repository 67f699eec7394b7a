/*
 * Sets up elevation for views. One method gives a view a bounds-shaped outline for its shadow.
 * Another builds a state list animator that moves elevation by enabled and lift state. A third
 * loads an animator from the view's stateListAnimator attribute.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.R;
import com.google.android.material.internal.ThemeEnforcement;

public class ElevationUtils {
  public static final int[] STATE_LIST_ANIMATOR_ATTRS = {android.R.attr.stateListAnimator};

  public static void setBoundsOutline(View view) {
    view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
  }

  public static void applyElevation(View view, float elevation) {
    final int animationDuration =
        view.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
    final StateListAnimator stateListAnimator = new StateListAnimator();

    // States are matched in the order they are added, so this entry must come first. An enabled,
    // liftable view that is not lifted gets zero elevation, and the minus sign requires
    // state_lifted to be absent.
    stateListAnimator.addState(
        new int[] {
          android.R.attr.enabled, R.attr.state_liftable, -R.attr.state_lifted,
        },
        ObjectAnimator.ofFloat(view, "elevation", 0).setDuration(animationDuration));

    // Every other enabled view, whether lifted or not liftable, animates to the given elevation.
    stateListAnimator.addState(
        new int[] {android.R.attr.enabled},
        ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(animationDuration));

    // The empty state set matches whatever is left, which means disabled views, and these drop to
    // zero at once with a duration of 0.
    stateListAnimator.addState(
        new int[] {}, ObjectAnimator.ofFloat(view, "elevation", 0).setDuration(0));

    view.setStateListAnimator(stateListAnimator);
  }

  public static void loadStateListAnimator(
      View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    Context context = view.getContext();
    TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs, STATE_LIST_ANIMATOR_ATTRS, defStyleAttr, defStyleRes);
    try {
      // Index 0 is the only attribute in STATE_LIST_ANIMATOR_ATTRS. Without a value, the view
      // keeps its current animator.
      if (a.hasValue(0)) {
        view.setStateListAnimator(
            AnimatorInflater.loadStateListAnimator(context, a.getResourceId(0, 0)));
      }
    } finally {
      // The TypedArray is recycled in finally, so it goes back to the pool even if loading the
      // animator throws.
      a.recycle();
    }
  }
}
