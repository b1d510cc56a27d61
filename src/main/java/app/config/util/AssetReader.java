package app.config.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {
  public volatile static AssetReader instance;

  public AssetReader() {}

  public static AssetReader getInstance() {
    synchronized (AssetReader.class) {
      if(instance == null){
        instance = new AssetReader();
      }
      return instance;
    }

  }

  public String readStream(InputStream inputStream) throws Exception {
    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
    String str = null;
    StringBuffer sb = new StringBuffer();
    while ((str = reader.readLine()) != null) {
      sb.append(str + "\n");
    }
    return sb.toString();
  }
}
