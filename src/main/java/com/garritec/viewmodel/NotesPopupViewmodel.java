/*
 * A single bindable field inside a ViewModel; it stays null until the popup sets a note or binding
 * writes one.
 */
package com.garritec.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableField;

/**
 * Text of the note edited in the notes popup. Held here so the edit survives re-creation of the
 * popup; the popup returns it to its caller when the note is saved.
 */
public class NotesPopupViewmodel extends ViewModel {

    public ObservableField<String> notes = new ObservableField<>();
}
