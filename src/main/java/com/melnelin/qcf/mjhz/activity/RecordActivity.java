/*
 * Shows a record screen for one date, with pickers for flow, leucorrhea, mood, symptoms, sex and
 * medicines plus a notes field, and stores the choices as SymptomBean rows through LitePal.
 * initView reads the date and the period flag from the Intent and queries the stored rows for that
 * date. If a row exists, the bind methods rebuild each picker with the stored choices marked and
 * copy them into the selection fields; otherwise the init methods build unmarked pickers. Adapter
 * listeners overwrite those fields as the user taps. On save, onViewClicked either deletes the
 * date's rows or calls saveOrUpdateSymptom, and the activity finishes with result 102 or 103.
 */
package com.melnelin.qcf.mjhz.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.RecordBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.widget.LightningView;

import app.adapter.RecordListAdapter;
import app.adapter.RecordSelectAdapter;
import app.core.shared.common.listener.SelectionListener;
import app.ui.LoadingDialogFactory;
import app.util.AppConfig;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * All state lives in public fields. The List<RecordBean> fields feed the adapters, and the String
 * and List<String> selection fields hold the current choice. Those selection fields start as "" or
 * empty, and they are what the save path reads.
 */
public class RecordActivity extends BaseActivity {


    /**
     * ButterKnife fills each annotated field from the matching id, so every id listed here must
     * exist in activity_record.
     */
    @BindView(R.id.mood_recyclerview)
    public RecyclerView mood_recyclerview;
    @BindView(R.id.symptoms_recyclerview)
    public RecyclerView symptoms_recyclerview;
    @BindView(R.id.sex_recyclerview)
    public RecyclerView sex_recyclerview;
    @BindView(R.id.medicine_recyclerview)
    public RecyclerView medicine_recyclerview;
    @BindView(R.id.flow_recyclerview)
    public RecyclerView flow_recyclerview;
    /**
     * Holds the flow picker, shown only when isPeriod is true.
     */
    @BindView(R.id.ll_record_flow)
    public LinearLayout ll_record_flow;
    @BindView(R.id.tv_record_title)
    public TextView tv_record_title;
    @BindView(R.id.rl_setting)
    public RelativeLayout rl_setting;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    /**
     * Banner area. initView hides it on every path, and iv_close_ad hides it as well.
     */
    @BindView(R.id.cl_banner)
    public ConstraintLayout cl_banner;
    @BindView(R.id.banner_container)
    public FrameLayout container;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.leucorrhea_recyclerview)
    public RecyclerView leucorrhea_recyclerview;
    @BindView(R.id.lv_light)
    public LightningView lv_light;

    /**
     * Its text is saved as the notes and counts in the "nothing recorded" check on save, where an
     * empty string means no notes.
     */
    @BindView(R.id.et_record_notes)
    public EditText et_record_notes;

    /**
     * Each list starts empty and is filled exactly once, by either the init or the bind method of
     * its picker. The same list object is then handed to that picker's adapter.
     */
    public List<RecordBean> flowList = new ArrayList<>();
    public List<RecordBean> moodList = new ArrayList<>();
    public List<RecordBean> symptomList = new ArrayList<>();
    public List<RecordBean> sexList = new ArrayList<>();
    public List<RecordBean> medicineList = new ArrayList<>();
    public List<RecordBean> leucorrheaList = new ArrayList<>();

    /**
     * Created by the init or bind methods. The adapters for flow, leucorrhea, mood and sex are
     * built with false and report through onSingleSelected; the symptoms adapter is built with
     * true and reports through onMultiSelected.
     */
    public RecordListAdapter flowAdapter, moodAdapter, symptomsAdapter, sexAdapter, leucorrheaAdapter;
    /**
     * The medicines picker uses a different adapter class from the others, but it is also built
     * with true and reports through onMultiSelected.
     */
    public RecordSelectAdapter medicinesAdapter;

    /**
     * Overwritten in initView by the Intent extra, which can be null. It is used both as the
     * LitePal where argument and as the stored date.
     */
    public String selectDate = "";
    /**
     * Defaults to false here, but initView reads the extra with a default of true, so a missing
     * extra shows the flow picker.
     */
    public boolean isPeriod = false;
    /**
     * An empty string means no choice for a single-select picker. The save check compares flow,
     * mood, sex and leucorrhea against "".
     */
    public String flow = "";
    public String mood = "";
    /**
     * The multi-select listeners replace the symptoms and medicines lists wholesale, while
     * bindSymptoms and bindMedicines append to the initial empty lists.
     */
    public List<String> symptoms = new ArrayList<>();
    public List<String> medicines = new ArrayList<>();

    public String sex = "";
    public String leucorrhea = "";
    /**
     * True only when a row for selectDate existed at open. It sends saving down the
     * delete-and-resave branch, which finishes with result 103 instead of 102.
     */
    public boolean isUpdate = false;


    @Override
    public int getLayout() {
        // ADJUST_PAN makes the window shift instead of resize when the keyboard opens, so the
        // notes field stays visible without relaying out the pickers.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        selectDate = getIntent().getStringExtra("selectDate");
        isPeriod = getIntent().getBooleanExtra("isPeriod", true);

        LoadingDialogFactory
                .createLoadingDialog(this, "loading...");

        // The title is formatted only for a non-null date; otherwise the layout's own text stays.
        if (selectDate != null) {
            tv_record_title.setText(AppConfig.formatTitle(selectDate));
        }


        if (isPeriod) {
            ll_record_flow.setVisibility(View.VISIBLE);
        } else {
            ll_record_flow.setVisibility(View.GONE);
        }


        // Reads the stored "isPro" flag, false by default.
        if (SpUtils.getBoolean2("isPro", false)) {//pro
            cl_banner.setVisibility(View.GONE);
        } else {//free
            // App.adClosed is a static flag set by the close button. Once it is set, every later
            // opening during the process skips straight to hiding the banner.
            if (App.adClosed) {
                cl_banner.setVisibility(View.GONE);
            } else {
                // Every nested branch sets the banner to GONE, so initView never leaves it visible
                // whatever the locale checks return.
                if (AppConfig.isDomesticLocale()) {
                    if (AppConfig.isOverseasLocale()) {
                        cl_banner.setVisibility(View.GONE);
                    } else {
                        cl_banner.setVisibility(View.GONE);
                    }
                } else {
                    cl_banner.setVisibility(View.GONE);
                }
            }
        }

        // Finds every SymptomBean row whose date column equals selectDate.
        List<SymptomBean> symptomBeans = DataSupport
                .where("date=?", selectDate)
                .find(SymptomBean.class);

        // Only the first row drives the pickers. If several rows share the date, the rest are not
        // shown, though saving deletes all of them on both the update and the empty paths.
        if (symptomBeans != null && symptomBeans.size() != 0) {
            isUpdate = true;

            // Each bind method both marks the stored choice in its list and copies it into the
            // matching selection field. Saving without touching a picker therefore keeps the
            // stored value.
            bindFlow(symptomBeans.get(0));
            bindLeucorrhea(symptomBeans.get(0));
            bindMood(symptomBeans.get(0));
            bindSymptoms(symptomBeans.get(0));
            bindMedicines(symptomBeans.get(0));
            bindSex(symptomBeans.get(0));
            // Notes are restored only when non-null and non-empty, leaving the field blank
            // otherwise.
            if (symptomBeans.get(0).getNotes() != null && !"".equals(symptomBeans.get(0).getNotes())) {
                et_record_notes.setText(symptomBeans.get(0).getNotes());
            }

        } else {
            // The pickers start unselected and every selection field keeps its initial "" or empty
            // list, which the save check treats as nothing recorded.
            initFlow();
            initMood();
            initLeucorrhea();
            initSymptoms();
            initSex();
            initMedicines();
            isUpdate = false;
        }


    }

    /**
     * Builds five single-choice leucorrhea options. The label text is the value stored on save, so
     * it must stay identical to the strings compared in bindLeucorrhea.
     */
    public final void initLeucorrhea() {
        RecordBean leucorrhea1 = new RecordBean();
        leucorrhea1.setImageSrc(R.mipmap.icon_dry);
        leucorrhea1.setBottomText("Dry");
        leucorrheaList.add(leucorrhea1);

        RecordBean leucorrhea2 = new RecordBean();
        leucorrhea2.setImageSrc(R.mipmap.icon_sticky);
        leucorrhea2.setBottomText("Sticky");
        leucorrheaList.add(leucorrhea2);

        RecordBean leucorrhea3 = new RecordBean();
        leucorrhea3.setImageSrc(R.mipmap.icon_emulsion);
        leucorrhea3.setBottomText("Emulsion");
        leucorrheaList.add(leucorrhea3);

        RecordBean leucorrhea4 = new RecordBean();
        leucorrhea4.setImageSrc(R.mipmap.icon_water);
        leucorrhea4.setBottomText("Water");
        leucorrheaList.add(leucorrhea4);

        RecordBean leucorrhea5 = new RecordBean();
        leucorrhea5.setImageSrc(R.mipmap.icon_albumen);
        leucorrhea5.setBottomText("Albumen");
        leucorrheaList.add(leucorrhea5);


        // Each picker gets its own horizontal LinearLayoutManager, because a layout manager cannot
        // be shared between RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置为横向滑动
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        leucorrhea_recyclerview.setLayoutManager(layoutManager);

        // The listener copies the tapped label into leucorrhea. The multi callback stays empty
        // because this adapter is built in single mode.
        leucorrheaAdapter = new RecordListAdapter(RecordActivity.this, leucorrheaList, false, new SelectionListener() {
            @Override
            public void onSingleSelected(String name) {

                leucorrhea = name;
            }

            @Override
            public void onMultiSelected(List<String> names) {

            }
        });

        leucorrhea_recyclerview.setAdapter(leucorrheaAdapter);
    }

    /**
     * Builds three flow options labelled Light, Medium and Heavy. Tapping one stores its label in
     * flow, which saveOrUpdateSymptom writes out.
     */
    public final void initFlow() {
        RecordBean flow1 = new RecordBean();
        flow1.setImageSrc(R.mipmap.icon_flow_light);
        flow1.setBottomText("Light");
        flowList.add(flow1);

        RecordBean flow2 = new RecordBean();
        flow2.setImageSrc(R.mipmap.icon_flow_medium);
        flow2.setBottomText("Medium");
        flowList.add(flow2);

        RecordBean flow3 = new RecordBean();
        flow3.setImageSrc(R.mipmap.icon_flow_heavy);
        flow3.setBottomText("Heavy");
        flowList.add(flow3);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置为横向滑动
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        flow_recyclerview.setLayoutManager(layoutManager);

        flowAdapter = new RecordListAdapter(RecordActivity.this, flowList, false, new SelectionListener() {
            @Override
            public void onSingleSelected(String name) {
                // Logs every flow tap with its label.
                Log.e("1903", "flow: " + name);
                flow = name;
            }

            @Override
            public void onMultiSelected(List<String> names) {

            }
        });

        flow_recyclerview.setAdapter(flowAdapter);


    }

    public final void initMood() {
        RecordBean mood1 = new RecordBean();
        mood1.setImageSrc(R.mipmap.icon_mood_ok);
        mood1.setBottomText("I'm   OK");
        moodList.add(mood1);

        RecordBean mood2 = new RecordBean();
        mood2.setImageSrc(R.mipmap.icon_mood_happy);
        mood2.setBottomText("Happy");
        moodList.add(mood2);

        RecordBean mood3 = new RecordBean();
        mood3.setImageSrc(R.mipmap.icon_mood_angry);
        mood3.setBottomText("Angry");
        moodList.add(mood3);

        RecordBean mood4 = new RecordBean();
        mood4.setImageSrc(R.mipmap.icon_mood_sad);
        mood4.setBottomText("Sad");
        moodList.add(mood4);

        RecordBean mood5 = new RecordBean();
        mood5.setImageSrc(R.mipmap.icon_mood_worried);
        mood5.setBottomText("Worried");
        moodList.add(mood5);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置为横向滑动
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mood_recyclerview.setLayoutManager(layoutManager);

        moodAdapter = new RecordListAdapter(RecordActivity.this, moodList, false, new SelectionListener() {
            @Override
            public void onSingleSelected(String name) {

                mood = name;
            }

            @Override
            public void onMultiSelected(List<String> names) {

            }
        });

        mood_recyclerview.setAdapter(moodAdapter);


    }

    /**
     * Builds twelve symptom options with the adapter in multi mode. The listener receives the
     * whole current selection each time, not a single toggle.
     */
    public final void initSymptoms() {
        RecordBean symptom1 = new RecordBean();
        symptom1.setImageSrc(R.mipmap.icon_symptom_fine);
        symptom1.setBottomText("Fine");
        symptomList.add(symptom1);

        RecordBean symptom2 = new RecordBean();
        symptom2.setImageSrc(R.mipmap.icon_symptom_cramps);
        symptom2.setBottomText("Cramps");
        symptomList.add(symptom2);

        RecordBean symptom3 = new RecordBean();
        symptom3.setImageSrc(R.mipmap.icon_symptom_tender_breasts);
        symptom3.setBottomText("Tender   Breasts");
        symptomList.add(symptom3);


        RecordBean symptom4 = new RecordBean();
        symptom4.setImageSrc(R.mipmap.icon_symptom_headache);
        symptom4.setBottomText("Headache");
        symptomList.add(symptom4);

        RecordBean symptom5 = new RecordBean();
        symptom5.setImageSrc(R.mipmap.icon_symptom_acne);
        symptom5.setBottomText("Acne");
        symptomList.add(symptom5);

        RecordBean symptom6 = new RecordBean();
        symptom6.setImageSrc(R.mipmap.icon_symptom_fatigue);
        symptom6.setBottomText("Fatigue");
        symptomList.add(symptom6);

        RecordBean symptom7 = new RecordBean();
        symptom7.setImageSrc(R.mipmap.icon_symptom_diarrhea);
        symptom7.setBottomText("Diarrhea");
        symptomList.add(symptom7);

        RecordBean symptom8 = new RecordBean();
        symptom8.setImageSrc(R.mipmap.icon_symptom_backache);
        symptom8.setBottomText("BackAche");
        symptomList.add(symptom8);

        RecordBean symptom9 = new RecordBean();
        symptom9.setImageSrc(R.mipmap.icon_symptom_constipation);
        symptom9.setBottomText("Constipation");
        symptomList.add(symptom9);

        RecordBean symptom10 = new RecordBean();
        symptom10.setImageSrc(R.mipmap.icon_symptom_insomnia);
        symptom10.setBottomText("Insomnia");
        symptomList.add(symptom10);

        RecordBean symptom11 = new RecordBean();
        symptom11.setImageSrc(R.mipmap.icon_symptom_bloating);
        symptom11.setBottomText("Bloating");
        symptomList.add(symptom11);

        RecordBean symptom12 = new RecordBean();
        symptom12.setImageSrc(R.mipmap.icon_symptom_nausea);
        symptom12.setBottomText("Nausea");
        symptomList.add(symptom12);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置为横向滑动
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        symptoms_recyclerview.setLayoutManager(layoutManager);

        symptomsAdapter = new RecordListAdapter(RecordActivity.this, symptomList, true, new SelectionListener() {
            @Override
            public void onSingleSelected(String name) {

            }

            @Override
            public void onMultiSelected(List<String> names) {

                // Replaces the field with the list the adapter passes, so the saved symptoms are
                // exactly that list's contents at save time.
                symptoms = names;
                Log.e("1903", "mySymptomsSize: "+symptoms.size());
            }
        });

        symptoms_recyclerview.setAdapter(symptomsAdapter);
    }

    /**
     * Builds five sex options. The saved value is the label text ("Once" to "Quintic"), not the
     * icon, and bindSex matches on those same labels.
     */
    public final void initSex() {
        RecordBean sex1 = new RecordBean();
        sex1.setImageSrc(R.mipmap.icon_sex_no_sex);
        sex1.setBottomText("Once");
        sexList.add(sex1);

        RecordBean sex2 = new RecordBean();
        sex2.setImageSrc(R.mipmap.icon_sex_protected);
        sex2.setBottomText("Twice");
        sexList.add(sex2);

        RecordBean sex3 = new RecordBean();
        sex3.setImageSrc(R.mipmap.icon_sex_unprotected);
        sex3.setBottomText("Thrice");
        sexList.add(sex3);

        RecordBean sex4 = new RecordBean();
        sex4.setImageSrc(R.mipmap.icon_sex_masturbation);
        sex4.setBottomText("Quartic");
        sexList.add(sex4);

        RecordBean sex5 = new RecordBean();
        sex5.setImageSrc(R.mipmap.icon_sex_quintic);
        sex5.setBottomText("Quintic");
        sexList.add(sex5);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置为横向滑动
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        sex_recyclerview.setLayoutManager(layoutManager);

        sexAdapter = new RecordListAdapter(RecordActivity.this, sexList, false, new SelectionListener() {
            @Override
            public void onSingleSelected(String name) {
                Log.e("1903", "flow: " + name);
                sex = name;
            }

            @Override
            public void onMultiSelected(List<String> names) {

            }
        });

        sex_recyclerview.setAdapter(sexAdapter);

    }

    /**
     * Builds two medicine options in multi mode using RecordSelectAdapter. "Folic   acid" carries
     * three spaces that bindMedicines must match exactly.
     */
    public final void initMedicines() {
        RecordBean medicine1 = new RecordBean();
        medicine1.setImageSrc(R.mipmap.icon_folic_acid);
        medicine1.setBottomText("Folic   acid");
        medicineList.add(medicine1);

        RecordBean medicine2 = new RecordBean();
        medicine2.setImageSrc(R.mipmap.icon_multidimensional);
        medicine2.setBottomText("Multidimensional");
        medicineList.add(medicine2);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置为横向滑动
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        medicine_recyclerview.setLayoutManager(layoutManager);

        medicinesAdapter = new RecordSelectAdapter(RecordActivity.this, medicineList, true, new SelectionListener() {
            @Override
            public void onSingleSelected(String name) {

            }

            @Override
            public void onMultiSelected(List<String> names) {

                medicines = names;
            }
        });

        medicine_recyclerview.setAdapter(medicinesAdapter);

    }


    /**
     * Handles closing the banner, going back without saving, and saving.
     */
    @OnClick({R.id.iv_close_ad, R.id.iv_record_back, R.id.rl_record_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close_ad:
                cl_banner.setVisibility(View.GONE);
                // Sets the shared static flag so other openings of this screen also skip the
                // banner.
                App.adClosed = true;
                break;
            case R.id.iv_record_back:
                // Back finishes with 102 and writes nothing, so taps made on this screen are
                // discarded.
                setResult(102);
                finish();
                break;
            case R.id.rl_record_save:
                // nothing recorded: remove any stored entry for this date
                if (leucorrhea.equals("") && flow.equals("") && mood.equals("") && sex.equals("")&&et_record_notes.getText().toString().equals("")) {

                    // Deletion needs every single-choice field and the notes to be empty, and both
                    // lists to be null or empty. For example, with no taps but symptoms =
                    // ["Cramps"], the inner check fails and the row is saved. A null list counts
                    // as empty here.
                    if (symptoms == null||symptoms.size()==0) {
                        if (medicines == null||medicines.size()==0) {

                            Log.e("1904", "===null===");
                            // Removes every row for the date, including one loaded at open.
                            // Clearing all choices on an existing record therefore erases it, and
                            // the activity finishes with 103.
                            DataSupport.deleteAll(SymptomBean.class, "date=?", selectDate);
                            setResult( 103);
                            finish();
                        }else {
                            saveOrUpdateSymptom();
                        }

                    }else {
                        saveOrUpdateSymptom();
                    }



                } else {
                    saveOrUpdateSymptom();
                }


                break;
        }
    }

    /**
     * Writes the current selections as one new SymptomBean for selectDate and finishes. isUpdate
     * picks between replacing the existing rows (result 103) and inserting a first row (result
     * 102).
     */
    private void saveOrUpdateSymptom() {
        if (isUpdate) {
            Log.e("1904", "===update===");
            // Deletes every row for the date before saving, so the save below replaces rather than
            // adds. Without it, the date would hold the old and the new row, and initView would
            // show only the first.
            DataSupport.deleteAll(SymptomBean.class, "date=?", selectDate);
            SymptomBean symptomBeanUpdate = new SymptomBean();
            symptomBeanUpdate.setDate(selectDate);

            // On the update path, flow is stored only for period days; otherwise it is forced to
            // "" and period to false.
            if (isPeriod) {
                symptomBeanUpdate.setFlow(flow);
                symptomBeanUpdate.setPeriod(true);
            } else {
                symptomBeanUpdate.setFlow("");
                symptomBeanUpdate.setPeriod(false);
            }


            symptomBeanUpdate.setMood(mood);
            symptomBeanUpdate.setLeucorrhea(leucorrhea);
            // The selection lists are handed to the bean directly, as whatever objects the
            // listeners last assigned.
            symptomBeanUpdate.setMedicines(medicines);
            symptomBeanUpdate.setSymptoms(symptoms);
            symptomBeanUpdate.setSex(sex);

            symptomBeanUpdate.setNotes(et_record_notes.getText().toString());

            symptomBeanUpdate.save();

            setResult(103);
            finish();

        } else {
            // Insert path, taken when no row existed at open, so no delete is needed first.
            SymptomBean symptomBean = new SymptomBean();
            symptomBean.setDate(selectDate);

            if (isPeriod) {
                symptomBean.setPeriod(true);
            } else {
                symptomBean.setPeriod(false);
            }
            // Flow is stored as is. When isPeriod is false its picker is hidden, so flow normally
            // stays "".
            symptomBean.setFlow(flow);
            symptomBean.setMood(mood);
            symptomBean.setSymptoms(symptoms);
            symptomBean.setLeucorrhea(leucorrhea);
            symptomBean.setMedicines(medicines);
            symptomBean.setSex(sex);
            symptomBean.setNotes(et_record_notes.getText().toString());

            symptomBean.save();

            // A first save finishes with 102, the same code as the back button; the update and
            // delete paths use 103.
            setResult(102);
            finish();
        }

    }

    /**
     * Adds nothing beyond the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rebuilds the flow picker from a stored row. Each option is marked when its label equals
     * getFlow() exactly. For example, a stored "Medium" marks only the second option and sets flow
     * to "Medium". A stored value matching no label leaves flow as "".
     */
    public final void bindFlow(SymptomBean symptomBean) {

        RecordBean flow1 = new RecordBean();
        flow1.setImageSrc(R.mipmap.icon_flow_light);
        flow1.setBottomText("Light");
        if (symptomBean.getFlow().equals("Light")) {
            flow1.setSelect(true);
            flow = "Light";
        }
        flowList.add(flow1);

        RecordBean flow2 = new RecordBean();
        flow2.setImageSrc(R.mipmap.icon_flow_medium);
        flow2.setBottomText("Medium");
        if (symptomBean.getFlow().equals("Medium")) {
            flow2.setSelect(true);
            flow = "Medium";
        }
        flowList.add(flow2);

        RecordBean flow3 = new RecordBean();
        flow3.setImageSrc(R.mipmap.icon_flow_heavy);
        flow3.setBottomText("Heavy");
        if (symptomBean.getFlow().equals("Heavy")) {
            flow3.setSelect(true);
            flow = "Heavy";
        }
        flowList.add(flow3);

        // Apart from the marked option and the preset field, the picker is wired the same way as
        // in initFlow.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置为横向滑动
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        flow_recyclerview.setLayoutManager(layoutManager);

        // Same callback as in initFlow(). Later taps overwrite the value copied in above.
        flowAdapter = new RecordListAdapter(RecordActivity.this, flowList, false, new SelectionListener() {
            @Override
            public void onSingleSelected(String name) {
                Log.e("1903", "flow: " + name);
                flow = name;
            }

            @Override
            public void onMultiSelected(List<String> names) {

            }
        });

        flow_recyclerview.setAdapter(flowAdapter);


    }

    /**
     * Same pattern as bindFlow for the five mood labels: at most one option is marked, and mood
     * takes its label.
     */
    public final void bindMood(SymptomBean symptomBean) {
        RecordBean mood1 = new RecordBean();
        mood1.setImageSrc(R.mipmap.icon_mood_ok);
        mood1.setBottomText("I'm   OK");

        if (symptomBean.getMood().equals("I'm   OK")) {
            mood1.setSelect(true);
            mood = "I'm   OK";
        }

        moodList.add(mood1);

        RecordBean mood2 = new RecordBean();
        mood2.setImageSrc(R.mipmap.icon_mood_happy);
        mood2.setBottomText("Happy");
        if (symptomBean.getMood().equals("Happy")) {
            mood2.setSelect(true);
            mood = "Happy";
        }
        moodList.add(mood2);

        RecordBean mood3 = new RecordBean();
        mood3.setImageSrc(R.mipmap.icon_mood_angry);
        mood3.setBottomText("Angry");
        if (symptomBean.getMood().equals("Angry")) {
            mood3.setSelect(true);
            mood = "Angry";
        }
        moodList.add(mood3);

        RecordBean mood4 = new RecordBean();
        mood4.setImageSrc(R.mipmap.icon_mood_sad);
        mood4.setBottomText("Sad");
        if (symptomBean.getMood().equals("Sad")) {
            mood4.setSelect(true);
            mood = "Sad";
        }
        moodList.add(mood4);

        RecordBean mood5 = new RecordBean();
        mood5.setImageSrc(R.mipmap.icon_mood_worried);
        mood5.setBottomText("Worried");
        if (symptomBean.getMood().equals("Worried")) {
            mood5.setSelect(true);
            mood = "Worried";
        }
        moodList.add(mood5);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置为横向滑动
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mood_recyclerview.setLayoutManager(layoutManager);

        // Later taps replace the mood copied in above.
        moodAdapter = new RecordListAdapter(RecordActivity.this, moodList, false, new SelectionListener() {
            @Override
            public void onSingleSelected(String name) {

                mood = name;
            }

            @Override
            public void onMultiSelected(List<String> names) {

            }
        });

        mood_recyclerview.setAdapter(moodAdapter);
    }

    /**
     * Same pattern as bindFlow for the five leucorrhea labels, presetting leucorrhea from the
     * stored value.
     */
    public final void bindLeucorrhea(SymptomBean symptomBean){

        RecordBean leucorrhea1 = new RecordBean();
        leucorrhea1.setImageSrc(R.mipmap.icon_dry);
        leucorrhea1.setBottomText("Dry");

        if (symptomBean.getLeucorrhea().equals("Dry")) {
            leucorrhea1.setSelect(true);
            leucorrhea = "Dry";
        }
        leucorrheaList.add(leucorrhea1);

        RecordBean leucorrhea2 = new RecordBean();
        leucorrhea2.setImageSrc(R.mipmap.icon_sticky);
        leucorrhea2.setBottomText("Sticky");

        if (symptomBean.getLeucorrhea().equals("Sticky")) {
            leucorrhea2.setSelect(true);
            leucorrhea = "Sticky";
        }
        leucorrheaList.add(leucorrhea2);

        RecordBean leucorrhea3 = new RecordBean();
        leucorrhea3.setImageSrc(R.mipmap.icon_emulsion);
        leucorrhea3.setBottomText("Emulsion");

        if (symptomBean.getLeucorrhea().equals("Emulsion")) {
            leucorrhea3.setSelect(true);
            leucorrhea = "Emulsion";
        }
        leucorrheaList.add(leucorrhea3);

        RecordBean leucorrhea4 = new RecordBean();
        leucorrhea4.setImageSrc(R.mipmap.icon_water);
        leucorrhea4.setBottomText("Water");

        if (symptomBean.getLeucorrhea().equals("Water")) {
            leucorrhea4.setSelect(true);
            leucorrhea = "Water";
        }
        leucorrheaList.add(leucorrhea4);

        RecordBean leucorrhea5 = new RecordBean();
        leucorrhea5.setImageSrc(R.mipmap.icon_albumen);
        leucorrhea5.setBottomText("Albumen");

        if (symptomBean.getLeucorrhea().equals("Albumen")) {
            leucorrhea5.setSelect(true);
            leucorrhea = "Albumen";
        }
        leucorrheaList.add(leucorrhea5);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置为横向滑动
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        leucorrhea_recyclerview.setLayoutManager(layoutManager);

        // Later taps replace the leucorrhea copied in above.
        leucorrheaAdapter = new RecordListAdapter(RecordActivity.this, leucorrheaList, false, new SelectionListener() {
            @Override
            public void onSingleSelected(String name) {

                leucorrhea = name;
            }

            @Override
            public void onMultiSelected(List<String> names) {

            }
        });

        leucorrhea_recyclerview.setAdapter(leucorrheaAdapter);

    }

    /**
     * For each of the twelve labels, this scans the stored list and marks the option when the
     * label is found, appending it to symptoms. The result follows label order, not stored order.
     * For example, stored ["Nausea", "Cramps"] gives symptoms ["Cramps", "Nausea"]. Stored strings
     * that match no label are dropped from symptoms, so a later save omits them.
     */
    public final void bindSymptoms(SymptomBean symptomBean) {
        RecordBean symptom1 = new RecordBean();
        symptom1.setImageSrc(R.mipmap.icon_symptom_fine);
        symptom1.setBottomText("Fine");
        // A null stored list leaves the option unmarked and adds nothing.
        if (symptomBean.getSymptoms() != null){
            // A label that appears twice in the stored list is appended to symptoms twice, once
            // per match.
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Fine")) {
                    symptom1.setSelect(true);
                    symptoms.add("Fine");
                }
            }
        }


        symptomList.add(symptom1);

        RecordBean symptom2 = new RecordBean();
        symptom2.setImageSrc(R.mipmap.icon_symptom_cramps);
        symptom2.setBottomText("Cramps");
        if (symptomBean.getSymptoms() != null){
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Cramps")) {
                    symptom2.setSelect(true);
                    symptoms.add("Cramps");
                }
            }
        }

        symptomList.add(symptom2);

        RecordBean symptom3 = new RecordBean();
        symptom3.setImageSrc(R.mipmap.icon_symptom_tender_breasts);
        symptom3.setBottomText("Tender   Breasts");
        if (symptomBean.getSymptoms() != null){
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Tender   Breasts")) {
                    symptom3.setSelect(true);
                    symptoms.add("Tender   Breasts");
                }
            }
        }
        symptomList.add(symptom3);


        RecordBean symptom4 = new RecordBean();
        symptom4.setImageSrc(R.mipmap.icon_symptom_headache);
        symptom4.setBottomText("Headache");
        if (symptomBean.getSymptoms() != null){
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Headache")) {
                    symptom4.setSelect(true);
                    symptoms.add("Headache");
                }
            }
        }
        symptomList.add(symptom4);

        RecordBean symptom5 = new RecordBean();
        symptom5.setImageSrc(R.mipmap.icon_symptom_acne);
        symptom5.setBottomText("Acne");
        if (symptomBean.getSymptoms() != null){
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Acne")) {
                    symptom5.setSelect(true);
                    symptoms.add("Acne");
                }
            }
        }
        symptomList.add(symptom5);

        RecordBean symptom6 = new RecordBean();
        symptom6.setImageSrc(R.mipmap.icon_symptom_fatigue);
        symptom6.setBottomText("Fatigue");
        if (symptomBean.getSymptoms() != null){
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Fatigue")) {
                    symptom6.setSelect(true);
                    symptoms.add("Fatigue");
                }
            }
        }
        symptomList.add(symptom6);

        RecordBean symptom7 = new RecordBean();
        symptom7.setImageSrc(R.mipmap.icon_symptom_diarrhea);
        symptom7.setBottomText("Diarrhea");
        if (symptomBean.getSymptoms() != null){
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Diarrhea")) {
                    symptom7.setSelect(true);
                    symptoms.add("Diarrhea");
                }
            }
        }
        symptomList.add(symptom7);

        RecordBean symptom8 = new RecordBean();
        symptom8.setImageSrc(R.mipmap.icon_symptom_backache);
        symptom8.setBottomText("BackAche");
        if (symptomBean.getSymptoms() != null){
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("BackAche")) {
                    symptom8.setSelect(true);
                    symptoms.add("BackAche");
                }
            }
        }
        symptomList.add(symptom8);

        RecordBean symptom9 = new RecordBean();
        symptom9.setImageSrc(R.mipmap.icon_symptom_constipation);
        symptom9.setBottomText("Constipation");
        if (symptomBean.getSymptoms() != null){
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Constipation")) {
                    symptom9.setSelect(true);
                    symptoms.add("Constipation");
                }
            }
        }
        symptomList.add(symptom9);

        RecordBean symptom10 = new RecordBean();
        symptom10.setImageSrc(R.mipmap.icon_symptom_insomnia);
        symptom10.setBottomText("Insomnia");
        if (symptomBean.getSymptoms() != null){
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Insomnia")) {
                    symptom10.setSelect(true);
                    symptoms.add("Insomnia");
                }
            }
        }
        symptomList.add(symptom10);

        RecordBean symptom11 = new RecordBean();
        symptom11.setImageSrc(R.mipmap.icon_symptom_bloating);
        symptom11.setBottomText("Bloating");
        if (symptomBean.getSymptoms() != null){
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Bloating")) {
                    symptom11.setSelect(true);
                    symptoms.add("Bloating");
                }
            }
        }
        symptomList.add(symptom11);

        RecordBean symptom12 = new RecordBean();
        symptom12.setImageSrc(R.mipmap.icon_symptom_nausea);
        symptom12.setBottomText("Nausea");
        if (symptomBean.getSymptoms() != null){
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                if (symptomBean.getSymptoms().get(i).equals("Nausea")) {
                    symptom12.setSelect(true);
                    symptoms.add("Nausea");
                }
            }
        }
        symptomList.add(symptom12);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置为横向滑动
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        symptoms_recyclerview.setLayoutManager(layoutManager);

        // The multi-select listener later replaces symptoms entirely, discarding the list built
        // above.
        symptomsAdapter = new RecordListAdapter(RecordActivity.this, symptomList, true, new SelectionListener() {
            @Override
            public void onSingleSelected(String name) {

            }

            @Override
            public void onMultiSelected(List<String> names) {

                symptoms = names;
                Log.e("1903", "mySymptomsSize: "+symptoms.size());
            }
        });
        // hand the stored selection to the adapter
        symptomsAdapter.setSelectedNames(symptoms);

        symptoms_recyclerview.setAdapter(symptomsAdapter);

    }

    /**
     * Same pattern as bindFlow for the five sex labels, presetting sex from the stored value.
     */
    public final void bindSex(SymptomBean symptomBean) {
        RecordBean sex1 = new RecordBean();
        sex1.setImageSrc(R.mipmap.icon_sex_no_sex);
        sex1.setBottomText("Once");
        if (symptomBean.getSex().equals("Once")) {
            sex1.setSelect(true);
            sex = "Once";
        }
        sexList.add(sex1);

        RecordBean sex2 = new RecordBean();
        sex2.setImageSrc(R.mipmap.icon_sex_protected);
        sex2.setBottomText("Twice");
        if (symptomBean.getSex().equals("Twice")) {
            sex2.setSelect(true);
            sex = "Twice";
        }
        sexList.add(sex2);

        RecordBean sex3 = new RecordBean();
        sex3.setImageSrc(R.mipmap.icon_sex_unprotected);
        sex3.setBottomText("Thrice");
        if (symptomBean.getSex().equals("Thrice")) {
            sex3.setSelect(true);
            sex = "Thrice";
        }
        sexList.add(sex3);

        RecordBean sex4 = new RecordBean();
        sex4.setImageSrc(R.mipmap.icon_sex_masturbation);
        sex4.setBottomText("Quartic");
        if (symptomBean.getSex().equals("Quartic")) {
            sex4.setSelect(true);
            sex = "Quartic";
        }
        sexList.add(sex4);

        RecordBean sex5 = new RecordBean();
        sex5.setImageSrc(R.mipmap.icon_sex_quintic);
        sex5.setBottomText("Quintic");
        if (symptomBean.getSex().equals("Quintic")) {
            sex5.setSelect(true);
            sex = "Quintic";
        }
        sexList.add(sex5);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置为横向滑动
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        sex_recyclerview.setLayoutManager(layoutManager);

        // Later taps replace the sex copied in above.
        sexAdapter = new RecordListAdapter(RecordActivity.this, sexList, false, new SelectionListener() {
            @Override
            public void onSingleSelected(String name) {
                Log.e("1903", "flow: " + name);
                sex = name;
            }

            @Override
            public void onMultiSelected(List<String> names) {

            }
        });

        sex_recyclerview.setAdapter(sexAdapter);
    }

    /**
     * Scans the stored medicines list for each of the two labels, in the same way as bindSymptoms.
     * Matches are appended in label order, and unmatched stored entries are dropped.
     */
    public final void bindMedicines(SymptomBean symptomBean) {
        RecordBean medicine1 = new RecordBean();
        medicine1.setImageSrc(R.mipmap.icon_folic_acid);
        medicine1.setBottomText("Folic   acid");
        if (symptomBean.getMedicines() != null){
            for (int i = 0; i < symptomBean.getMedicines().size(); i++) {
                if (symptomBean.getMedicines().get(i).equals("Folic   acid")) {
                    medicine1.setSelect(true);
                    medicines.add("Folic   acid");
                }
            }
        }
        medicineList.add(medicine1);

        RecordBean medicine2 = new RecordBean();
        medicine2.setImageSrc(R.mipmap.icon_multidimensional);
        medicine2.setBottomText("Multidimensional");
        if (symptomBean.getMedicines() != null){
            for (int i = 0; i < symptomBean.getMedicines().size(); i++) {
                if (symptomBean.getMedicines().get(i).equals("Multidimensional")) {
                    medicine2.setSelect(true);
                    medicines.add("Multidimensional");
                }
            }
        }
        medicineList.add(medicine2);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置为横向滑动
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        medicine_recyclerview.setLayoutManager(layoutManager);

        // Built in multi mode like initMedicines. Its listener later replaces medicines with the
        // adapter's current selection.
        medicinesAdapter = new RecordSelectAdapter(RecordActivity.this, medicineList, true, new SelectionListener() {
            @Override
            public void onSingleSelected(String name) {

            }

            @Override
            public void onMultiSelected(List<String> names) {

                medicines = names;
            }
        });
        // hand the stored selection to the adapter
        medicinesAdapter.setSelectedNames(medicines);

        medicine_recyclerview.setAdapter(medicinesAdapter);
    }
}
