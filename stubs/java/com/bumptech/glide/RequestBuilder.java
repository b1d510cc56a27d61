// Stand-in for Glide's request builder (as renamed by this app's build): Y0(width, height) downloads
// the URL into cacheDir/image_cache/ on a background thread and returns a Future of the file.
package com.bumptech.glide;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestBuilder {

    private final Context context;
    private final OkHttpClient client;
    private final ExecutorService executor;
    private final String url;

    RequestBuilder(Context context, OkHttpClient client, ExecutorService executor, String url) {
        this.context = context;
        this.client = client;
        this.executor = executor;
        this.url = url;
    }

    /**
     * Downloads the original file; the size is not used since nothing is decoded. The future
     * fails with an ExecutionException on a bad URL, an HTTP error or an IO failure.
     */
    public Future<File> Y0(int width, int height) {
        return executor.submit(new Callable<File>() {
            @Override
            public File call() throws IOException {
                return download();
            }
        });
    }

    private File download() throws IOException {
        if (url == null || url.length() == 0) {
            throw new IOException("empty url");
        }
        File dir = new File(context.getCacheDir(), "image_cache");
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, fileNameFor(url));
        if (target.isFile() && target.length() > 0) {
            return target;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            throw new IOException("bad url: " + url, e);
        }
        // A temp file of its own per download, so two requests for one URL do not collide.
        File temp = File.createTempFile(target.getName(), ".tmp", dir);
        try {
            Response response = client.newCall(request).execute();
            try {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                InputStream in = body.byteStream();
                try {
                    OutputStream out = new FileOutputStream(temp);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            } finally {
                response.close();
            }
        } catch (IOException e) {
            temp.delete();
            throw e;
        }
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("cannot move download to " + target);
        }
        return target;
    }

    private static String fileNameFor(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(url.hashCode());
        }
    }
}
