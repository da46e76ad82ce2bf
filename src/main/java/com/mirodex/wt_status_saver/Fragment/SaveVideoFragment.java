/*
 * Shows the saved videos in ND_CONSENTS.strSavedUrlOfVideos as a grid, or the no_video image when
 * that list is empty. The grid, context and adapter are static so that the static setData can
 * rebuild the grid from outside the fragment. setData relies on onCreateView having set grid and
 * context first. The adapter gets 1 and false, where the saved-images screen passes 1 and true.
 */
package com.mirodex.wt_status_saver.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.mirodex.wt_status_saver.Adapter.ImageAdapter;
import com.mirodex.wt_status_saver.R;
import com.mirodex.wt_status_saver.Utils.ND_CONSENTS;

public class SaveVideoFragment extends Fragment {

    public static GridView grid;
    View view;
    static Context context;
    ImageView img;
    Handler handler;
    public static ImageAdapter adapter;


    public static SaveVideoFragment newInstance(int sectionNumber, String sectionTitle) {
        return new SaveVideoFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_images, container, false);

        // Stored in a static field so that setData, which has no instance, can pass it to the
        // adapter.
        context = getActivity();

        handler = new Handler();

        grid = view.findViewById(R.id.grid);
        img = view.findViewById(R.id.img);

        if (ND_CONSENTS.strSavedUrlOfVideos.size() > 0) {
            img.setVisibility(View.GONE);
            // getActivity is null when detached, which would leave the adapter without a context.
            if(getActivity()!=null) {
                setData();
            }
        }else{
            // The shared layout's placeholder is swapped for the video one before it is shown.
            img.setImageResource(R.drawable.no_video);
            img.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Unlike the saved-images version, it makes no notifyDataSetChanged call; setAdapter alone
     * makes the grid draw the new adapter's items.
     */
    public static void setData(){
        adapter = new ImageAdapter(context, ND_CONSENTS.strSavedUrlOfVideos, 1, false);
        grid.setAdapter(adapter);
    }
}
