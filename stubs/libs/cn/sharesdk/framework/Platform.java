// Stand-in for ShareSDK (cn.sharesdk.framework), written for this project because the SDK is not
// served by any registry. It holds only the members the app calls.
package cn.sharesdk.framework;

/** A place to share to; share() reports its outcome to the PlatformActionListener. */
public abstract class Platform {

    /** ShareParams share type: an image. */
    public static final int SHARE_IMAGE = 2;

    private PlatformActionListener mListener;

    public PlatformActionListener getPlatformActionListener() {
        return mListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /** Shares params; the listener, if set, gets onComplete, onError or onCancel. */
    public abstract void share(ShareParams params);

    /** What to share. */
    public static class ShareParams {

        private int mShareType;
        private String mImageUrl;

        public int getShareType() {
            return mShareType;
        }

        public void setShareType(int shareType) {
            mShareType = shareType;
        }

        public void setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
        }
    }
}
