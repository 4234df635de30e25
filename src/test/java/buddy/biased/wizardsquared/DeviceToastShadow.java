package buddy.biased.wizardsquared;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Gives a toast the platform's own view, as a device does for an app that targets SDK 29 or
 * lower, so that MainActivity.colorToast can style it.
 */
@Implements(Toast.class)
public class DeviceToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        Resources system = Resources.getSystem();
        View view = LayoutInflater.from(context).inflate(
                system.getIdentifier("transient_notification", "layout", "android"), null);
        ((TextView) view.findViewById(android.R.id.message)).setText(text);
        toast.setView(view);
        return toast;
    }
}
