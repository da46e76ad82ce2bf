/*
 * Shows the status images listed in ND_CONSENTS.strUrlOfImages as a grid, or a placeholder image
 * when that list is empty. The list is read only once, in onCreateView, so paths added to it later
 * appear only after the view is built again. The adapter gets 0 and true, where the saved-images
 * screen passes 1 and true over its own list.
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

public class ImagesFragment extends Fragment {

    View view;
    Context context;
    GridView grid;
    ImageView img;
    private ImageAdapter adapter;

    /**
     * Both arguments are ignored; every call returns a fresh fragment with no arguments bundle.
     */
    public static ImagesFragment newInstance(int sectionNumber, String sectionTitle) {
        return new ImagesFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_images, container, false);

        context = getActivity();
        grid = view.findViewById(R.id.grid);
        img = view.findViewById(R.id.img);

        // An empty list shows the placeholder image instead of the grid.
        if (ND_CONSENTS.strUrlOfImages.size() > 0) {
            img.setVisibility(View.GONE);
            // The adapter is handed the shared static list itself, so it sees the same entries
            // that other screens read and fill.
            adapter = new ImageAdapter(context, ND_CONSENTS.strUrlOfImages, 0, true);
            grid.setAdapter(adapter);

        } else {
            img.setVisibility(View.VISIBLE);
        }


        return view;
    }

}
