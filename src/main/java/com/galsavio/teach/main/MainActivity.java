/*
 * Runs the index screen as a chain of callbacks. start asks for host info, login runs on either
 * outcome, and once a session exists loadConfig and then presenter.loadIndex run. The status view
 * also serves as a retry button, since tapping it reruns start from the top. The presenter reports
 * back through the IndexContract.View methods, and the adapter sends unlock requests to
 * onUnlockRequested. StorageDirs calls update, which reloads the index on a VIP unlock event.
 * onDestroy detaches both presenters and removes the observer.
 */
package com.galsavio.teach.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galsavio.teach.R;
import com.galsavio.teach.ad.entity.PostConfig;
import com.galsavio.teach.common.model.IndexGridLayoutManager;
import com.galsavio.teach.main.adapter.IndexAdapter;
import com.galsavio.teach.main.bean.IndexData;
import com.galsavio.teach.user.entity.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import ad.callback.ResultCallback;
import ad.manager.VideoAdLauncher;
import app.api.url.ApiUrls;
import app.config.util.ApkTypeReporter;
import app.config.util.AppConfigStore;
import app.config.util.DeviceHelper;
import app.dialog.Constants;
import app.dialog.DeblockingDialog;
import app.dialog.IndexContract;
import app.dialog.IndexPresenter;
import app.dialog.VipDialog;
import app.download.AppsManager;
import app.download.StorageDirs;
import app.user.presenter.UserPresenter;
import app.user.session.UserManager;
import rx.functions.Action1;

/**
 * The index page: asks the portal for the API host, logs in by device when no session is kept,
 * fetches and keeps the app config, then shows the index rows and answers their unlock requests.
 */
public class MainActivity extends AppCompatActivity implements IndexContract.View,
        IndexAdapter.OnIndexActionListener, Observer {

    public final IndexPresenter presenter = new IndexPresenter();
    public final UserPresenter userPresenter = new UserPresenter();
    /**
     * Starts empty, and showIndex(List) swaps the rows in.
     */
    public final IndexAdapter adapter = new IndexAdapter(new ArrayList<IndexData>());
    public TextView tipsView;
    /**
     * Shows the loading text or an error message and is hidden once rows arrive. Tapping it
     * retries the whole start sequence.
     */
    public TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        statusView = (TextView) findViewById(R.id.tv_content);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.index_list);
        // Four columns, vertical, not reversed.
        list.setLayoutManager(new IndexGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        adapter.setListener(this);
        list.setAdapter(adapter);
        // Attached before start() runs the chain that ends in presenter.loadIndex.
        presenter.attachView(this);
        // Registered here and removed in onDestroy, so update only arrives while this activity
        // exists.
        StorageDirs.getInstance().addObserver(this);
        new ApkTypeReporter().reportApkType();
        start();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        userPresenter.detachView();
        StorageDirs.getInstance().removeObserver(this);
        super.onDestroy();
    }

    /**
     * A failed host lookup keeps the host in use and goes on to the login.
     */
    private void start() {
        showLoadingView();
        userPresenter.getHostInfo(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                login();
            }

            @Override
            public void onFailure(int code, String message) {
                login();
            }
        });
    }

    private void login() {
        // Rereads the stored user first, so a session kept from an earlier run skips the device
        // login.
        UserManager.getInstance().refreshLocalUser();
        if (UserManager.getInstance().isLoggedIn()) {
            loadConfig();
            return;
        }
        UserManager.getInstance().loginByDevice(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                loadConfig();
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed login stops the chain. Its message stays on the status view until the
                // view is tapped.
                showErrorView(code, message);
            }
        });
    }

    /**
     * A config that can't be fetched leaves the kept one in use.
     */
    private void loadConfig() {
        userPresenter.getAppConfig(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                // The fresh config is put in memory and in storage before the index loads. Later
                // reads, such as onNeedLogin's vip_style, then see the new values.
                AppsManager.getInstance().setConfig((AppConfig) object);
                AppConfigStore.getInstance().saveConfig(MainActivity.this, (AppConfig) object);
                presenter.loadIndex();
            }

            @Override
            public void onFailure(int code, String message) {
                // Sets the config already held back into AppsManager. The index loads either way.
                AppsManager.getInstance().setConfig(AppsManager.getInstance().getConfig());
                presenter.loadIndex();
            }
        });
    }

    @Override
    public void showLoadingView() {
        statusView.setText(DeviceHelper.getInstance().loadStrings().getText_loading());
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showIndex(String state, String last_tips, String unlock_tips) {
        // For example, last_tips "A" with unlock_tips "B" gives "A\nB". An empty last_tips gives
        // just "B" with no leading break, and an empty unlock_tips leaves "A".
        StringBuilder tips = new StringBuilder(DeviceHelper.getInstance().emptyIfNull(last_tips));
        if (!TextUtils.isEmpty(unlock_tips)) {
            tips.append(tips.length() > 0 ? "\n" : "").append(unlock_tips);
        }
        tipsView.setText(tips);
    }

    @Override
    public void showIndex(List<IndexData> rows) {
        // Hides the loading or error text as soon as rows arrive.
        statusView.setVisibility(View.GONE);
        adapter.setNewData(rows);
    }

    @Override
    public void complete() {
    }

    /**
     * A session the server no longer knows is dropped, so the tap that retries logs in again.
     */
    @Override
    public void showErrorView(int code, String message) {
        // Only the invalid-token code logs out; every other error keeps the session.
        if (code == ApiUrls.codeTokenInvalid) {
            UserManager.getInstance().logout();
        }
        statusView.setText(message);
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNeedLogin() {
        String vipStyle = AppsManager.getInstance().getConfig().getVip_style();
        // An empty or "0" vip_style shows the unlock dialog. Any other value shows the VIP dialog,
        // whose close callback only dismisses it.
        if (TextUtils.isEmpty(vipStyle) || "0".equals(vipStyle)) {
            new DeblockingDialog(this).show();
        } else {
            VipDialog.create(this).setCallback(new VipDialog.DialogCallback() {
                @Override
                public void onClose(View root, VipDialog dialog) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    @Override
    public void onUnlockRequested(final String key) {
        VideoAdLauncher.getInstance().launchVideoSimple(Constants.codeFour, Constants.codeOne, null)
                .subscribe(new Action1<PostConfig>() {
                    @Override
                    public void call(PostConfig post) {
                        // Unlocks only when a PostConfig with a non-empty ad code arrives. A null
                        // or code-less config leaves the row as it was.
                        if (post != null && !TextUtils.isEmpty(post.getAd_code())) {
                            presenter.loadAdIndex(key, post.getAd_source(), post.getAd_type(), post.getAd_code());
                        }
                    }
                });
    }

    @Override
    public void update(Observable observable, Object event) {
        // Other events are ignored. equals is called on the constant, so a null event simply fails
        // the check.
        if (Constants.observerVipUnlock.equals(event)) {
            presenter.loadIndex();
        }
    }
}
