/*
 * Lists the pattern packs served under a base URL, leaving out any pack named in the shared
 * SdListStore.sdList, and opens a detail screen for a tapped pack. loadPatterns builds PatternItem
 * rows from the parallel packFiles, iconPaths and packNames tables, and PatternAdapter reports
 * taps back to onOnlineSubItemClick, which copies the row into a new RandomKt fragment.
 * SdListStore.sdList is static shared state: onSaveInstanceState writes it to the bundle, onCreate
 * reads it back, and it decides both which packs are hidden and whether the delete button shows.
 * onCreateView relies on onCreate having built backCallback.
 */
package app.gradient3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.compose.ui.node.z_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.SyncDownloadFlow;
import patternlib.R;

import java.util.ArrayList;

public class PatternOnlineFragment extends Fragment {
    public ArrayList<PatternItem> patternItems;
    public PatternAdapter adapter;
    public PatternCallback callback;
    public OnBackPressedCallback backCallback;
    public final PatternOnlineFragment host = this;


    // Handed to the pattern detail fragment
    public final Object detailListener = new Object() {
    };
    // Handed to the pattern delete fragment
    public final Object deleteListener = new Object() {
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Runs only on recreation; a bundle without the key would leave the static list null,
            // so an empty list takes its place.
            SdListStore.sdList = savedInstanceState.getStringArrayList("sdList");
            if (SdListStore.sdList == null) {
                SdListStore.sdList = new ArrayList<>();
            }
        }

        // Enabled from the start; unlike the on-screen back button, it releases the
        // SyncDownloadFlow instance before calling S on the support fragment manager.
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                SyncDownloadFlow.instance.release(getActivity());
                getActivity().getSupportFragmentManager().S();
            }
        };

    }

    /**
     * Row i holds the preview and zip paths of pack i, relative to the base URL; packNames and
     * iconPaths use the same index, so all three tables must keep the same length and order, six
     * rows now.
     */
    public static final String[][] packFiles = {
            {"/patterns/preview_denim.jpg", "/patterns/pattern_denim.zip"},
            {"/patterns/preview_doodle.jpg", "/patterns/pattern_doodle.zip"},
            {"/patterns/preview_fur.jpg", "/patterns/pattern_fur.zip"},
            {"/patterns/preview_leaf.jpg", "/patterns/pattern_leaf.zip"},
            {"/patterns/preview_metal.jpg", "/patterns/pattern_metal.zip"},
            {"/patterns/preview_wood.jpg", "/patterns/pattern_wood.zip"},
    };

    /**
     * Rows differ in length, nine, nine, eight, thirteen, nine and nine paths, so loadPatterns
     * sizes each item's array from its own row.
     */
    public static final String[][] iconPaths = {
            {
                    "/patterns/icons/pattern_143.jpg", "/patterns/icons/pattern_144.jpg",
                    "/patterns/icons/pattern_145.jpg", "/patterns/icons/pattern_146.jpg",
                    "/patterns/icons/pattern_147.jpg", "/patterns/icons/pattern_148.jpg",
                    "/patterns/icons/pattern_149.jpg", "/patterns/icons/pattern_150.jpg",
                    "/patterns/icons/pattern_151.jpg"
            },
            {
                    "/patterns/icons/pattern_152.jpg", "/patterns/icons/pattern_153.jpg",
                    "/patterns/icons/pattern_154.jpg", "/patterns/icons/pattern_155.jpg",
                    "/patterns/icons/pattern_156.jpg", "/patterns/icons/pattern_157.jpg",
                    "/patterns/icons/pattern_158.jpg", "/patterns/icons/pattern_159.jpg",
                    "/patterns/icons/pattern_160.jpg"
            },
            {
                    "/patterns/icons/pattern_161.jpg", "/patterns/icons/pattern_162.jpg",
                    "/patterns/icons/pattern_163.jpg", "/patterns/icons/pattern_164.jpg",
                    "/patterns/icons/pattern_165.jpg", "/patterns/icons/pattern_166.jpg",
                    "/patterns/icons/pattern_167.jpg", "/patterns/icons/pattern_168.jpg"
            },
            {
                    "/patterns/icons/pattern_169.jpg", "/patterns/icons/pattern_170.jpg",
                    "/patterns/icons/pattern_171.jpg", "/patterns/icons/pattern_172.jpg",
                    "/patterns/icons/pattern_173.jpg", "/patterns/icons/pattern_174.jpg",
                    "/patterns/icons/pattern_175.jpg", "/patterns/icons/pattern_176.jpg",
                    "/patterns/icons/pattern_177.jpg", "/patterns/icons/pattern_178.jpg",
                    "/patterns/icons/pattern_179.jpg", "/patterns/icons/pattern_180.jpg",
                    "/patterns/icons/pattern_181.jpg"
            },
            {
                    "/patterns/icons/pattern_182.jpg", "/patterns/icons/pattern_183.jpg",
                    "/patterns/icons/pattern_184.jpg", "/patterns/icons/pattern_185.jpg",
                    "/patterns/icons/pattern_186.jpg", "/patterns/icons/pattern_187.jpg",
                    "/patterns/icons/pattern_188.jpg", "/patterns/icons/pattern_189.jpg",
                    "/patterns/icons/pattern_190.jpg"
            },
            {
                    "/patterns/icons/pattern_191.jpg", "/patterns/icons/pattern_192.jpg",
                    "/patterns/icons/pattern_193.jpg", "/patterns/icons/pattern_194.jpg",
                    "/patterns/icons/pattern_195.jpg", "/patterns/icons/pattern_196.jpg",
                    "/patterns/icons/pattern_197.jpg", "/patterns/icons/pattern_198.jpg",
                    "/patterns/icons/pattern_199.jpg"
            },
    };

    public static final String[] packNames =
            {"Denim", "Doodle", "Fur", "Leaf", "Metal", "Wood"};

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tied to the view lifecycle, so the dispatcher drops the callback when the view is
        // destroyed and a new view adds it again without piling up copies.
        getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
        View v = inflater.inflate(R.layout.fragment_pattern_online, container, false);
        Context context = v.getContext();
        RecyclerView rv = v.findViewById(R.id.my_recycler_view);
        rv.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(layoutManager);

        // The list is rebuilt for each new view, so packs named in sdList since the last view drop
        // out of it.
        ArrayList<PatternItem> dataArray = loadPatterns();
        adapter = new PatternAdapter(context, dataArray, this::onOnlineSubItemClick);
        rv.setAdapter(adapter);

        v.findViewById(R.id.button_pattern_online_back).setOnClickListener(v_ -> {
            getActivity().getSupportFragmentManager().S();
        });

        View deleteBtn = v.findViewById(R.id.button_pattern_delete);
        // Each tap makes a new ImageFileStorage holding the shared deleteListener and adds it
        // under the tag PatternDeleteFragment, the same tag looked up below.
        deleteBtn.setOnClickListener(v_ -> {
            ImageFileStorage deleteFragment = new ImageFileStorage();
            deleteFragment.deleteListener = deleteListener;
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(getFragmentManager());
            transaction.d(R.id.pattern_fragment_container, deleteFragment, "PatternDeleteFragment", 1);
            transaction.c("PatternDeleteFragment");
            transaction.g(true);
        });

        // The delete button is shown only when sdList holds at least one name; otherwise its
        // visibility stays as the layout sets it.
        if (SdListStore.sdList != null) {
            if (SdListStore.sdList.size() > 0) {
                deleteBtn.setVisibility(View.VISIBLE);
            }
        }

        // After recreation the fragment manager restores these fragments, but fields set in code
        // are not part of saved state, so each one found by its tag gets its listener again.
        ImageFileStorage fragment1 = (ImageFileStorage) getFragmentManager().findFragmentByTag("PatternDeleteFragment");
        if (fragment1 != null) {
            fragment1.deleteListener = deleteListener;
        }

        RandomKt fragment2 = (RandomKt) getFragmentManager().findFragmentByTag("PatternDetailFragment");
        if (fragment2 != null) {
            fragment2.detailListener = detailListener;
        }

        return v;
    }

    /**
     * subItemIndex is an adapter position and indexes the adapter's own list, the one loadPatterns
     * returned.
     */
    final void onOnlineSubItemClick(int subItemIndex) {
        PatternItem subItem = host.adapter.items.get(subItemIndex);
        RandomKt detailFragment = new RandomKt();
        detailFragment.zipUrl = subItem.zipUrl;
        String[] imageUrls = detailFragment.imageUrls = subItem.imageUrls;
        detailFragment.title = subItem.title;
        // If the new fragment already holds an icon adapter, it gets the new paths and is
        // refreshed at once.
        PatternIconAdapter iconAdapter = detailFragment.iconAdapter;
        if (iconAdapter != null) {
            iconAdapter.imagePaths = imageUrls;
            iconAdapter.notifyDataSetChanged();
        }
        detailFragment.previewUrl = subItem.previewUrl;
        detailFragment.detailListener = host.detailListener;
        detailFragment.fromOnline = true;

        try {
            // The SyncDownloadFlow instance is released before the detail screen is added, as the
            // back callback also does.
            SyncDownloadFlow.instance.release(host.getActivity());
            FragmentManager fragmentManager = host.getFragmentManager();
            androidx.fragment.app.a_2 transaction2 = new androidx.fragment.app.a_2(fragmentManager);
            transaction2.d(R.id.pattern_fragment_container, detailFragment, "PatternDetailFragment", 1);
            transaction2.c("PatternDetailFragment");
            transaction2.g(true);
        } catch (Exception e) {
            // A failed transaction leaves the list screen as it is
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key onCreate reads, so the list survives recreation.
        outState.putStringArrayList("sdList", SdListStore.sdList);
    }


    /**
     * Takes the folder name just above the zip file and adds it unless the list already holds an
     * equal string. Example: for a/b/c.zip the text before the last slash is a/b, whose last slash
     * is at 1, so endIndex is 2 and the name is b. zipUrl needs at least one slash, since
     * lastIndexOf gives -1 otherwise and substring throws.
     */
    public static void addUniqueFolderName(String zipUrl, ArrayList<String> sdList) {
        int endIndex = zipUrl.substring(0, zipUrl.lastIndexOf("/")).lastIndexOf("/") + 1;
        String folderName = zipUrl.substring(endIndex, zipUrl.lastIndexOf("/"));

        for (int i = 0; i < sdList.size(); i++) {
            String string1 = sdList.get(i);
            if (string1.compareTo(folderName) == 0) {
                return;
            }
        }
        sdList.add(folderName);
    }

    /**
     * Builds one item per pack in table order, leaving out each pack whose zip URL contains any
     * name in sdList; with a null or empty sdList all six packs are listed, and patternItems is
     * replaced by the new list each call.
     */
    public final ArrayList<PatternItem> loadPatterns() {
        String serverHome = z_2.getCdnBaseUrl();

        patternItems = new ArrayList<>();
        for (int i = 0; i < packFiles.length; i++) {
            // ignore stays true until some name occurs anywhere inside packUrl; only then does
            // continue skip the pack.
            boolean ignore = true;

            String packUrl = serverHome + packFiles[i][1];
            if (SdListStore.sdList != null) {
                if (!SdListStore.sdList.isEmpty()) {
                    for (String p : SdListStore.sdList) {
                        if (packUrl.contains(p)) {
                            ignore = false;
                        }
                    }

                    if (!ignore) continue;
                }
            }

            PatternItem item = new PatternItem();

            item.previewUrl = serverHome + packFiles[i][0];
            item.zipUrl = serverHome + packFiles[i][1];
            item.title = packNames[i];
            // Each icon path gets the same base URL prefix as the preview and zip paths.
            String[] imagePaths = new String[iconPaths[i].length];
            for (int j = 0; j < imagePaths.length; j++) {
                imagePaths[j] = serverHome + iconPaths[i][j];
            }
            item.imageUrls = imagePaths;

            patternItems.add(item);
        }

        return patternItems;
    }
}
