/*
 * Small helpers behind a lazily created shared instance. They decode a chunk string into text
 * through ChunkDecoder, read a text file from the application's assets, and map a file's extension
 * to a MIME type through Android's MimeTypeMap.
 */
package app.download;

import android.webkit.MimeTypeMap;

import com.galsavio.teach.base.LibApplication;

import lib.codec.ChunkDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtils {
    public static volatile AssetUtils instance;

    /**
     * 获取单例
     * @return
     */
    public static AssetUtils getInstance(){
        synchronized (AssetUtils.class){
            if(instance == null){
                instance = new AssetUtils();
            }
        }

        return instance;
    }

    /**
     * 解码Chunks
     * @param chunks
     * @return
     */
    public String decodeBytes(String chunks){
        // The decoded bytes become a String using the platform default charset.
        return  new String(ChunkDecoder.decode(chunks));
    }

    /**
     * 从assets加载资源文本
     * @param filePath
     * @return
     */
    public  String readAssetText(String filePath) {
        String assetText = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            // The asset path is relative to the assets root. The reader wraps this stream with the
            // default charset, and closing the reader closes the stream.
            InputStream is = LibApplication.getInstance().getContext().getAssets().open(filePath);
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line = "";
            assetText = "";
            // readLine strips line terminators, so lines are joined with no separator: an asset
            // holding "a", newline, "b" yields "ab". An empty asset yields "", while a missing
            // asset or read error yields null.
            while ((line = br.readLine()) != null) {
                assetText += line;
            }
            br.close();
            isr.close();
        } catch (Exception e) {
            e.printStackTrace();

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }

        return assetText;
    }

    /**
     * 获取文件的mime类型
     * @param file
     * @return
     */
    public  String getMimeType(File file) {
        String suffix;
        String name = file.getName();
        // Without a dot, lastIndexOf gives -1 and idx + 1 is 0, so the whole name is looked up:
        // "README" becomes "readme". A trailing dot gives an empty suffix. An unknown extension
        // makes MimeTypeMap return null.
        final int idx = name.lastIndexOf(".");
        suffix = name.substring(idx + 1,name.length());
        suffix = suffix.toLowerCase();
        //suffix已经是小写了
        return  MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
    }
}
