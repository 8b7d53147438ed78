/*
 * Lists downloadable patterns in a RecyclerView, hiding those whose names are already in the
 * static PatternSelection.selectedNames, and opens detail and delete screens on top of itself.
 * Three parallel static tables supply each row's preview and archive strings, icon list and title,
 * and loadPatterns joins them by index. Tapping a row opens a detail fragment wired to
 * selectionListener; selecting there records the folder name, rebuilds the list and forwards the
 * name to the outer listener set through setListener. The delete fragment reports through
 * deleteListener, which rebuilds the list so removed patterns appear again. The selected names
 * survive recreation through the saved-state bundle.
 */
package com.elvalia.pattern;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gradient3.PatternAdapter;
import app.gradient3.PatternItem;
import res.R;

import java.util.ArrayList;

public class PatternOnlineFragment extends Fragment {

    /**
     * Row i holds the preview image at [i][0] and the archive at [i][1]; it must line up with
     * iconUrls[i] and patternNames[i], because loadPatterns reads all three with the same index.
     */
    public final static String[][] patternUrls = new String[][] {
            new String[]{
                    "https://cdn.example/patterns/preview_denim.jpg",
                    "https://cdn.example/patterns/pattern_denim.zip"
            },
            new String[]{
                    "https://cdn.example/patterns/preview_doodle.jpg",
                    "https://cdn.example/patterns/pattern_doodle.zip"
            },
            new String[]{
                    "https://cdn.example/patterns/preview_fur.jpg",
                    "https://cdn.example/patterns/pattern_fur.zip"
            },
            new String[]{
                    "https://cdn.example/patterns/preview_leaf.jpg",
                    "https://cdn.example/patterns/pattern_leaf.zip"
            },
            new String[]{
                    "https://cdn.example/patterns/preview_metal.jpg",
                    "https://cdn.example/patterns/pattern_metal.zip"
            },
            new String[]{
                    "https://cdn.example/patterns/preview_wood.jpg",
                    "https://cdn.example/patterns/pattern_wood.zip"
            }
    };

    /**
     * Rows differ in length, so each pattern carries its own number of icon images.
     */
    public final static String[][] iconUrls = new String[][] {
            new String[]{
                    "https://cdn.example/patterns/icons/pattern_143.jpg",
                    "https://cdn.example/patterns/icons/pattern_144.jpg",
                    "https://cdn.example/patterns/icons/pattern_145.jpg",
                    "https://cdn.example/patterns/icons/pattern_146.jpg",
                    "https://cdn.example/patterns/icons/pattern_147.jpg",
                    "https://cdn.example/patterns/icons/pattern_148.jpg",
                    "https://cdn.example/patterns/icons/pattern_149.jpg",
                    "https://cdn.example/patterns/icons/pattern_150.jpg",
                    "https://cdn.example/patterns/icons/pattern_151.jpg"
            },
            new String[]{
                    "https://cdn.example/patterns/icons/pattern_152.jpg",
                    "https://cdn.example/patterns/icons/pattern_153.jpg",
                    "https://cdn.example/patterns/icons/pattern_154.jpg",
                    "https://cdn.example/patterns/icons/pattern_155.jpg",
                    "https://cdn.example/patterns/icons/pattern_156.jpg",
                    "https://cdn.example/patterns/icons/pattern_157.jpg",
                    "https://cdn.example/patterns/icons/pattern_158.jpg",
                    "https://cdn.example/patterns/icons/pattern_159.jpg",
                    "https://cdn.example/patterns/icons/pattern_160.jpg"
            },
            new String[]{
                    "https://cdn.example/patterns/icons/pattern_161.jpg",
                    "https://cdn.example/patterns/icons/pattern_162.jpg",
                    "https://cdn.example/patterns/icons/pattern_163.jpg",
                    "https://cdn.example/patterns/icons/pattern_164.jpg",
                    "https://cdn.example/patterns/icons/pattern_165.jpg",
                    "https://cdn.example/patterns/icons/pattern_166.jpg",
                    "https://cdn.example/patterns/icons/pattern_167.jpg",
                    "https://cdn.example/patterns/icons/pattern_168.jpg"
            },
            new String[]{
                    "https://cdn.example/patterns/icons/pattern_169.jpg",
                    "https://cdn.example/patterns/icons/pattern_170.jpg",
                    "https://cdn.example/patterns/icons/pattern_171.jpg",
                    "https://cdn.example/patterns/icons/pattern_172.jpg",
                    "https://cdn.example/patterns/icons/pattern_173.jpg",
                    "https://cdn.example/patterns/icons/pattern_174.jpg",
                    "https://cdn.example/patterns/icons/pattern_175.jpg",
                    "https://cdn.example/patterns/icons/pattern_176.jpg",
                    "https://cdn.example/patterns/icons/pattern_177.jpg",
                    "https://cdn.example/patterns/icons/pattern_178.jpg",
                    "https://cdn.example/patterns/icons/pattern_179.jpg",
                    "https://cdn.example/patterns/icons/pattern_180.jpg",
                    "https://cdn.example/patterns/icons/pattern_181.jpg"
            },
            new String[]{
                    "https://cdn.example/patterns/icons/pattern_182.jpg",
                    "https://cdn.example/patterns/icons/pattern_183.jpg",
                    "https://cdn.example/patterns/icons/pattern_184.jpg",
                    "https://cdn.example/patterns/icons/pattern_185.jpg",
                    "https://cdn.example/patterns/icons/pattern_186.jpg",
                    "https://cdn.example/patterns/icons/pattern_187.jpg",
                    "https://cdn.example/patterns/icons/pattern_188.jpg",
                    "https://cdn.example/patterns/icons/pattern_189.jpg",
                    "https://cdn.example/patterns/icons/pattern_190.jpg"
            },
            new String[]{
                    "https://cdn.example/patterns/icons/pattern_191.jpg",
                    "https://cdn.example/patterns/icons/pattern_192.jpg",
                    "https://cdn.example/patterns/icons/pattern_193.jpg",
                    "https://cdn.example/patterns/icons/pattern_194.jpg",
                    "https://cdn.example/patterns/icons/pattern_195.jpg",
                    "https://cdn.example/patterns/icons/pattern_196.jpg",
                    "https://cdn.example/patterns/icons/pattern_197.jpg",
                    "https://cdn.example/patterns/icons/pattern_198.jpg",
                    "https://cdn.example/patterns/icons/pattern_199.jpg"
            }
    };

    /**
     * Display titles, in the same order as the rows of patternUrls.
     */
    public final static String[] patternNames = new String[] {
            "Denim", "Doodle", "Fur", "Leaf", "Metal", "Wood"
    };

    /**
     * Current filtered list, replaced on every loadPatterns call and handed to the adapter as its
     * items.
     */
    public ArrayList patterns;

    public PatternAdapter adapter;

    /**
     * Same object as this; showDeleteFragment reaches the fragment manager through it.
     */
    public final Fragment host = this;

    /**
     * Outer receiver of selections and deletions, called without a null check, so setListener must
     * run before any pattern is selected or deleted.
     */
    public PatternSelectionListener listener;

    /**
     * Handed to each detail fragment and run when a pattern is chosen there.
     */
    public final PatternSelectionListener selectionListener = new PatternSelectionListener() {
        @Override
        public void onSelected(String name) {

            // add name of selected file to a list here
            addSelectedName(PatternSelection.selectedNames, name);

            // reload the list so the selected pattern is left out
            patterns = loadPatterns();
            // The name was added before the reload above, so loadPatterns already leaves the
            // chosen pattern out; the adapter then takes the new list and redraws all rows.
            adapter.items = patterns;
            adapter.notifyDataSetChanged();

            // Forwarded only after the list is rebuilt, so the outer listener sees the updated
            // adapter.
            listener.onSelected(name);

            // Guarded because the fragment may have no view when the callback arrives.
            if (getView() != null) {
                View deleteButton = getView().findViewById(R.id.button_pattern_delete);
                if (deleteButton != null) {
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }
        }

        // Shows the delete button while any name is selected and hides it when the list is empty;
        // a null list leaves the button as it is.
        @Override
        public void onDeselected(String name) {
            if (PatternSelection.selectedNames != null && PatternSelection.selectedNames.size() > 0) {
                if (getView() != null) {
                    View deleteButton = getView().findViewById(R.id.button_pattern_delete);
                    if (deleteButton != null) {
                        deleteButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (PatternSelection.selectedNames != null && PatternSelection.selectedNames.size() == 0) {
                if (getView() != null) {
                    View deleteButton = getView().findViewById(R.id.button_pattern_delete);
                    if (deleteButton != null) {
                        deleteButton.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Handed to the delete fragment; only deselection matters here, so onSelected does nothing.
     */
    public final PatternSelectionListener deleteListener = new PatternSelectionListener() {
        @Override
        public void onSelected(String name) {
        }

        @Override
        public void onDeselected(String name) {

            // reload the list so the deleted pattern shows again
            patterns = loadPatterns();
            // The reload rebuilds the list from whatever selectedNames holds now, so a name taken
            // out of it brings its pattern back into view.
            adapter.items = patterns;
            adapter.notifyDataSetChanged();

            listener.onDeselected(name);

            // Only hides the button once nothing is selected; it is never shown again from here.
            if (PatternSelection.selectedNames != null && PatternSelection.selectedNames.size() == 0) {
                if (getView() != null) {
                    View deleteButton = getView().findViewById(R.id.button_pattern_delete);
                    if (deleteButton != null) {
                        deleteButton.setVisibility(View.INVISIBLE);
                    }
                }
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores names only on recreation; a bundle without the key yields null, which becomes
        // an empty list so later size checks see zero.
        if (savedInstanceState != null) {
            ArrayList selectedNames = savedInstanceState.getStringArrayList("sdList");
            PatternSelection.selectedNames = selectedNames;
            if (PatternSelection.selectedNames == null) {
                PatternSelection.selectedNames = new ArrayList();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // inflating the view based on fragment layout
        View view = inflater.inflate(R.layout.fragment_pattern_online, container, false);

        Context context = view.getContext();

        RecyclerView recyclerView = view.findViewById(R.id.my_recycler_view);

        // The RecyclerView's own size does not depend on adapter contents, so it need not
        // re-measure itself when the list changes.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // patterns that are already selected are left out of the list
        patterns = loadPatterns();

        // Row clicks report a position, which onPatternClicked resolves against adapter.items, the
        // list the adapter currently shows.
        adapter = new PatternAdapter(context, patterns, position -> onPatternClicked(position));

        // Set the adapter for the RecyclerView.
        recyclerView.setAdapter(adapter);

        // Buttons
        view.findViewById(R.id.button_pattern_online_back).setOnClickListener(view1 -> onBackClick(view1));
        View deleteButton = view.findViewById(R.id.button_pattern_delete);
        deleteButton.setOnClickListener(view1 -> onDeleteClick(view1));

        // The button keeps its layout visibility unless names were already selected, for example
        // after recreation.
        if (PatternSelection.selectedNames != null && PatternSelection.selectedNames.size() > 0) {
            deleteButton.setVisibility(View.VISIBLE);
        }

        // The fragment manager can still hold detail or delete fragments under these tags;
        // pointing them at this instance's listeners makes their callbacks update this view and
        // adapter.
        PatternDeleteFragment deleteFragment = (PatternDeleteFragment) getFragmentManager().findFragmentByTag("PatternDeleteFragment");
        if (deleteFragment != null) {
            deleteFragment.setListener(deleteListener);
        }
        PatternDetailFragment detailFragment = (PatternDetailFragment) getFragmentManager().findFragmentByTag("PatternDetailFragment");
        if (detailFragment != null) {
            detailFragment.setSelectionListener(selectionListener);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back.
        outState.putStringArrayList("sdList", PatternSelection.selectedNames);
    }

    private void onPatternClicked(int position) {
        // The position indexes the filtered list, which already omits selected patterns, so it is
        // not an index into patternUrls.
        showDetailFragment(adapter.items.get(position));
    }


    public final void showDetailFragment(PatternItem pattern) {
        PatternDetailFragment fragment = new PatternDetailFragment();
        fragment.setPattern(pattern, selectionListener);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Added over the list rather than replacing it, and put on the back stack so Back removes
        // it; the tag is what onCreateView searches for to reconnect listeners.
        fragmentTransaction.add(R.id.pattern_fragment_container, fragment, "PatternDetailFragment");
        fragmentTransaction.addToBackStack("PatternDetailFragment");
        // Commits even after state has been saved, accepting that this transaction can be lost if
        // the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public final void showDeleteFragment() {
        PatternDeleteFragment fragment = new PatternDeleteFragment();
        fragment.setListener(deleteListener);

        FragmentTransaction fragmentTransaction = host.getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.pattern_fragment_container, fragment, "PatternDeleteFragment");
        fragmentTransaction.addToBackStack("PatternDeleteFragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void onBackClick(View view) {
        getActivity().onBackPressed();
    }

    private void onDeleteClick(View view) {
        showDeleteFragment();
    }

    public final ArrayList loadPatterns() {
        // Builds a fresh list on each call and stores it in the field as well as returning it.
        patterns = new ArrayList<PatternItem>();

        for (int i = 0; i < patternUrls.length; i++) {
            // Filtering tests the archive entry; for example, with "pattern_denim" in
            // selectedNames, the row whose archive string contains that text is skipped.
            if (!isSelected(patternUrls[i][1])) {
                PatternItem item = new PatternItem();
                item.previewUrl = patternUrls[i][0];
                item.zipUrl = patternUrls[i][1];
                // Title and icons use the same index i, which is why the three tables must stay
                // parallel.
                item.title = patternNames[i];
                item.imageUrls = iconUrls[i];
                patterns.add(item);
            }
        }

        return patterns;
    }

    /**
     * True when any selected name occurs anywhere inside the given string, so matching is by
     * substring rather than equality; a null or empty selection matches nothing.
     */
    public final boolean isSelected(String name) {
        if (PatternSelection.selectedNames == null || PatternSelection.selectedNames.isEmpty()) {
            return false;
        }

        for (String itemName : PatternSelection.selectedNames) {
            if (name.contains(itemName)) {
                return true;
            }
        }

        return false;
    }

    // add the folder name of a downloaded file to the list, only once
    public static void addSelectedName(final ArrayList selectedNames, String name) {
        // pattern_denim/pattern_denim.zip

        String tempName = name.substring(0, name.lastIndexOf("/"));
        // Trace for "pattern_denim/pattern_denim.zip": the last slash is at 13, tempName is
        // "pattern_denim" and holds no slash, so slashIndex is -1; for
        // "a/pattern_denim/pattern_denim.zip" it is 1.
        int slashIndex = tempName.lastIndexOf("/");
        // Takes the text between the last two slashes, or from the start when there is only one;
        // name must contain a slash, or the substring call before these lines throws
        // StringIndexOutOfBoundsException.
        String folderName = name.substring(slashIndex + 1, name.lastIndexOf("/")); // pattern_denim

        // Exact string comparison keeps duplicates out, so selecting the same pattern twice leaves
        // a single entry.
        for (int i = 0; i < selectedNames.size(); i++) {
            String str = (String) selectedNames.get(i);
            if (str.compareTo(folderName) == 0) {
                return;
            }
        }

        selectedNames.add(folderName);
    }

    // Setter for listener
    public void setListener(PatternSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * selectionListener passes the received name to addSelectedName, so the name given to its
     * onSelected must contain at least one slash.
     */
    public interface PatternSelectionListener {
        void onSelected(String name);
        void onDeselected(String name);
    }
}
