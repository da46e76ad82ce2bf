/*
 * Shows the status videos in ND_CONSENTS.strUrlOfVideos as a grid, or the no_video image when that
 * list is empty. The list is checked only once, when the view is created. The adapter gets 0 and
 * false, where the images screen passes 0 and true and the saved-videos screen passes 1 and false.
 */
package com.mirodex.wt_status_saver.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.mirodex.wt_status_saver.Adapter.ImageAdapter;
import com.mirodex.wt_status_saver.R;
import com.mirodex.wt_status_saver.Utils.ND_CONSENTS;

public class VideosFragment extends Fragment {

    View view;
    Context context;
    GridView grid;
    ImageView img;
    private ImageAdapter adapter;

    /**
     * Both arguments are ignored, and the new fragment carries no arguments.
     */
    public static VideosFragment newInstance(int sectionNumber, String sectionTitle) {
        return new VideosFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_images, container, false);

        context = getActivity();
        grid = view.findViewById(R.id.grid);
        img = view.findViewById(R.id.img);

        if (ND_CONSENTS.strUrlOfVideos.size() > 0) {
            img.setVisibility(View.GONE);
            // The adapter shares the static list rather than a copy of it.
            adapter = new ImageAdapter(context, ND_CONSENTS.strUrlOfVideos, 0, false);
            grid.setAdapter(adapter);
        }else{
            // The layout is shared with the image screens, so the video placeholder must be set
            // here.
            img.setImageResource(R.drawable.no_video);
            img.setVisibility(View.VISIBLE);
        }


        return view;
    }
}
