package buddy.biased.wizardsquared;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets a ViewAnimator (the game's TextSwitchers) run the platform's own code, as on a device.
 * Robolectric's default shadow keeps the shown child apart from the field that
 * ViewSwitcher.getNextView reads, so every second TextSwitcher.setText showed an empty line.
 */
@Implements(ViewAnimator.class)
public class DeviceViewAnimatorShadow extends ShadowViewGroup {
}
