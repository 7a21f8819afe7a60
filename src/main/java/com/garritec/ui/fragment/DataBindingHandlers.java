/*
 * A support Fragment subclass exposing five data-binding handler methods, each with an empty body,
 * so calling any of them has no effect.
 */
package com.garritec.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.garritec.util.QbankEnums;

public class DataBindingHandlers extends Fragment {
    public void showStep2CSSectionInfo(View unused, QbankEnums.STEP2CS_SECTION sectionName) {
    }

    public void addDiagnosticStudyRow() {
    }

    public void addDiagnosisRow(int rowIndex) {
    }

    public void moveUp(int rowIndex) {
    }

    public void moveDown(int rowIndex) {
    }
}
