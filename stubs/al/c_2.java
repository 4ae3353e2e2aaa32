package al;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import bh.f_2;

/** Stand-in for the image loader the screens call, handed on to Glide 4.8.0: a(Context) with, f() asBitmap, a(String) load, a(f_2) apply, a(ImageView) into. */
public class c_2 {
    private final RequestManager requestManager;
    private RequestBuilder<?> requestBuilder;

    private c_2(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static c_2 a(Context context) {
        return new c_2(Glide.with(context));
    }

    public c_2 f() {
        requestBuilder = requestManager.asBitmap();
        return this;
    }

    public c_2 a(String model) {
        requestBuilder = (requestBuilder == null ? requestManager.asDrawable() : requestBuilder).load(model);
        return this;
    }

    public c_2 a(f_2 options) {
        requestBuilder = requestBuilder.apply(options.requestOptions);
        return this;
    }

    public void a(ImageView imageView) {
        requestBuilder.into(imageView);
    }
}
