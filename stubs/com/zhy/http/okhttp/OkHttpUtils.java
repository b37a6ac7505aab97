// Stand-in for the okhttputils library (com.zhy.http.okhttp): the builders the app calls (post a string, post form
// params with files as multipart, get), each sent by OkHttp 3; the callback runs on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class PostStringBuilder {
        private String url;
        private String content;
        private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

        public PostStringBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        public PostStringBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(url, RequestBody.create(mediaType, content == null ? "" : content));
        }
    }

    public static class PostFormBuilder {
        private String url;
        private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Each call adds its own part, so a repeated key is sent twice, while the library keeps
         * params in a map where a repeated key replaces the earlier value.
         */
        public PostFormBuilder addParams(String key, String value) {
            body.addFormDataPart(key, value);
            return this;
        }

        public PostFormBuilder addFile(String name, String filename, File file) {
            // Every file goes as application/octet-stream here, while the library guesses the type
            // from the file name.
            body.addFormDataPart(name, filename, RequestBody.create(MediaType.parse("application/octet-stream"), file));
            return this;
        }

        /**
         * The body is always multipart here, even with no file, while the library sends params
         * without files as a URL-encoded form.
         */
        public RequestCall build() {
            return new RequestCall(url, body.build());
        }
    }

    public static class GetBuilder {
        private String url;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(url, null);
        }
    }

    public static class RequestCall {
        private final String url;
        private final RequestBody body;

        RequestCall(String url, RequestBody body) {
            this.url = url;
            this.body = body;
        }

        /**
         * Only onError and onResponse are called here, while the library also calls the callback's
         * onBefore and onAfter on the main thread.
         */
        public void execute(final StringCallback callback) {
            final Call call;
            try {
                Request.Builder builder = new Request.Builder().url(url);
                call = CLIENT.newCall((body == null ? builder.get() : builder.post(body)).build());
            } catch (final Exception e) {
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(null, e);
                    }
                });
                return;
            }
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, final IOException e) {
                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e);
                        }
                    });
                }

                @Override
                public void onResponse(Call c, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response's code is : " + response.code());
                        }
                        final String text = response.body().string();
                        HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(text);
                            }
                        });
                    } catch (IOException e) {
                        onFailure(c, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
