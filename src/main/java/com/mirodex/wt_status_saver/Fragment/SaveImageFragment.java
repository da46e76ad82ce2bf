/*
 * Shows the saved images in ND_CONSENTS.strSavedUrlOfImages as a grid, or a placeholder when that
 * list is empty. The grid, adapter, view and context are static so that the static setData can
 * rebuild the grid from outside this fragment without holding an instance. setData needs
 * onCreateView to have run first, because it reads the static grid and context that onCreateView
 * sets. A second instance overwrites these statics, so setData then acts on the grid built most
 * recently.
 */
package com.mirodex.wt_status_saver.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.mirodex.wt_status_saver.Adapter.ImageAdapter;
import com.mirodex.wt_status_saver.R;
import com.mirodex.wt_status_saver.Utils.ND_CONSENTS;

public class SaveImageFragment extends Fragment {

    /**
     * Shared across all instances; each onCreateView replaces them with its own view's objects.
     */
    public static GridView grid;
    public static ImageAdapter adapter;
    public static View view;
    public static Context context;
    ImageView img;

    public static SaveImageFragment newInstance(int sectionNumber, String sectionTitle) {
        return new SaveImageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_images, container, false);
        context = getActivity();
        grid = view.findViewById(R.id.grid);
        img = view.findViewById(R.id.img);

        if (ND_CONSENTS.strSavedUrlOfImages.size() > 0) {
            img.setVisibility(View.GONE);

            // getActivity is null when the fragment is not attached, and setData needs that
            // activity as the adapter's context.
            if(getActivity()!=null) {
                setData();
            }

        } else {

            // Keeps the layout's default placeholder image, unlike the video screens, which first
            // set no_video.
            img.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Builds a new adapter over the current saved-image list each time, so a caller can refresh
     * the grid after that list has changed.
     */
    public static void setData(){

        adapter = new ImageAdapter(context, ND_CONSENTS.strSavedUrlOfImages,1, true);
        grid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("hiiiiiiiiiiiiiii","hiiiiiiiiiiiiiiiiiiiiii");

    }
}
