package com.garritec.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableArrayList;

import com.garritec.BR;
import com.garritec.util.QbankEnums;

import java.io.Serializable;

/**
 * Observable model for the interactive patient-note screen. Each setter fires
 * notifyPropertyChanged, so bound views refresh on every assignment.
 */
public class InteractivePatientNotesBean extends BaseObservable implements Serializable {

    private String historyNotes;
    private String physicalExaminationNotes;
    private ObservableArrayList<String> diagnosticStudy;
    private ObservableArrayList<Step2CsDiagnosis> diagnosisList;
    private String timeSpent;
    private boolean isSubmitted;
    private QbankEnums.STEP2CS_SECTION section;
    private int colorMode;

    public InteractivePatientNotesBean() {
        // Fills the defaults at construction so the bound lists and values are never null when a
        // view first binds.
        intializeData();
    }

    /**
     * initilaize variables with default values
     */
    private void intializeData() {
        setTimeSpent("00:00");
        setSubmitted(false);
        setSection(QbankEnums.STEP2CS_SECTION.HISTORY);
        // New list instances replace any earlier ones. Views bound to the old lists are updated
        // through the property-changed notification, not through list change events.
        setDiagnosticStudy(new ObservableArrayList<>());
        setDiagnosisList(new ObservableArrayList<>());
        // Creates exactly three diagnosis rows, numbered 1 to 3, and three empty diagnostic-study
        // entries. The two lists therefore start with equal sizes, index for index.
        for (int i = 0; i <3 ; i++) {
            getDiagnosisList().add(new Step2CsDiagnosis(i+1));
            getDiagnosticStudy().add("");
        }
    }

    /**
     * reset notes and variables to there initial values
     */
    public void resetAndIntialize() {
        // The notes are cleared to empty strings, not null. intializeData does not touch these two
        // fields, so they are reset here first.
        setHistoryNotes("");
        setPhysicalExaminationNotes("");
        intializeData();
    }

    /**
     * Getter for get the history notes
     * @return String-(history notes)
     */
    @Bindable
    public String getHistoryNotes() {
        return historyNotes;
    }

    /**
     * Setter for set the history notes
     */
    public void setHistoryNotes(String historyNotes) {
        this.historyNotes = historyNotes;
        notifyPropertyChanged(BR.historyNotes);

    }

    /**
     * Getter for get the physical examination notes
     * @return String-(physical examination notes)
     */
    @Bindable
    public String getPhysicalExaminationNotes() {
        return physicalExaminationNotes;
    }

    /**
     * Setter for set the physical examination notes
     */
    public void setPhysicalExaminationNotes(String physicalExaminationNotes) {
        this.physicalExaminationNotes = physicalExaminationNotes;
        notifyPropertyChanged(BR.physicalExaminationNotes);
    }

    /**
     * Getter for get the diagnostic study
     * @return observable array List<String>
     */
    @Bindable
    public ObservableArrayList<String> getDiagnosticStudy() {
        return diagnosticStudy;
    }

    /**
     * Setter for set the diagnostic study list
     */
    public void setDiagnosticStudy(ObservableArrayList<String> diagnosticStudy) {
        this.diagnosticStudy = diagnosticStudy;
        notifyPropertyChanged(BR.diagnosticStudy);

    }

    /**
     * Getter for get Diagnosis list
     * @return observable list of Step2CsDiagnosis
     */
    @Bindable
    public ObservableArrayList<Step2CsDiagnosis> getDiagnosisList() {
        return diagnosisList;
    }

    /**
     * Setter to set the Diagnosis list
     * @param diagnosisList(observable list of Step2CsDiagnosis)
     */
    public void setDiagnosisList(ObservableArrayList<Step2CsDiagnosis> diagnosisList) {
        this.diagnosisList = diagnosisList;
        notifyPropertyChanged(BR.diagnosisList);

    }

    /**
     * Getter for get the time spent
     */
    @Bindable
    public String getTimeSpent() {
        return timeSpent;
    }

    /**
     * Setter for setting the time spent
     */
    public void setTimeSpent(String timeSpent) {
        this.timeSpent = timeSpent;
        notifyPropertyChanged(BR.timeSpent);

    }

    /**
     * Getter for current status notes is submitted or not
     * @return boolean(true/false) if notes submitted
     */
    @Bindable
    public boolean isSubmitted() {
        return isSubmitted;
    }

    /**
     * Setter for set notes submit status
     */
    public void setSubmitted(boolean submitted) {
        isSubmitted = submitted;
        notifyPropertyChanged(BR.submitted);

    }

    /**
     * Getter for get the current section of Interactive Step2CS
     * @return QbankEnums.STEP2CS_SECTION(enum)
     */
    @Bindable
    public QbankEnums.STEP2CS_SECTION getSection() {
        return section;
    }

    /**
     * section for set the current section of Interacive Step2CS
     */
    public void setSection(QbankEnums.STEP2CS_SECTION section) {
        this.section = section;
        notifyPropertyChanged(BR.section);

    }

    @Bindable
    public int getColorMode() {
        return colorMode;
    }

    public void setColorMode(int colorMode) {
        // Values above 1 are clamped to 1. Zero and negative values pass through unchanged.
        if(colorMode > 1)    //for making sure that var should not be greater than 1
            colorMode =1;
        this.colorMode = colorMode;
        // The clamped value is stored and notified, so a bound view never sees a value greater
        // than 1.
        notifyPropertyChanged(BR.colorMode);
    }
}
