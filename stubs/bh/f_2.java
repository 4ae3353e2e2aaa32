package bh;

import com.bumptech.glide.request.RequestOptions;

/** Stand-in for the image loader's request options, handed on to Glide 4.8.0: f() centerCrop, a(int) placeholder. */
public class f_2 {
    public RequestOptions requestOptions = new RequestOptions();

    public f_2 f() {
        requestOptions = requestOptions.centerCrop();
        return this;
    }

    public f_2 a(int placeholderId) {
        requestOptions = requestOptions.placeholder(placeholderId);
        return this;
    }
}
