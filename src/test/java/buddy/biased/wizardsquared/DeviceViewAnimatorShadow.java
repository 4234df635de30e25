package buddy.biased.wizardsquared;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets ViewAnimator keep its own displayed child, as on a device. Robolectric's shadow of it keeps
 * a count of its own, which ViewSwitcher.getNextView never reads, so a TextSwitcher would write
 * every text into one child while showing the two children in turn.
 */
@Implements(ViewAnimator.class)
public class DeviceViewAnimatorShadow extends ShadowViewGroup {
}
