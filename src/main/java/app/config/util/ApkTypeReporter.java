package app.config.util;

import android.text.TextUtils;

import com.galsavio.teach.base.LibApplication;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import app.api.url.ApiUrls;
import app.download.AppInitUtils;
import app.network.client.HttpClientHolder;
import app.network.request.RequestUtils;

public class ApkTypeReporter {

  public ApkTypeReporter() {

  }

  public void reportApkType(){
    String apkType = AppInitUtils.getInstance().getApkType(LibApplication.getInstance().getContext());
    if(!TextUtils.isEmpty(apkType)){
      new Thread(){
        @Override
        public void run() {
          super.run();
          try{
            Map<String, String> params = new HashMap<String, String>();
            params.put("apk_type", apkType);
            Request api = RequestUtils.requestBuilder(RequestUtils.appendParams(ApiUrls.getInstance().getReportNodeUrl(), params)).get().build();
            HttpClientHolder.ensureInitialized();
            Response response = HttpClientHolder.okHttpClient.newCall(api).execute();
            if (response.isSuccessful()) {
              AppLog.verbose("TypeReport", "code:" + response.code() + ",body:" + response.body().string());
            } else {
              response.close();
            }

          }catch (Throwable e){
            e.printStackTrace();
          }
        }
      }.start();
    }
  }



}
