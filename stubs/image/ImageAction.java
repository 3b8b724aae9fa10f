// Stands in for the image loader's Action (image.ImageAction in ipc.CallbackHandler), which can't be
// had here: one request going into one ImageView.
package image;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

public class ImageAction {

    public final Picasso dispatcher;
    public final ImageView target;
    public final Request data;
    public final String key;
    public final int errorResId;

    public ImageAction(Picasso dispatcher, ImageView target, Request data, int errorResId) {
        this.dispatcher = dispatcher;
        this.target = target;
        this.data = data;
        this.key = data.key;
        this.errorResId = errorResId;
    }

    public Object getTarget() {
        return target;
    }
}
