package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's Platform (a third-party sign-in and share service, not served and not
 * rebuilt): never authorised; asking for the user reports an error to the listener, as the SDK does
 * when the platform's app is not on the device.
 */
public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public boolean isAuthValid() {
        return false;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(getName() + " is not installed"));
        }
    }
}
