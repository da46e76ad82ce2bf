/*
 * Binds one center-cropped ImageView of fixed height per path, decoding the picture or a video
 * frame on the calling thread each time a cell is bound. Each cell's click listener holds that
 * cell's own path. A video tap starts VideoViewActivity with the path and a saved-list flag. A
 * mode 0 image tap runs DownloadProgresser into the saved images folder, then uses the adapter's
 * handler to have the copy scanned and a toast shown. In mode 1 an image tap does nothing.
 */
package com.mirodex.wt_status_saver.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.mirodex.wt_status_saver.R;
import com.mirodex.wt_status_saver.VideoViewActivity;
import com.mirodex.wt_status_saver.Utils.DownloadProgresser;
import com.mirodex.wt_status_saver.Utils.Listener;
import com.mirodex.wt_status_saver.Utils.SingleMediaScanner;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of status pictures. Mode 0 lists recent statuses, mode 1 saved ones; isImage false lists
 * videos, shown by a frame. A tap on a recent image saves it; a tap on a video plays it.
 */
public class ImageAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> paths;
    int mode;
    boolean isImage;
    /**
     * Bound to the looper of the thread that builds the adapter, normally the main thread, so
     * posts from the download listener run there.
     */
    Handler handler = new Handler();

    public ImageAdapter(Context context, ArrayList<String> paths, int mode, boolean isImage) {
        this.context = context;
        this.paths = paths;
        this.mode = mode;
        this.isImage = isImage;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell already has its size and scale type, so only its picture and listener
        // are set again below.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 300));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        String path = paths.get(position);
        Bitmap bitmap;
        if (isImage) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of the width and height, about one sixteenth of the pixels: a
            // 1080x1920 photo gives a 270x480 bitmap.
            options.inSampleSize = 4;
            bitmap = BitmapFactory.decodeFile(path, options);
        } else {
            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        // A file that can't be read still shows a placeholder, never an empty cell.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(isImage ? R.drawable.no_image : R.drawable.no_video);
        }
        // Set on every bind, so a recycled cell never keeps the path of the item it showed before.
        imageView.setOnClickListener(new CellClickListener(path));
        return imageView;
    }

    class CellClickListener implements View.OnClickListener {

        final String path;

        CellClickListener(String path) {
            this.path = path;
        }

        @Override
        public void onClick(View view) {
            if (!isImage) {
                Intent intent = new Intent(context, VideoViewActivity.class);
                intent.putExtra("path", path);
                // Sent as the string "true" or "false", not a boolean; "true" means the list is
                // the saved one (mode 1).
                intent.putExtra("Is_From", mode == 1 ? "true" : "false");
                context.startActivity(intent);
            } else if (mode == 0) {
                // The same copy as a video download, into the saved images folder.
                new DownloadProgresser(path, new ProgressDialog(context), new Listener() {
                    @Override
                    public void call(final String str) {
                        // The listener may be called off the main thread; posting runs the media
                        // scan of str, the copy's path, and the toast on the handler's looper.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                new SingleMediaScanner(context, new File(str));
                                Toast.makeText(context, "Image Saved", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }, "/StatusSaver/Status Images").execute();
            }
        }
    }
}
