package app.config.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galsavio.teach.user.entity.AppConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * 缓存生成的配置文件的工具类
 */
public class AppConfigStore {
  public static volatile AppConfigStore instance;

  public static AppConfigStore getInstance() {
    if (instance == null) {
      synchronized (AppConfigStore.class) {
        if (instance == null) {
          instance = new AppConfigStore();
        }
      }
    }
    return instance;
  }

  public AppConfig loadConfig(Context context) {
    if(context == null){
      return new AppConfig();
    }
    String path = context.getExternalCacheDir().getAbsolutePath()+"/json/app_config.json";
    StringBuffer buffer = new StringBuffer();
    FileInputStream inputStream = null;
    InputStreamReader inputStreamReader = null;
    BufferedReader bufferedReader = null;
    try{
      inputStream = new FileInputStream(path);
      inputStreamReader = new InputStreamReader(inputStream,"UTF-8");
      bufferedReader = new BufferedReader(inputStreamReader);
      String str;
      while ((str = bufferedReader.readLine()) != null){
        buffer.append(str);
      }
      inputStream.close();
      inputStreamReader.close();
      bufferedReader.close();
      String string = buffer.toString();
      if(!TextUtils.isEmpty(string)){
        Gson gson = new Gson();
        return gson.fromJson(string,new TypeToken<AppConfig>(){}.getType());
      }
    }catch (IOException e){
      e.printStackTrace();
    }catch (Throwable e){
      e.printStackTrace();
    }
    return new AppConfig();
  }

  public void saveConfig(Context context, AppConfig config){
    if(context == null || config == null){
      return;
    }
    String fileName = "app_config.json";
    String path = context.getExternalCacheDir().getAbsolutePath()+"/json/"+fileName;
    String parentPath = context.getExternalCacheDir().getAbsolutePath()+"/json/";
    try{
      File parent = new File(parentPath);
      if (!parent.exists())
        parent.mkdirs();
    }catch (Throwable e){
      e.printStackTrace();
    }finally {
      ConfigWriter configWriter = new ConfigWriter(path,new Gson().toJson(config));
      configWriter.start();
    }
  }
  
  public class ConfigWriter extends Thread{
    public String filePath;
    public String content;
    public ConfigWriter(String path,String content){
      this.filePath = path;
      this.content = content;
    }
  
    @Override
    public void run() {
      super.run();
      if(TextUtils.isEmpty(content)){
        return;
      }
      BufferedWriter bufferedWriter = null;
      try{
        File file = new File(filePath);
        if (!file.exists()){
          file.createNewFile();
        }
        bufferedWriter = new BufferedWriter(
            new OutputStreamWriter(new FileOutputStream(file,false)));
        bufferedWriter.write(content);
      }catch (Throwable e){
        e.printStackTrace();
      }finally {
        if(bufferedWriter != null){
          try{
            bufferedWriter.close();
          }catch (Throwable e){
            e.printStackTrace();
          }
        }
      }
    }
  }

}
