/*
 * Shows one PatternItem and downloads its zip on a shared single background thread, then hands the
 * result back on the main thread. The click handler resolves the pattern folder on the main
 * thread. download writes the zip into a folder named after it and unpacks the entries flat beside
 * it. onDownloaded then either reports an error, or passes the zip path to onSelected and pops the
 * screen. deleteFolder is also used by the delete list to remove a pack.
 */
package com.elvalia.pattern;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import app.gradient3.PatternItem;
import res.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One online pattern pack: its name, preview and icons, and a download button. The pack's zip is
 * saved in its own folder of the pattern folder and its pictures are unpacked beside it; the zip's
 * path then goes to the selection listener and the screen closes. A failed download leaves nothing
 * behind and says so.
 */
public class PatternDetailFragment extends Fragment {

    /**
     * One thread serves all instances, so downloads run one after another.
     */
    private static final ExecutorService DOWNLOADS = Executors.newSingleThreadExecutor();

    public PatternItem pattern;
    public PatternOnlineFragment.PatternSelectionListener selectionListener;
    public OkHttpClient httpClient = new OkHttpClient();

    public void setPattern(PatternItem pattern, PatternOnlineFragment.PatternSelectionListener listener) {
        this.pattern = pattern;
        this.selectionListener = listener;
    }

    public void setSelectionListener(PatternOnlineFragment.PatternSelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pattern_detail, container, false);
        // Without a pattern, the layout is returned empty, with no list and no download handler.
        if (pattern == null) {
            return view;
        }
        ((TextView) view.findViewById(R.id.pattern_detail_title)).setText(pattern.title);
        Picasso.get().load(pattern.previewUrl).placeholder(R.drawable.pattern_place_holder)
                .into((ImageView) view.findViewById(R.id.pattern_detail_preview));
        RecyclerView icons = view.findViewById(R.id.pattern_detail_icons);
        // Four icons to a row, each a square of square_item_size pixels.
        icons.setLayoutManager(new GridLayoutManager(view.getContext(), 4));
        icons.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                int size = parent.getResources().getDimensionPixelSize(R.dimen.square_item_size);
                ImageView icon = new ImageView(parent.getContext());
                icon.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                return new RecyclerView.ViewHolder(icon) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Picasso.get().load(pattern.imageUrls[position]).placeholder(R.drawable.pattern_place_holder)
                        .into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return pattern.imageUrls.length;
            }
        });
        View download = view.findViewById(R.id.pattern_detail_download);
        download.setOnClickListener(button -> {
            // Disabled until the result comes back, so the same pack is not fetched twice at once
            // from this button.
            button.setEnabled(false);
            // Read before leaving the main thread, since requireContext throws once the fragment
            // is detached.
            File folder = PatternSelection.patternDir(requireContext());
            Handler main = new Handler(Looper.getMainLooper());
            DOWNLOADS.execute(() -> {
                String savedPath = download(folder);
                // Posted to the main looper because the views and the fragment manager are used
                // only there.
                main.post(() -> onDownloaded(savedPath, button));
            });
        });
        return view;
    }

    private void onDownloaded(String savedPath, View button) {
        // Re-enabled first, even when the fragment has since been removed.
        button.setEnabled(true);
        // A detached fragment has no context or manager, so a late result is dropped.
        if (!isAdded()) {
            return;
        }
        if (savedPath == null) {
            Toast.makeText(requireContext(), R.string.pattern_download_error, Toast.LENGTH_LONG).show();
            return;
        }
        if (selectionListener != null) {
            selectionListener.onSelected(savedPath);
        }
        getParentFragmentManager().popBackStack();
    }

    /** The saved zip's path, or null when the download or the unpacking failed. */
    private String download(File patternDir) {
        // Example: for a URL ending in /abc.zip, zipName is abc.zip, packDir is the abc folder
        // under patterns, and the zip is saved inside it as abc.zip.
        String zipName = pattern.zipUrl.substring(pattern.zipUrl.lastIndexOf('/') + 1);
        File packDir = new File(patternDir, zipName.replace(".zip", ""));
        File zipFile = new File(packDir, zipName);
        try (Response response = httpClient.newCall(new Request.Builder().url(pattern.zipUrl).build()).execute()) {
            // An HTTP error or a missing body returns null before any folder is made.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            packDir.mkdirs();
            // The zip is written out whole before unpacking, since the saved file's path is what
            // gets reported.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(zipFile)) {
                copy(in, out);
            }
            try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(zipFile))) {
                for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                    // Only the last part of the entry's name is kept, so every picture lands
                    // directly in packDir whatever folders the zip has; entries with the same file
                    // name overwrite each other.
                    File target = new File(packDir, new File(entry.getName()).getName());
                    if (entry.isDirectory() || target.getName().isEmpty()) {
                        continue;
                    }
                    try (OutputStream out = new FileOutputStream(target)) {
                        // ZipInputStream reads only up to the end of the current entry, so copy
                        // stops there and the next getNextEntry starts cleanly.
                        copy(zip, out);
                    }
                }
            }
            return zipFile.getAbsolutePath();
        } catch (Exception e) {
            deleteFolder(packDir);
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Removes the files directly inside the folder and then the folder itself; a missing folder
     * gives null from listFiles and is skipped.
     */
    static void deleteFolder(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        folder.delete();
    }
}
