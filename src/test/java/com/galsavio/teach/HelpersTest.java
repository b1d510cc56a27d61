/*
 * Checks small shared helpers under Robolectric: string loading from the bundled string.json
 * asset, asset reading, MIME lookup, lenient number parsing, the ordered BackgroundExecutor with
 * its shutdown and release cycle, and Parcel round trips of a PostConfig and of a nested
 * ConfigPageBean tree. Each test starts from reset singletons, so state held by objects from
 * getInstance() in one test cannot leak into the next.
 */
package com.galsavio.teach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.galsavio.teach.ad.entity.PostConfig;
import com.galsavio.teach.ad.entity.Strings;
import com.galsavio.teach.main.bean.ConfigPageBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import ad.manager.BackgroundExecutor;
import app.config.util.DeviceHelper;
import app.download.AssetUtils;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test because the helpers are singletons; without the reset, cached
        // state from an earlier test would be reused here.
        TestSupport.resetSingletons();
    }

    @Test
    public void everyStringIsInTheAsset() throws Exception {
        Strings strings = DeviceHelper.getInstance().loadStrings();
        // Reflection reaches every declared field of Strings, and each must hold a non-empty
        // String after loading. Any field left null or empty fails, with that field's name as the
        // message.
        for (Field field : Strings.class.getDeclaredFields()) {
            Object value = field.get(strings);
            assertTrue(field.getName(), value instanceof String && !((String) value).isEmpty());
        }
        // The ad play error text is a format string. Formatting it with one argument must place
        // "x" right after the fixed text, which fixes a single placeholder at its end.
        assertEquals("广告播放失败x", String.format(strings.getAd_play_error(), "x"));
    }

    @Test
    public void assetTextJoinsLinesAndAMissingAssetGivesNull() {
        String text = AssetUtils.getInstance().readAssetText("string.json");
        // No newline survives, so the asset's lines are joined without a separator; the prefix
        // check ties the joined text to the asset's first key.
        assertTrue(text.startsWith("{  \"ad_init_error\""));
        assertFalse(text.contains("\n"));
        // Both helpers must read the same text, and both must return null instead of throwing when
        // the asset is missing.
        assertEquals(text, DeviceHelper.getInstance().readAssetText("string.json"));
        assertNull(AssetUtils.getInstance().readAssetText("missing.json"));
        assertNull(DeviceHelper.getInstance().readAssetText("missing.json"));
    }

    @Test
    public void mimeTypeComesFromTheLowerCasedSuffix() {
        // The suffix is lower-cased before lookup, so "JPG" maps like "jpg". Only the part after
        // the last dot counts, so "app.v2.apk" is an APK, and a name with no dot gives null.
        assertEquals("image/jpeg", AssetUtils.getInstance().getMimeType(new File("photo.JPG")));
        assertEquals("application/vnd.android.package-archive",
                AssetUtils.getInstance().getMimeType(new File("/x/app.v2.apk")));
        assertNull(AssetUtils.getInstance().getMimeType(new File("README")));
    }

    @Test
    public void badNumbersFallBack() {
        DeviceHelper helper = DeviceHelper.getInstance();
        // parseInt accepts only whole decimal integers: "1.5" and null both fall back to 0 instead
        // of throwing, while parseIntOrDefault returns the caller's default, here 7.
        assertEquals(12, helper.parseInt("12"));
        assertEquals(0, helper.parseInt("1.5"));
        assertEquals(0, helper.parseInt(null));
        assertEquals(7, helper.parseIntOrDefault("abc", 7));
        assertEquals(0.0, helper.parseDouble(null), 0);
        assertEquals(0.0, helper.parseDouble("x1"), 0);
        // The grouping comma in "12,3" is rejected, giving 0L, while plain digits such as "3560"
        // parse normally.
        assertEquals(0L, helper.parseLong("12,3"));
        assertEquals(3560L, helper.parseLong("3560"));
    }

    @Test
    public void executorRunsInOrderAndOnlyAReleasedOneStartsAgain() throws Exception {
        // Clearing the static INSTANCE makes getInstance() build a fresh executor for this test.
        BackgroundExecutor.INSTANCE = null;
        BackgroundExecutor executor = BackgroundExecutor.getInstance();
        final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        final CountDownLatch done = new CountDownLatch(20);
        // Twenty tasks each append their own index. The synchronized list lets the worker thread
        // add entries while the test thread reads them afterwards.
        for (int i = 0; i < 20; i++) {
            final int n = i;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    order.add(n);
                    done.countDown();
                }
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The strict 0 to 19 order proves tasks run one at a time in submission order, not merely
        // that all of them complete.
        for (int i = 0; i < 20; i++) {
            assertEquals(i, (int) order.get(i));
        }

        // After shutdownAndRelease the same object still accepts work: a released executor starts
        // again on the next execute.
        executor.shutdownAndRelease();
        final CountDownLatch again = new CountDownLatch(1);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                again.countDown();
            }
        });
        assertTrue(again.await(5, TimeUnit.SECONDS));

        // A plain shutdown keeps the executor stopped, so execute must throw
        // RejectedExecutionException. The finally block releases it so that later use can start it
        // again.
        executor.shutdown();
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                }
            });
            fail("a shut-down executor must reject work");
        } catch (RejectedExecutionException expected) {
        } finally {
            executor.shutdownAndRelease();
        }
    }

    @Test
    public void postConfigTravelsThroughAParcelWithoutProb() {
        // prob is set here but must come back null, because the parcel form carries the other
        // fields and leaves prob out. A null delayed_second must also survive as null.
        PostConfig config = new PostConfig();
        config.ad_source = "8";
        config.ad_type = "4";
        config.ad_code = "b5f2";
        config.prob = "100";
        config.delayed_second = null;
        config.show_index = "2";
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(config, 0);
        parcel.setDataPosition(0);
        PostConfig copy = parcel.readParcelable(PostConfig.class.getClassLoader());
        parcel.recycle();
        assertEquals("8", copy.ad_source);
        assertEquals("4", copy.ad_type);
        assertEquals("b5f2", copy.ad_code);
        assertNull(copy.delayed_second);
        assertEquals("2", copy.show_index);
        assertNull(copy.prob);
    }

    @Test
    public void configPageTravelsThroughAParcelWithItsChildren() {
        // A root with two children: "leaf" keeps a null child list and "branch" gets an empty one,
        // and the copy must keep these two cases apart.
        ConfigPageBean page = page("index");
        page.son_page = new ArrayList<>();
        page.son_page.add(page("leaf"));
        page.son_page.add(page("branch"));
        page.son_page.get(1).son_page = new ArrayList<>();
        Parcel parcel = Parcel.obtain();
        page.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // After reading through CREATOR, the read position must land exactly on the data size, so
        // reading consumes everything the write produced, nested children included.
        ConfigPageBean copy = ConfigPageBean.CREATOR.createFromParcel(parcel);
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        // Comparing toString output covers whatever fields toString prints; the selector flag and
        // the two child lists are also checked on their own.
        assertEquals(page.toString(), copy.toString());
        assertTrue(copy.son_page.get(1).selector);
        assertNull(copy.son_page.get(0).son_page);
        assertTrue(copy.son_page.get(1).son_page.isEmpty());
    }

    /**
     * Every string field gets the page name as its prefix, so a field swapped during parceling
     * shows up with the wrong prefix. The number-like fields get the same fixed values on every
     * page.
     */
    private static ConfigPageBean page(String name) {
        ConfigPageBean page = new ConfigPageBean();
        page.type = name + "_type";
        page.text = name + "_text";
        page.target_id = name + "_target";
        page.img_url = name + "_img";
        page.width = "1";
        page.height = "2";
        page.show_index = "3";
        page.icon = name + "_icon";
        page.open_url = name + "_url";
        page.sub_title = name + "_sub";
        page.icon_check = name + "_check";
        page.filter_type = name + "_filter";
        page.params = name + "_params";
        page.selector = true;
        page.hot_img = name + "_hot";
        return page;
    }
}
