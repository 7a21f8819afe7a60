package com.garritec.ui.fragment;

/**
 * Base of the fragments of the additional USMLE subjects (subject review, Step 2 CS). It extends
 * {@link DataBindingHandlers}, so such a fragment can be set as the handler of its own binding
 * (see {@code InteractiveNotesFragmentBinding#setHandler}) and override the handler methods.
 */
public class ParentFragment extends DataBindingHandlers {
}
