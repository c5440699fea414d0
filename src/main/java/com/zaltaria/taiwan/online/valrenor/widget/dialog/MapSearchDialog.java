/*
 * Search dialog for the map with a scope spinner, a text field and a search button. Creating the
 * dialog inflates the layout, looks up the views, wires the listeners, fills the spinner and
 * filters the text input. A button click passes the typed text and whether the first spinner
 * option is selected to the IMapSearch callback given to the constructor. The dialog does not
 * dismiss itself, so the callback receives the dialog to close it.
 */
package com.zaltaria.taiwan.online.valrenor.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.zaltaria.taiwan.online.valrenor.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MapSearchDialog extends AlertDialog {

    /**
     * Receives the search request, and the dialog itself so that the receiver can dismiss it.
     */
    public interface IMapSearch {

        void onDialogSearchClick(AlertDialog dialog, String searchText, boolean isSearchAll);

    }

    /**
     * May be null, in which case the search button does nothing.
     */
    private IMapSearch mMapSearchClick;

    private Spinner     mSpinner;
    private EditText    mEditText;
    private ImageButton mImageButton;

    public MapSearchDialog(Context context, IMapSearch mapSearchClick) {
        super(context);

        mMapSearchClick = mapSearchClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because findViews looks up views inside it.
        setContentView(R.layout.layout_main_map_search);

        init();
    }

    private void init() {
        // Runs first because the other steps use the view fields it fills.
        findViews();
        setListener();
        setupSpinnerAdapter();
        setEditTextInhibitInputSpeChat(mEditText);
    }

    /**
     * Installs two filters that apply in order. The first drops a whole insertion when any of its
     * characters is in the ASCII or full-width punctuation class, so pasting "ab#c" adds nothing.
     * The second caps the total text at 20 characters.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText){
        editText.setFilters(new InputFilter[] {
                                    new InputFilter() {
                                        @Override
                                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                            String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_]";
                                            Pattern pattern = Pattern.compile(speChat);
                                            Matcher matcher = pattern.matcher(source.toString());
                                            // Returning an empty string rejects the insertion,
                                            // while null keeps the source unchanged.
                                            if(matcher.find())return "";
                                            else return null;
                                        }
                                    },
                                    new InputFilter.LengthFilter(20)});
    }

    private void setListener() {

        mImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mMapSearchClick != null) {
                    // Text and scope are read at click time, so they reflect the current field
                    // content and spinner selection.
                    mMapSearchClick.onDialogSearchClick(MapSearchDialog.this, getSearchText(), isSearchAll());
                }
            }
        });

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                if(isFocused) {
                    // Keeps the soft keyboard shown while the field has focus in this dialog
                    // window.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

    }

    private boolean isSearchAll(){
        // Position 0 counts as "all", so this depends on the item order in map_search_option.
        return (mSpinner.getSelectedItemPosition() == 0);
    }

    private String getSearchText(){
        return mEditText.getText().toString();
    }

    private void setupSpinnerAdapter() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                                                                             R.array.map_search_option,
                                                                             android.R.layout.simple_spinner_item);
        mSpinner.setAdapter(adapter);
    }

    private void findViews() {
        mSpinner = (Spinner)findViewById(R.id.spinner);
        mEditText = (EditText)findViewById(R.id.editText);
        mImageButton = (ImageButton)findViewById(R.id.btnSearch);
    }
}
