package ads.core.sdk.handle;

/**
 * A loaded ad that holds resources until released.
 */
public interface AdHandle {

    void release();
}
