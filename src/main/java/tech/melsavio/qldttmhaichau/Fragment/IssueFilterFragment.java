/*
 * Filter panel for issues that lives inside a parent fragment, which must implement
 * OnFragmentInteractionListener. The user picks a category, a ward and one state checkbox. Spinner
 * selections update selectedCategoryId and selectedWardId as they change. The search button turns
 * the checked box into a state code and a deadline flag, passes four strings to the parent's
 * filterIssue, then closes the panel. Users whose level string is longer than three characters
 * never see the ward picker; their level is sent in the ward slot instead.
 */
package tech.melsavio.qldttmhaichau.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tech.melsavio.qldttmhaichau.Application.MyApplication;
import tech.melsavio.qldttmhaichau.Helper.GlobalVariable;
import tech.melsavio.qldttmhaichau.Model.Category;
import tech.melsavio.qldttmhaichau.R;

public class IssueFilterFragment extends Fragment implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private OnFragmentInteractionListener mListener;
    @BindView(R.id.sp_category)
    Spinner spCategory;
    @BindView(R.id.sp_ward)
    Spinner spWard;
    @BindView(R.id.cb_solved_state)
    CheckBox cbSovledState;
    @BindView(R.id.cb_solving_state)
    CheckBox cbSolvingState;
    @BindView(R.id.cb_wating_acceptance_state)
    CheckBox cbWaitingAcceptanceState;
    @BindView(R.id.cb_wating_assigment_state)
    CheckBox cbAllState;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    /**
     * Read by spinner position, so it must line up entry for entry with the ward names shown in
     * spWard.
     */
    private List<String> wardIds;
    private List<String> wardName;
    /**
     * The selection strings start empty, and empty is what filterIssue passes on when nothing
     * narrower is chosen.
     */
    private String selectedWardId = "";
    private String selectedCategoryId = "";
    private String selectedStateId = "";
    private String deadline = "";

    @BindView(R.id.cbSpam)
    CheckBox cbSpam;
    @BindView(R.id.cbDeadline)
    CheckBox cbDeadline;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_issue_filter, container, false);
        unbinder = ButterKnife.bind(this, v);
        setUpViews();
        return v;
    }

    @OnClick(R.id.btn_filter_close)
    public void closeFilter() {
        mListener.closeFilter();
    }

    @OnClick(R.id.btn_filter_search)
    public void filterIssue() {
        if (selectedWardId != "" && Integer.valueOf(selectedWardId) < 13) {
            selectedWardId = String.valueOf(selectedWardId);
        }
        // With no box checked, a toast is shown and nothing is sent. Otherwise, for example,
        // solved alone gives "0", solving "2", waiting acceptance "1", the all box "" and spam
        // "5".
        if (!cbSolvingState.isChecked() && !cbSovledState.isChecked() && !cbWaitingAcceptanceState.isChecked() && !cbAllState.isChecked() && !cbSpam.isChecked() && !cbDeadline.isChecked()) {
            Toast.makeText(getContext(), getString(R.string.empty_issue_state_err), Toast.LENGTH_SHORT).show();
            return;
        } else if (cbSolvingState.isChecked() && cbSovledState.isChecked()) {
            selectedStateId = "";
        } else if (cbSovledState.isChecked()) {
            selectedStateId = "0";
        } else if (cbSolvingState.isChecked()) {
            selectedStateId = "2";
        } else if (cbWaitingAcceptanceState.isChecked()) {
            selectedStateId = "1";
        } else if (cbAllState.isChecked()) {
            selectedStateId = "";
        } else if (cbSpam.isChecked()) {
            selectedStateId = "5";
        }
        // Deadline wins over any state choice: checking it alone sends state "" with deadline "1",
        // and every other case sends deadline "".
        if (cbDeadline.isChecked()) {
            selectedStateId = "";
            deadline = "1";
        } else {
            deadline = "";
        }
        // The same length test hides the ward picker in setUpViews, so users who cannot pick a
        // ward always send their level instead.
        if (GlobalVariable.user_global.getLevel().length() > 3) {
            mListener.filterIssue(GlobalVariable.user_global.getLevel(), selectedCategoryId, selectedStateId, deadline);
        } else {
            mListener.filterIssue(selectedWardId, selectedCategoryId, selectedStateId, deadline);
        }
        // The panel closes through the same listener call as the close button.
        closeFilter();
    }

    private void setUpViews() {
        wardIds = Arrays.asList(getResources().getStringArray(R.array.ward_id_array));
        // The adapter works directly on the shared MyApplication.ALL_CATEGORY list.
        categoriesFilter = MyApplication.ALL_CATEGORY;
        ArrayAdapter<Category> catAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, categoriesFilter);
        spCategory.setAdapter(catAdapter);
        ArrayAdapter<String> wardAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.ward_name_array__phuong));
        spWard.setAdapter(wardAdapter);
        spWard.setOnItemSelectedListener(this);
        spCategory.setOnItemSelectedListener(this);
        cbAllState.setOnCheckedChangeListener(this);
        cbSolvingState.setOnCheckedChangeListener(this);
        cbWaitingAcceptanceState.setOnCheckedChangeListener(this);
        cbSovledState.setOnCheckedChangeListener(this);
        cbDeadline.setOnCheckedChangeListener(this);
        cbSpam.setOnCheckedChangeListener(this);
        if (GlobalVariable.user_global.getLevel().length() > 3) {
            spWard.setVisibility(View.GONE);
            tvUnit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
        switch (adapterView.getId()) {
            case R.id.sp_ward:
                // Position 0 clears the ward filter; position 3, for example, takes
                // wardIds.get(3).
                if (i > 0) {
                    selectedWardId = String.valueOf(wardIds.get(i));
                } else {
                    selectedWardId = "";
                }
                wardIndex = i;
                break;
            case R.id.sp_category:
                // A category id of -1 becomes "", meaning no category filter; any other id is sent
                // as its digits, so 7 gives "7".
                int id_cat = ((Category) adapterView.getSelectedItem()).getId();
                selectedCategoryId = String.valueOf(id_cat == -1 ? ("") : id_cat);
                break;
        }
    }

    private int wardIndex = 0;
    private ArrayList<Category> categoriesFilter;

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener has to be the parent fragment, not the activity; otherwise attaching throws
        // and the panel cannot be used.
        if (getParentFragment() instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) getParentFragment();
        } else {
            throw new RuntimeException(getParentFragment().toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the panel keeps no reference to its parent after detach.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    public interface OnFragmentInteractionListener {
        void closeFilter();

        void filterIssue(String wardId, String categoryId, String selectedStateId, String deadline);
    }

    private void uncheckAll() {
        cbAllState.setChecked(false);
        cbSolvingState.setChecked(false);
        cbWaitingAcceptanceState.setChecked(false);
        cbSovledState.setChecked(false);
        cbSpam.setChecked(false);
        cbDeadline.setChecked(false);
    }

    // Keeps the state checkboxes mutually exclusive
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only a box turning on resets the others. The unchecks from uncheckAll arrive here with b
        // false and do nothing, so the reset does not cascade. Tapping the checked box clears it,
        // which leads to the empty-state toast on search.
        if (b) {
            uncheckAll();
            compoundButton.setChecked(true);
        }
    }
}
