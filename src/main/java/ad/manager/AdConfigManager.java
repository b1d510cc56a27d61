package ad.manager;

import com.galsavio.teach.ad.entity.PostConfig;
import com.galsavio.teach.user.entity.AdCodeConfig;

import java.util.List;
import java.util.Random;

import app.config.util.DeviceHelper;

/**
 * Holds the ad codes from the app config and chooses which entry of a slot serves a request.
 */
public class AdConfigManager {

    public static volatile AdConfigManager instance;

    public AdCodeConfig adCodeConfig;
    // 插屏展示机会计数
    public int insertCount;
    public final Random random = new Random();

    public static AdConfigManager getInstance() {
        synchronized (AdConfigManager.class) {
            if (instance == null) {
                instance = new AdConfigManager();
            }
            return instance;
        }
    }

    public void setAdCodeConfig(AdCodeConfig adCodeConfig) {
        this.adCodeConfig = adCodeConfig;
        // A new config restarts the show_index count, so the next counted call is chance 1 again.
        insertCount = 0;
    }

    public PostConfig getInsertConfig() {
        return adCodeConfig != null ? choose(adCodeConfig.getAd_insert()) : null;
    }

    /**
     * With count, the call is one more chance to show an interstitial, and the chosen entry comes
     * back only on every show_index-th chance (show_index 1 or less: every chance).
     */
    public PostConfig getInsertConfigChecked(boolean count) {
        PostConfig post = getInsertConfig();
        if (post == null || !count) {
            return post;
        }
        // A chance is counted only when an entry exists, and it counts even when null comes back.
        insertCount++;
        int every = DeviceHelper.getInstance().parseIntOrDefault(post.getShow_index(), 1);
        // An unparsable show_index counts as 1. Example: show_index 3 returns the entry on chances
        // 3, 6, 9 and so on, and null on the others.
        return every <= 1 || insertCount % every == 0 ? post : null;
    }

    public PostConfig getRewardConfig() {
        return adCodeConfig != null ? choose(adCodeConfig.getAd_reward()) : null;
    }

    /**
     * Picks an entry at random, weighted by its prob; when no entry has a positive prob, the
     * first one serves.
     */
    private PostConfig choose(List<PostConfig> posts) {
        if (posts == null || posts.isEmpty()) {
            return null;
        }
        int total = 0;
        for (PostConfig post : posts) {
            total += weight(post);
        }
        if (total <= 0) {
            return posts.get(0);
        }
        // Example: probs 2, 0 and 3 give a total of 5. Points 0 to 1 pick the first entry and 2 to
        // 4 the third, so the zero-weight entry never serves.
        int point = random.nextInt(total);
        for (PostConfig post : posts) {
            point -= weight(post);
            if (point < 0) {
                return post;
            }
        }
        return posts.get(0);
    }

    private int weight(PostConfig post) {
        // A negative or unparsable prob weighs 0.
        return Math.max(0, DeviceHelper.getInstance().parseIntOrDefault(post.getProb(), 0));
    }
}
