/*
 * Tests AdTopOnManager's banner, native and splash loading against the TopOn SDK under
 * Robolectric. Listeners record each outcome as a string in events, or the loaded view in banners,
 * so a test compares the callback order as one list. idle() drains the main looper, where loads
 * complete. Anything asserted before it was delivered synchronously. setUp resets singletons so a
 * held splash does not carry over between tests.
 */
package com.galsavio.teach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATSDK;
import com.anythink.nativead.api.ATNative;
import com.anythink.splashad.api.ATSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.listener.BannerAdListener;
import ad.listener.SplashAdListener;
import ad.manager.AdTopOnManager;
import app.config.util.DeviceHelper;

@RunWith(RobolectricTestRunner.class)
public class BannerNativeSplashAdTest {

    private final List<String> events = new ArrayList<>();
    private final List<ATBannerView> banners = new ArrayList<>();
    private ATSplashAd splash;
    private ATNative nativeAd;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        // A created, started and resumed activity that hosts the ads.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static AdTopOnManager ads() {
        return AdTopOnManager.getInstance();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final BannerAdListener bannerListener = new BannerAdListener() {
        @Override
        public void onTopOnBannerLoaded(ATBannerView bannerView) {
            banners.add(bannerView);
        }

        @Override
        public void onTopOnNativeLoaded(ATNative loaded) {
            nativeAd = loaded;
            // A null native is recorded as its own event.
            events.add(loaded != null ? "native" : "native null");
        }

        @Override
        public void onError(int code, String message) {
            events.add(code + " " + message);
        }
    };

    private SplashAdListener splashListener(final String name) {
        return new SplashAdListener() {
            @Override
            public void onSuccess(ATSplashAd splashAd) {
                splash = splashAd;
                events.add(name);
            }

            @Override
            public void onError(int code, String message) {
                events.add(code + " " + message);
            }
        };
    }

    @Test
    public void bannerLoadsWithItsSizeInDip() {
        // Height 0 is expected to give WRAP_CONTENT and height 50 a fixed height, both converted
        // from dip, like the width.
        ads().loadBanner(activity, "b1", 320, 0, bannerListener);
        ads().loadBanner(activity, "b2", 320, 50, bannerListener);
        idle();
        assertEquals(2, banners.size());
        ViewGroup.LayoutParams wrap = banners.get(0).getLayoutParams();
        ViewGroup.LayoutParams fixed = banners.get(1).getLayoutParams();
        assertEquals(DeviceHelper.getInstance().dipToPixels(320), wrap.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, wrap.height);
        assertEquals(DeviceHelper.getInstance().dipToPixels(50), fixed.height);
    }

    @Test
    public void missingPlacementIsReportedWithoutARequest() {
        // An empty or null placement id gives three code-0 errors with the empty-placement
        // message, in call order. No splash is kept.
        ads().loadBanner(activity, "", 320, 0, bannerListener);
        ads().loadNative(activity, null, 320, 0, bannerListener);
        ads().loadSplash("", splashListener("splash"));
        idle();
        assertEquals("[0 广告位ID为空, 0 广告位ID为空, 0 广告位ID为空]", events.toString());
        assertNull(ads().getSplashAd());
    }

    @Test
    public void nativeNeedsALiveActivityAndTakesItsWidthLessThePadding() throws Exception {
        // A null activity and a finishing one each get code 0 with the missing-context message.
        // Only the live activity loads.
        ads().loadNative(null, "n1", 320, 0, bannerListener);
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        finishing.finish();
        ads().loadNative(finishing, "n1", 320, 0, bannerListener);
        ads().loadNative(activity, "n1", 720, 10, bannerListener);
        idle();
        assertEquals("[0 广告上下文为空, 0 广告上下文为空, native]", events.toString());
        Field extra = ATNative.class.getDeclaredField("localExtra");
        extra.setAccessible(true);
        // For example, width 720 with padding 10 gives key_width = 720 - 2 * dipToPixels(10): the
        // width is used as given and only the padding is converted. The value is read from the
        // ad's localExtra map by reflection.
        assertEquals(720 - 2 * DeviceHelper.getInstance().dipToPixels(10), ((Map<?, ?>) extra.get(nativeAd)).get("key_width"));
    }

    @Test
    public void heldSplashIsHandedBackWithoutANewRequest() {
        ads().loadSplash("s1", splashListener("first"));
        idle();
        ATSplashAd first = splash;
        // The second request gets the held splash at once. Its event shows up before idle(), and
        // idling adds nothing, so no new load ran.
        ads().loadSplash("s1", splashListener("second"));
        assertEquals("[first, second]", events.toString());
        idle();
        assertEquals("[first, second]", events.toString());
        assertSame(first, splash);
        assertSame(first, ads().getSplashAd());
    }

    @Test
    public void sdkFailuresReachTheListenersAndDropTheSplash() {
        // Initialising with an empty app id makes all three loads fail with code 2001, and the
        // splash failure leaves getSplashAd null.
        ATSDK.init(RuntimeEnvironment.getApplication(), "", "");
        ads().loadBanner(activity, "b1", 320, 0, bannerListener);
        ads().loadNative(activity, "n1", 320, 0, bannerListener);
        ads().loadSplash("s1", splashListener("splash"));
        idle();
        String error = "2001 SDK not initialized with an app id";
        assertEquals("[" + error + ", " + error + ", " + error + "]", events.toString());
        assertNull(ads().getSplashAd());
    }
}
