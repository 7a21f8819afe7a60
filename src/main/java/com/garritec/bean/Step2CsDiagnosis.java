/*
 * Observable form data for one diagnosis entry: a title plus lists of history findings and
 * physical-exam findings. The setters for the title and both lists call notifyPropertyChanged with
 * the generated BR ids, so views bound to those @Bindable getters refresh; sequenceId has neither,
 * so changing it updates no bound view.
 */
package com.garritec.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableArrayList;

import com.garritec.BR;

import java.io.Serializable;

public class Step2CsDiagnosis extends BaseObservable implements Serializable {
    private String diagnosisTitle;
    private ObservableArrayList<String> historyFindingsList;
    private ObservableArrayList<String> physicalExamFindingsList;
    private int sequenceId;

    /**
     * Fills each list with three empty strings so positions 0 to 2 exist before any input, e.g.
     * getHistoryFindingsList().set(2, text) works straight after construction instead of throwing
     * IndexOutOfBoundsException.
     */
    public Step2CsDiagnosis(int sequenceId) {
        setHistoryFindingsList(new ObservableArrayList<>());
        setPhysicalExamFindingsList(new ObservableArrayList<>());
        for (int i = 0; i < 3; i++) {
            getHistoryFindingsList().add("");
            getPhysicalExamFindingsList().add("");
        }
        this.sequenceId = sequenceId;
    }

    @Bindable
    public String getDiagnosisTitle() {
        return diagnosisTitle;
    }

    public void setDiagnosisTitle(String diagnosisTitle) {
        this.diagnosisTitle = diagnosisTitle;
        notifyPropertyChanged(BR.diagnosisTitle);
    }

    @Bindable
    public ObservableArrayList<String> getHistoryFindingsList() {
        return historyFindingsList;
    }

    public void setHistoryFindingsList(ObservableArrayList<String> historyFindingsList) {
        this.historyFindingsList = historyFindingsList;
        notifyPropertyChanged(BR.historyFindingsList);
    }

    @Bindable
    public ObservableArrayList<String> getPhysicalExamFindingsList() {
        return physicalExamFindingsList;
    }

    public void setPhysicalExamFindingsList(ObservableArrayList<String> physicalExamFindingsList) {
        this.physicalExamFindingsList = physicalExamFindingsList;
        notifyPropertyChanged(BR.physicalExamFindingsList);
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }
}
