// Stands in for the image loader's BitmapHunter (image.BatchedAction in ipc.CallbackHandler), which
// can't be had here: fetches and decodes one image on a background thread for its action and the
// actions that joined it, then hands itself back to the loader for delivery.
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Response;

public class BatchedAction implements Runnable {

    public final Picasso dispatcher;
    public final ImageAction action;
    public ArrayList actions;
    public final Request data;
    public Exception exception;
    public Bitmap result;
    // where the image came from: 2 disk, 3 network
    public int loadedFrom;

    public BatchedAction(Picasso dispatcher, ImageAction action) {
        this.dispatcher = dispatcher;
        this.action = action;
        this.data = action.data;
    }

    @Override
    public void run() {
        // There is no retry, unlike the real hunter, which retries failed network loads.
        try (Response response = dispatcher.downloader.load(data.uri)) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + data.uri);
            }
            byte[] bytes = response.body().bytes();
            // Decodes at full size before scaling, where the real hunter decodes with a sample
            // size.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                throw new IOException("Failed to decode " + data.uri);
            }
            result = data.targetWidth == 0 ? bitmap : resize(bitmap);
            loadedFrom = response.cacheResponse() != null ? 2 : 3;
        } catch (Exception e) {
            exception = e;
        }
        dispatcher.complete(this);
    }

    // centerInside keeps the aspect ratio inside the target size; without it the image fills it.
    private Bitmap resize(Bitmap bitmap) {
        int width = data.targetWidth;
        int height = data.targetHeight;
        if (data.centerInside) {
            float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
