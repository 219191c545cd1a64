package com.ZalbeBex.Menshirtphoto;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Arrays;

/**
 * The home screen's "Images" page: the creations that CamActivity saved, newest first, as a grid of
 * thumbnails, or a short text when there are none. Their paths are kept in Const.listString.
 */
public class Creations extends Fragment {

    private GridView grid;
    private TextView empty;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.creations, container, false);
        grid = view.findViewById(R.id.grid);
        empty = view.findViewById(R.id.empty);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again whenever the home screen comes back, so a creation just saved shows.
        File[] files = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.endsWith(".png"));
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        Const.listString.clear();
        for (File file : files) {
            Const.listString.add(file.getPath());
        }
        empty.setVisibility(Const.listString.isEmpty() ? View.VISIBLE : View.GONE);
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        grid.setAdapter(new ArrayAdapter<String>(requireContext(), 0, Const.listString) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(Creations.this).load(getItem(position)).into(image);
                return image;
            }
        });
    }
}
