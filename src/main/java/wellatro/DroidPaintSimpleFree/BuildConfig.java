package wellatro.DroidPaintSimpleFree;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
