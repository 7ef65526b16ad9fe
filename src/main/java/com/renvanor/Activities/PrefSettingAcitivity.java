/*
 * Lets the user pick a board for the default class, Constants.CLASS_ID. Boards come from the local
 * board table when any are stored for that class. Otherwise they are fetched once through Retrofit
 * behind a non-cancelable progress dialog and written to the table, so later launches skip the
 * network. Both sources end in showBoards, which lists the names. A tap stores the board id and
 * the default medium id in the board preferences, then replaces this screen with the subject list.
 */
package com.renvanor.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.renvanor.JavaClasses.DatabaseHandler;
import com.renvanor.R;
import com.renvanor.dataModels.InstituteDM;
import com.renvanor.dataModels.InstituteListDM;
import com.renvanor.retrofit.ApiClient;
import com.renvanor.retrofit.ApiInterface;
import com.renvanor.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the boards of the default class, from the local database or, when none are stored, from
 * the API; a tap saves that board with the default medium and opens the subject list.
 */
public class PrefSettingAcitivity extends AppCompatActivity {

    private ListView listView;
    private ProgressDialog progressDialog;
    private DatabaseHandler databaseHandler;
    private Call<InstituteListDM> instituteListDMCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pref_setting);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Your Board");

        listView = findViewById(R.id.listView);
        databaseHandler = DatabaseHandler.getInstance(this, null);

        // An empty result is the only case that reaches the network; one stored board is enough to
        // show the local list.
        List<InstituteDM> boards = databaseHandler.readDataFromBoardTableClassID(Constants.CLASS_ID);
        if (boards.isEmpty()) {
            getBoards();
        } else {
            showBoards(boards);
        }
    }

    private void getBoards() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching Boards");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The call is kept in a field so onDestroy can cancel a fetch still running when the
        // screen goes away.
        instituteListDMCall = ApiClient.getApiClient().create(ApiInterface.class).getMeAllInstitutes(Constants.CLASS_ID);
        instituteListDMCall.enqueue(new Callback<InstituteListDM>() {
            @Override
            public void onResponse(Call<InstituteListDM> call, Response<InstituteListDM> response) {
                // Dismissing first on every outcome keeps the blocking dialog from staying up
                // after an error.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    List<InstituteDM> boards = response.body().getInstitute();
                    // Each fetched board is saved under the class id before it is shown, so the
                    // next onCreate finds a non-empty list.
                    for (InstituteDM instituteDM : boards) {
                        databaseHandler.addDataToBaordTable(instituteDM, Constants.CLASS_ID);
                    }
                    showBoards(boards);
                } else {
                    Toast.makeText(PrefSettingAcitivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<InstituteListDM> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(PrefSettingAcitivity.this, "Network Problem", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showBoards(List<InstituteDM> boards) {
        List<String> names = new ArrayList<>();
        for (InstituteDM instituteDM : boards) {
            names.add(instituteDM.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, names));
        // Names were built in the same order as boards, so a row position also indexes the board
        // whose id is saved.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            SharedPreferences.Editor editor = getSharedPreferences(Constants.MY_PREF_BOARD, MODE_PRIVATE).edit();
            editor.putString(Constants.PREF_SELECTED_BOARD_ID, boards.get(position).getID());
            // The medium is not chosen here; the constant default is stored alongside the board
            // each time.
            editor.putString(Constants.PREF_MEDIUM_ID, Constants.MEDIUM_ID);
            editor.apply();

            Intent intent = new Intent(this, SubjectListActivity.class);
            // CLEAR_TOP together with finish drops any subject list already in the back stack
            // below a new one, so Back does not return to a screen for the previous board.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instituteListDMCall != null) {
            instituteListDMCall.cancel();
        }
    }
}
