package bh;

import com.bumptech.glide.request.RequestOptions;

/**
 * Stand-in for the image loader's request options under the name the screens call, handed on to
 * Glide 4.8.0: new f_2() is new RequestOptions, f() centerCrop, a(int) placeholder.
 */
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
