package buddy.biased.wizardsquared;

/*
* Holds the app's permission names. In this case, C2D messaging.
* */

public final class Manifest {
    /**
     * Permission name constants, referenced as Manifest.permission.C2D_MESSAGE and prefixed with
     * the app's package name.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "buddy.biased.wizardsquared.permission.C2D_MESSAGE";
    }
}
