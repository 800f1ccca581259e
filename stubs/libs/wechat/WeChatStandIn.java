// Stand-in for WeChat's SDK and app (sign-in and share). WeChat is a sign-in/share service and is not
// rebuilt here: sign-in hands back the identity of the WeChat user on this device, and a share request is
// received and kept, so the app's WeChat login and share paths run.
package wechat;

import java.util.ArrayList;
import java.util.List;

public final class WeChatStandIn {

    /** The identity WeChat hands to an app after the user allows sign-in. */
    public static final class Identity {
        public final String openId;
        public final String nickName;
        public final String headImg;

        public Identity(String openId, String nickName, String headImg) {
            this.openId = openId;
            this.nickName = nickName;
            this.headImg = headImg;
        }
    }

    /** A web page shared to a friend chat or to moments. */
    public static final class ShareRequest {
        public final String title;
        public final String description;
        public final String thumbUrl;
        public final String webUrl;
        public final boolean toMoments;

        public ShareRequest(String title, String description, String thumbUrl, String webUrl, boolean toMoments) {
            this.title = title;
            this.description = description;
            this.thumbUrl = thumbUrl;
            this.webUrl = webUrl;
            this.toMoments = toMoments;
        }
    }

    private static Identity deviceUser = new Identity("wx-device-user", "微信用户", "");
    private static final List<ShareRequest> received = new ArrayList<>();

    private WeChatStandIn() {
    }

    /** Signs in with the WeChat user of this device. */
    public static Identity authorize() {
        return deviceUser;
    }

    /** Changes the WeChat user of this device (another account signed in to WeChat). */
    public static void signInToWeChat(Identity identity) {
        deviceUser = identity;
    }

    /**
     * Unlike WeChat, nothing is delivered. Each request is only kept in received, which is never
     * cleared.
     */
    public static void share(ShareRequest request) {
        received.add(request);
    }

    public static List<ShareRequest> receivedShares() {
        return received;
    }
}
