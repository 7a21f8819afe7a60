/*
 * Turns a layout resource id plus the root view inflated from it into the matching binding object,
 * and also answers the reverse and naming lookups that binding callers ask for. getDataBinder
 * switches on the layout id, then reads the root view's tag and uses it to pick the class written
 * for that folder variant. The tag has the form resource folder, slash, layout name, "_0".
 * getLayoutId goes the other way, from such a tag string to the layout id, so its result can be
 * passed straight to getDataBinder as the id. convertBrIdToString maps a small integer variable id
 * to its name through one static array, the only state in the file.
 */
package android.databinding;

import android.view.View;

import com.garritec.R;
import com.garritec.databinding.AddEditFlashcardFragmentBinding;
import com.garritec.databinding.AddFlashcardItemBinding;
import com.garritec.databinding.ContactusBindingImpl;
import com.garritec.databinding.ContactusBindingSw600dpImpl;
import com.garritec.databinding.ContactusBindingSw720dpImpl;
import com.garritec.databinding.CpaEndSuspendLayoutBinding;
import com.garritec.databinding.CpaSmartpathComparisionItemLayoutBinding;
import com.garritec.databinding.CreateDeckLayoutBinding;
import com.garritec.databinding.DeckFlashcardListItemBinding;
import com.garritec.databinding.DeckWithAllFlashcardsFragmentBinding;
import com.garritec.databinding.DeckWithTopFlashcardsFragmentBinding;
import com.garritec.databinding.DiagnosisCardBinding;
import com.garritec.databinding.DiagnosisCardSubmittedBinding;
import com.garritec.databinding.DiagnosisFindingsBindingImpl;
import com.garritec.databinding.DiagnosisFindingsBindingSw600dpImpl;
import com.garritec.databinding.DiagnosisFindingsSubmittedBindingImpl;
import com.garritec.databinding.DiagnosisFindingsSubmittedBindingSw600dpImpl;
import com.garritec.databinding.DiagnosticStudyBinding;
import com.garritec.databinding.EditTextDataBindingBinding;
import com.garritec.databinding.FlashcardFilterFragmentBinding;
import com.garritec.databinding.FlashcardFilterPopupBinding;
import com.garritec.databinding.FlashcardItemBinding;
import com.garritec.databinding.FlashcardViewFragmentBinding;
import com.garritec.databinding.FlashcardViewPagerRecyclerBinding;
import com.garritec.databinding.GenerateUserNotesFragmentBinding;
import com.garritec.databinding.InteractiveNotesFragmentBindingImpl;
import com.garritec.databinding.InteractiveNotesFragmentBindingSw600dpImpl;
import com.garritec.databinding.InteractiveNotesSubmittedViewBinding;
import com.garritec.databinding.LaunchCpaBindingImpl;
import com.garritec.databinding.LaunchCpaBindingSw600dpImpl;
import com.garritec.databinding.LectureFragmentBindingImpl;
import com.garritec.databinding.LectureFragmentBindingSw600dpLandImpl;
import com.garritec.databinding.LectureListItemBindingImpl;
import com.garritec.databinding.LectureListItemBindingSw600dpImpl;
import com.garritec.databinding.LectureSuperDivisionListItemBinding;
import com.garritec.databinding.LecturesListFragmentBinding;
import com.garritec.databinding.NonEditTextDataBindingBinding;
import com.garritec.databinding.NotesInWebviewPopupBindingImpl;
import com.garritec.databinding.NotesInWebviewPopupBindingSw600dpImpl;
import com.garritec.databinding.ResetBinding;
import com.garritec.databinding.ReviewTestBindingImpl;
import com.garritec.databinding.ReviewTestBindingSw600dpImpl;
import com.garritec.databinding.ReviewTestBindingSw600dpPortImpl;
import com.garritec.databinding.ReviewTestBindingSw720dpImpl;
import com.garritec.databinding.ReviewTestListItemBindingImpl;
import com.garritec.databinding.ReviewTestListItemBindingSw600dpImpl;
import com.garritec.databinding.ReviewTestListItemBindingSw600dpLandImpl;
import com.garritec.databinding.ReviewTestListItemBindingSw720dpImpl;
import com.garritec.databinding.SearchBindingImpl;
import com.garritec.databinding.SearchBindingSw600dpImpl;
import com.garritec.databinding.SearchBindingSw600dpPortImpl;
import com.garritec.databinding.SearchBindingSw720dpImpl;
import com.garritec.databinding.SmartPathFragmentBindingImpl;
import com.garritec.databinding.SmartPathFragmentBindingSw720dpImpl;
import com.garritec.databinding.SmartPathListItemBindingImpl;
import com.garritec.databinding.SmartPathListItemBindingSw720dpImpl;
import com.garritec.databinding.TestDatePopupActivityBindingImpl;
import com.garritec.databinding.TestDatePopupActivityBindingSw600dpImpl;
import com.garritec.databinding.UpdateDeckBinding;
import com.garritec.databinding.UserNotesHeadingListItemBinding;
import com.garritec.databinding.UserNotesListItemBinding;
import com.garritec.databinding.ViewFlashCardDetailsBindingImpl;
import com.garritec.databinding.ViewFlashCardDetailsBindingSw600dpImpl;

/**
 * Holds no instance fields, and every method is a lookup over constants, so an instance needs no
 * setup before any call. Adding a layout variant means touching both switches, or the two lookups
 * stop agreeing. It needs a tag branch under the layout's case in getDataBinder and a tag case in
 * getLayoutId.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  /**
   * Picks a binding class in two steps: the layout id selects the case, then the root view's tag
   * selects the variant within it. There are three outcomes. A known id and tag give a new
   * binding, a known id with a missing or unknown tag throws, and an id no case lists returns
   * null. For example, R.layout.search with tag "layout-sw600dp-port/search_0" returns a new
   * SearchBindingSw600dpPortImpl. The same id with tag "layout-sw600dp-land/search_0" throws
   * IllegalArgumentException. Each call builds a fresh object and nothing is cached.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Each case takes a layout resource id and picks the binding class from the root view's tag.
    // Case labels must be compile-time constants and distinct, so a layout id from com.garritec.R
    // and one from com.garritec.collegeprep.R can never share a value here. Two layouts that ended
    // up with the same id would stop this switch from compiling, not fail quietly at run time.
    switch(layoutId) {
        // Every case follows the same shape as this one. A null tag is rejected with a plain
        // RuntimeException before any comparison, so the later equals calls never see null. This
        // also keeps a missing tag distinct from a wrong one, which gets IllegalArgumentException
        // with the received value in its message.
        case R.layout.add_edit_flashcard_fragment: {
          // The tag is read once into a local, so the null test and every equals call compare the
          // same value.
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          // The literal is the receiver of equals, so a tag that is not a String simply compares
          // false and ends at the IllegalArgumentException below. This layout accepts only its
          // default-folder tag, so for instance "layout-sw600dp/add_edit_flashcard_fragment_0"
          // would be rejected here.
          if("layout/add_edit_flashcard_fragment_0".equals(tag)) {
            return new AddEditFlashcardFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for add_edit_flashcard_fragment is invalid. Received: " + tag);
        }
        // This id comes from the fully qualified R class, not the imported one. getLayoutId
        // returns that same class's id for "layout/add_flashcard_item_0", which is what lets a
        // tag-derived id reach this case.
        case com.garritec.collegeprep.R.layout.add_flashcard_item: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/add_flashcard_item_0".equals(tag)) {
            return new AddFlashcardItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for add_flashcard_item is invalid. Received: " + tag);
        }
        // Three folder variants share this id, each backed by its own class. The checks are exact
        // matches on distinct strings, so their order does not change which branch wins. Moving
        // the sw720dp test below the sw600dp one would give the same results.
        case R.layout.contactus: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/contactus_0".equals(tag)) {
            return new ContactusBindingImpl(bindingComponent, view);
          }
          if("layout-sw720dp/contactus_0".equals(tag)) {
            return new ContactusBindingSw720dpImpl(bindingComponent, view);
          }
          if("layout-sw600dp/contactus_0".equals(tag)) {
            return new ContactusBindingSw600dpImpl(bindingComponent, view);
          }
          // A tag that is valid for another layout, such as "layout/reset_0", still lands here. A
          // tag only counts under the case of the layout it names.
          throw new IllegalArgumentException("The tag for contactus is invalid. Received: " + tag);
        }
        // Single-variant layouts like this one accept exactly one tag, the default "layout/"
        // folder form.
        case R.layout.cpa_end_suspend_layout: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/cpa_end_suspend_layout_0".equals(tag)) {
            return new CpaEndSuspendLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cpa_end_suspend_layout is invalid. Received: " + tag);
        }
        case R.layout.cpa_smartpath_comparision_item_layout: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/cpa_smartpath_comparision_item_layout_0".equals(tag)) {
            return new CpaSmartpathComparisionItemLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cpa_smartpath_comparision_item_layout is invalid. Received: " + tag);
        }
        case R.layout.create_deck_layout: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/create_deck_layout_0".equals(tag)) {
            return new CreateDeckLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for create_deck_layout is invalid. Received: " + tag);
        }
        // Giving this layout a sized variant would need both a new branch here and a new case in
        // getLayoutId. Until then, a tablet-folder tag for it throws the IllegalArgumentException
        // below.
        case R.layout.deck_flashcard_list_item: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/deck_flashcard_list_item_0".equals(tag)) {
            return new DeckFlashcardListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for deck_flashcard_list_item is invalid. Received: " + tag);
        }
        case R.layout.deck_with_all_flashcards_fragment: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/deck_with_all_flashcards_fragment_0".equals(tag)) {
            return new DeckWithAllFlashcardsFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for deck_with_all_flashcards_fragment is invalid. Received: " + tag);
        }
        case R.layout.deck_with_top_flashcards_fragment: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/deck_with_top_flashcards_fragment_0".equals(tag)) {
            return new DeckWithTopFlashcardsFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for deck_with_top_flashcards_fragment is invalid. Received: " + tag);
        }
        // diagnosis_card and diagnosis_card_submitted are separate ids with separate tags. A view
        // inflated from one cannot be bound under the other's case, even though the names overlap.
        case R.layout.diagnosis_card: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/diagnosis_card_0".equals(tag)) {
            return new DiagnosisCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for diagnosis_card is invalid. Received: " + tag);
        }
        case R.layout.diagnosis_card_submitted: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/diagnosis_card_submitted_0".equals(tag)) {
            return new DiagnosisCardSubmittedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for diagnosis_card_submitted is invalid. Received: " + tag);
        }
        // The sw600dp branch is tested first here, the reverse of the submitted layout's case
        // below. This makes no difference, because each tag string matches at most one branch.
        case R.layout.diagnosis_findings: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout-sw600dp/diagnosis_findings_0".equals(tag)) {
            return new DiagnosisFindingsBindingSw600dpImpl(bindingComponent, view);
          }
          if("layout/diagnosis_findings_0".equals(tag)) {
            return new DiagnosisFindingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for diagnosis_findings is invalid. Received: " + tag);
        }
        // Only the default and sw600dp folders are accepted, so a tag such as
        // "layout-sw720dp/diagnosis_findings_submitted_0" throws rather than falling back to the
        // default class.
        case R.layout.diagnosis_findings_submitted: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/diagnosis_findings_submitted_0".equals(tag)) {
            return new DiagnosisFindingsSubmittedBindingImpl(bindingComponent, view);
          }
          if("layout-sw600dp/diagnosis_findings_submitted_0".equals(tag)) {
            return new DiagnosisFindingsSubmittedBindingSw600dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for diagnosis_findings_submitted is invalid. Received: " + tag);
        }
        case R.layout.diagnostic_study: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/diagnostic_study_0".equals(tag)) {
            return new DiagnosticStudyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for diagnostic_study is invalid. Received: " + tag);
        }
        // EditTextDataBindingBinding and NonEditTextDataBindingBinding further down belong to two
        // different layout ids. Each accepts only its own default-folder tag.
        case R.layout.edit_text_data_binding: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/edit_text_data_binding_0".equals(tag)) {
            return new EditTextDataBindingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for edit_text_data_binding is invalid. Received: " + tag);
        }
        case R.layout.flashcard_filter_fragment: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/flashcard_filter_fragment_0".equals(tag)) {
            return new FlashcardFilterFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for flashcard_filter_fragment is invalid. Received: " + tag);
        }
        case R.layout.flashcard_filter_popup: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/flashcard_filter_popup_0".equals(tag)) {
            return new FlashcardFilterPopupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for flashcard_filter_popup is invalid. Received: " + tag);
        }
        case R.layout.flashcard_item: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/flashcard_item_0".equals(tag)) {
            return new FlashcardItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for flashcard_item is invalid. Received: " + tag);
        }
        case R.layout.flashcard_view_fragment: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/flashcard_view_fragment_0".equals(tag)) {
            return new FlashcardViewFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for flashcard_view_fragment is invalid. Received: " + tag);
        }
        case R.layout.flashcard_view_pager_recycler: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/flashcard_view_pager_recycler_0".equals(tag)) {
            return new FlashcardViewPagerRecyclerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for flashcard_view_pager_recycler is invalid. Received: " + tag);
        }
        case R.layout.generate_user_notes_fragment: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/generate_user_notes_fragment_0".equals(tag)) {
            return new GenerateUserNotesFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for generate_user_notes_fragment is invalid. Received: " + tag);
        }
        // Another id from the fully qualified R class. Both the sw600dp and default tags map back
        // to it in getLayoutId.
        case com.garritec.collegeprep.R.layout.interactive_notes_fragment: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout-sw600dp/interactive_notes_fragment_0".equals(tag)) {
            return new InteractiveNotesFragmentBindingSw600dpImpl(bindingComponent, view);
          }
          if("layout/interactive_notes_fragment_0".equals(tag)) {
            return new InteractiveNotesFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for interactive_notes_fragment is invalid. Received: " + tag);
        }
        case R.layout.interactive_notes_submitted_view: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/interactive_notes_submitted_view_0".equals(tag)) {
            return new InteractiveNotesSubmittedViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for interactive_notes_submitted_view is invalid. Received: " + tag);
        }
        // The default tag is checked before the sw600dp one. Both belong to the fully qualified R
        // class, and getLayoutId returns that class's id for both tags.
        case com.garritec.collegeprep.R.layout.launch_cpa: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/launch_cpa_0".equals(tag)) {
            return new LaunchCpaBindingImpl(bindingComponent, view);
          }
          if("layout-sw600dp/launch_cpa_0".equals(tag)) {
            return new LaunchCpaBindingSw600dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for launch_cpa is invalid. Received: " + tag);
        }
        // The tablet variant here is tied to landscape, so only
        // "layout-sw600dp-land/lecture_fragment_0" reaches LectureFragmentBindingSw600dpLandImpl.
        // A plain "layout-sw600dp/lecture_fragment_0" tag matches neither branch and throws,
        // because the folder in the tag includes the orientation qualifier.
        case R.layout.lecture_fragment: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout-sw600dp-land/lecture_fragment_0".equals(tag)) {
            return new LectureFragmentBindingSw600dpLandImpl(bindingComponent, view);
          }
          if("layout/lecture_fragment_0".equals(tag)) {
            return new LectureFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lecture_fragment is invalid. Received: " + tag);
        }
        // Same two-variant shape as interactive_notes_fragment: sw600dp first, then default, with
        // the id from the fully qualified R class.
        case com.garritec.collegeprep.R.layout.lecture_list_item: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout-sw600dp/lecture_list_item_0".equals(tag)) {
            return new LectureListItemBindingSw600dpImpl(bindingComponent, view);
          }
          if("layout/lecture_list_item_0".equals(tag)) {
            return new LectureListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lecture_list_item is invalid. Received: " + tag);
        }
        case R.layout.lecture_super_division_list_item: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/lecture_super_division_list_item_0".equals(tag)) {
            return new LectureSuperDivisionListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lecture_super_division_list_item is invalid. Received: " + tag);
        }
        case R.layout.lectures_list_fragment: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/lectures_list_fragment_0".equals(tag)) {
            return new LecturesListFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lectures_list_fragment is invalid. Received: " + tag);
        }
        case R.layout.non_edit_text_data_binding: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/non_edit_text_data_binding_0".equals(tag)) {
            return new NonEditTextDataBindingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for non_edit_text_data_binding is invalid. Received: " + tag);
        }
        case com.garritec.collegeprep.R.layout.notes_in_webview_popup: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout-sw600dp/notes_in_webview_popup_0".equals(tag)) {
            return new NotesInWebviewPopupBindingSw600dpImpl(bindingComponent, view);
          }
          if("layout/notes_in_webview_popup_0".equals(tag)) {
            return new NotesInWebviewPopupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for notes_in_webview_popup is invalid. Received: " + tag);
        }
        case R.layout.reset: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/reset_0".equals(tag)) {
            return new ResetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for reset is invalid. Received: " + tag);
        }
        // Four variants share this id. "layout-sw600dp/..." and "layout-sw600dp-port/..." are
        // different strings, and equals does no prefix matching. So a view whose tag carries the
        // "-port" folder always gets ReviewTestBindingSw600dpPortImpl, never the plain sw600dp
        // class.
        case R.layout.review_test: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout-sw600dp/review_test_0".equals(tag)) {
            return new ReviewTestBindingSw600dpImpl(bindingComponent, view);
          }
          if("layout-sw600dp-port/review_test_0".equals(tag)) {
            return new ReviewTestBindingSw600dpPortImpl(bindingComponent, view);
          }
          if("layout-sw720dp/review_test_0".equals(tag)) {
            return new ReviewTestBindingSw720dpImpl(bindingComponent, view);
          }
          if("layout/review_test_0".equals(tag)) {
            return new ReviewTestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for review_test is invalid. Received: " + tag);
        }
        // Same four-way choice as review_test, but the orientation-specific folder here is "-land"
        // rather than "-port". As a result, "layout-sw600dp-port/review_test_list_item_0" is
        // rejected.
        case R.layout.review_test_list_item: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/review_test_list_item_0".equals(tag)) {
            return new ReviewTestListItemBindingImpl(bindingComponent, view);
          }
          if("layout-sw600dp/review_test_list_item_0".equals(tag)) {
            return new ReviewTestListItemBindingSw600dpImpl(bindingComponent, view);
          }
          if("layout-sw600dp-land/review_test_list_item_0".equals(tag)) {
            return new ReviewTestListItemBindingSw600dpLandImpl(bindingComponent, view);
          }
          if("layout-sw720dp/review_test_list_item_0".equals(tag)) {
            return new ReviewTestListItemBindingSw720dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for review_test_list_item is invalid. Received: " + tag);
        }
        // Four variants with the same folders as review_test: default, sw600dp, sw600dp-port and
        // sw720dp. The default is tested first here, which has no effect on the outcome.
        case R.layout.search: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/search_0".equals(tag)) {
            return new SearchBindingImpl(bindingComponent, view);
          }
          if("layout-sw600dp/search_0".equals(tag)) {
            return new SearchBindingSw600dpImpl(bindingComponent, view);
          }
          if("layout-sw600dp-port/search_0".equals(tag)) {
            return new SearchBindingSw600dpPortImpl(bindingComponent, view);
          }
          if("layout-sw720dp/search_0".equals(tag)) {
            return new SearchBindingSw720dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search is invalid. Received: " + tag);
        }
        // Only default and sw720dp variants exist for this layout. A tag from an sw600dp folder
        // throws rather than falling back to the default class.
        case R.layout.smart_path_fragment: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/smart_path_fragment_0".equals(tag)) {
            return new SmartPathFragmentBindingImpl(bindingComponent, view);
          }
          if("layout-sw720dp/smart_path_fragment_0".equals(tag)) {
            return new SmartPathFragmentBindingSw720dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for smart_path_fragment is invalid. Received: " + tag);
        }
        // Mirrors smart_path_fragment, with the same two folders: default and sw720dp.
        case R.layout.smart_path_list_item: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/smart_path_list_item_0".equals(tag)) {
            return new SmartPathListItemBindingImpl(bindingComponent, view);
          }
          if("layout-sw720dp/smart_path_list_item_0".equals(tag)) {
            return new SmartPathListItemBindingSw720dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for smart_path_list_item is invalid. Received: " + tag);
        }
        // Id from the fully qualified R class, with two variants and sw600dp tested first.
        case com.garritec.collegeprep.R.layout.test_date_popup_activity: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout-sw600dp/test_date_popup_activity_0".equals(tag)) {
            return new TestDatePopupActivityBindingSw600dpImpl(bindingComponent, view);
          }
          if("layout/test_date_popup_activity_0".equals(tag)) {
            return new TestDatePopupActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for test_date_popup_activity is invalid. Received: " + tag);
        }
        case R.layout.update_deck: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/update_deck_0".equals(tag)) {
            return new UpdateDeckBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for update_deck is invalid. Received: " + tag);
        }
        case R.layout.user_notes_heading_list_item: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/user_notes_heading_list_item_0".equals(tag)) {
            return new UserNotesHeadingListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_notes_heading_list_item is invalid. Received: " + tag);
        }
        case R.layout.user_notes_list_item: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/user_notes_list_item_0".equals(tag)) {
            return new UserNotesListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_notes_list_item is invalid. Received: " + tag);
        }
        // The last case has two variants, default and sw600dp. getLayoutId returns this one id for
        // both tags.
        case R.layout.view_flash_card_details: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if("layout/view_flash_card_details_0".equals(tag)) {
            return new ViewFlashCardDetailsBindingImpl(bindingComponent, view);
          }
          if("layout-sw600dp/view_flash_card_details_0".equals(tag)) {
            return new ViewFlashCardDetailsBindingSw600dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_flash_card_details is invalid. Received: " + tag);
        }
    }
    // Reached only when layoutId matched no case. Android resource ids are never 0, so the 0 that
    // getLayoutId returns for an unknown tag ends here. An unknown tag therefore leads to null
    // rather than an exception when its id is passed on.
    return null;
  }

  /**
   * The multi-root overload returns null for every input. A layout inflated as several root views
   * gets no binding from this mapper, whatever its id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: maps a full tag string to its layout id. Several
   * tags share one id because the variants of a layout share it. For example, "layout/search_0",
   * "layout-sw600dp/search_0", "layout-sw600dp-port/search_0" and "layout-sw720dp/search_0" all
   * return R.layout.search. The tag must match exactly, including folder qualifiers and the "_0"
   * suffix, or the result is 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A switch on a null String throws NullPointerException, so null is turned into 0 first. That
    // is the same value an unmatched tag gets.
    if (tag == null) {
      return 0;
    }
    // The cases follow no particular order. A String switch matches by exact content, so
    // reordering them changes nothing.
    switch(tag) {
      case "layout/diagnosis_findings_submitted_0": {
        return R.layout.diagnosis_findings_submitted;
      }
      case "layout/user_notes_heading_list_item_0": {
        return R.layout.user_notes_heading_list_item;
      }
      // This sw600dp tag and "layout/view_flash_card_details_0" further down return the same id.
      // The variant is not carried in the result; getDataBinder recovers it by reading the tag
      // from the view again.
      case "layout-sw600dp/view_flash_card_details_0": {
        return R.layout.view_flash_card_details;
      }
      case "layout/flashcard_filter_popup_0": {
        return R.layout.flashcard_filter_popup;
      }
      case "layout-sw600dp/review_test_list_item_0": {
        return R.layout.review_test_list_item;
      }
      case "layout-sw720dp/review_test_list_item_0": {
        return R.layout.review_test_list_item;
      }
      case "layout/flashcard_view_fragment_0": {
        return R.layout.flashcard_view_fragment;
      }
      case "layout/edit_text_data_binding_0": {
        return R.layout.edit_text_data_binding;
      }
      case "layout/notes_in_webview_popup_0": {
        // Layouts from com.garritec.collegeprep.R must return that class's id here, the same one
        // used as the case label in getDataBinder. Otherwise the id found from the tag would not
        // select the case that handles it.
        return com.garritec.collegeprep.R.layout.notes_in_webview_popup;
      }
      case "layout/diagnosis_findings_0": {
        return R.layout.diagnosis_findings;
      }
      case "layout/diagnostic_study_0": {
        return R.layout.diagnostic_study;
      }
      case "layout-sw720dp/smart_path_list_item_0": {
        return R.layout.smart_path_list_item;
      }
      case "layout/generate_user_notes_fragment_0": {
        return R.layout.generate_user_notes_fragment;
      }
      case "layout-sw600dp/test_date_popup_activity_0": {
        return com.garritec.collegeprep.R.layout.test_date_popup_activity;
      }
      case "layout/launch_cpa_0": {
        return com.garritec.collegeprep.R.layout.launch_cpa;
      }
      case "layout/add_edit_flashcard_fragment_0": {
        return R.layout.add_edit_flashcard_fragment;
      }
      case "layout/cpa_end_suspend_layout_0": {
        return R.layout.cpa_end_suspend_layout;
      }
      case "layout/interactive_notes_submitted_view_0": {
        return R.layout.interactive_notes_submitted_view;
      }
      case "layout/search_0": {
        return R.layout.search;
      }
      case "layout/lectures_list_fragment_0": {
        return R.layout.lectures_list_fragment;
      }
      case "layout/contactus_0": {
        return R.layout.contactus;
      }
      // The four review_test tags are spread across this switch, each in its own case, and all
      // return R.layout.review_test.
      case "layout-sw600dp/review_test_0": {
        return R.layout.review_test;
      }
      case "layout/smart_path_list_item_0": {
        return R.layout.smart_path_list_item;
      }
      case "layout-sw600dp-port/review_test_0": {
        return R.layout.review_test;
      }
      case "layout-sw600dp/interactive_notes_fragment_0": {
        return com.garritec.collegeprep.R.layout.interactive_notes_fragment;
      }
      case "layout/flashcard_filter_fragment_0": {
        return R.layout.flashcard_filter_fragment;
      }
      case "layout-sw600dp/lecture_list_item_0": {
        return com.garritec.collegeprep.R.layout.lecture_list_item;
      }
      case "layout-sw600dp-port/search_0": {
        return R.layout.search;
      }
      case "layout-sw600dp/notes_in_webview_popup_0": {
        return com.garritec.collegeprep.R.layout.notes_in_webview_popup;
      }
      case "layout/cpa_smartpath_comparision_item_layout_0": {
        return R.layout.cpa_smartpath_comparision_item_layout;
      }
      case "layout-sw720dp/smart_path_fragment_0": {
        return R.layout.smart_path_fragment;
      }
      case "layout-sw600dp/contactus_0": {
        return R.layout.contactus;
      }
      case "layout/non_edit_text_data_binding_0": {
        return R.layout.non_edit_text_data_binding;
      }
      case "layout/view_flash_card_details_0": {
        return R.layout.view_flash_card_details;
      }
      case "layout/reset_0": {
        return R.layout.reset;
      }
      case "layout/lecture_super_division_list_item_0": {
        return R.layout.lecture_super_division_list_item;
      }
      case "layout-sw720dp/search_0": {
        return R.layout.search;
      }
      case "layout-sw720dp/contactus_0": {
        return R.layout.contactus;
      }
      case "layout/test_date_popup_activity_0": {
        return com.garritec.collegeprep.R.layout.test_date_popup_activity;
      }
      case "layout/interactive_notes_fragment_0": {
        return com.garritec.collegeprep.R.layout.interactive_notes_fragment;
      }
      case "layout/review_test_0": {
        return R.layout.review_test;
      }
      case "layout/review_test_list_item_0": {
        return R.layout.review_test_list_item;
      }
      case "layout/smart_path_fragment_0": {
        return R.layout.smart_path_fragment;
      }
      case "layout-sw720dp/review_test_0": {
        return R.layout.review_test;
      }
      case "layout/create_deck_layout_0": {
        return R.layout.create_deck_layout;
      }
      case "layout/user_notes_list_item_0": {
        return R.layout.user_notes_list_item;
      }
      // Only two tags lead to R.layout.lecture_fragment: this landscape one and the default. They
      // match the two branches getDataBinder accepts for that id.
      case "layout-sw600dp-land/lecture_fragment_0": {
        return R.layout.lecture_fragment;
      }
      case "layout/deck_with_top_flashcards_fragment_0": {
        return R.layout.deck_with_top_flashcards_fragment;
      }
      case "layout/lecture_list_item_0": {
        return com.garritec.collegeprep.R.layout.lecture_list_item;
      }
      case "layout/flashcard_item_0": {
        return R.layout.flashcard_item;
      }
      case "layout-sw600dp/search_0": {
        return R.layout.search;
      }
      case "layout-sw600dp/launch_cpa_0": {
        return com.garritec.collegeprep.R.layout.launch_cpa;
      }
      case "layout/deck_with_all_flashcards_fragment_0": {
        return R.layout.deck_with_all_flashcards_fragment;
      }
      case "layout/lecture_fragment_0": {
        return R.layout.lecture_fragment;
      }
      case "layout/deck_flashcard_list_item_0": {
        return R.layout.deck_flashcard_list_item;
      }
      // add_flashcard_item has a single tag. Its id comes from the fully qualified R class,
      // matching the case label used in getDataBinder.
      case "layout/add_flashcard_item_0": {
        return com.garritec.collegeprep.R.layout.add_flashcard_item;
      }
      case "layout/update_deck_0": {
        return R.layout.update_deck;
      }
      case "layout-sw600dp/diagnosis_findings_0": {
        return R.layout.diagnosis_findings;
      }
      case "layout-sw600dp-land/review_test_list_item_0": {
        return R.layout.review_test_list_item;
      }
      case "layout-sw600dp/diagnosis_findings_submitted_0": {
        return R.layout.diagnosis_findings_submitted;
      }
      case "layout/diagnosis_card_0": {
        return R.layout.diagnosis_card;
      }
      case "layout/flashcard_view_pager_recycler_0": {
        return R.layout.flashcard_view_pager_recycler;
      }
      case "layout/diagnosis_card_submitted_0": {
        return R.layout.diagnosis_card_submitted;
      }
    }
    // 0 marks a tag this mapper does not know, since it is not a valid resource id.
    return 0;
  }

  /**
   * Returns the variable name stored at position localId in sKeys, or null if localId lies outside
   * the array. With 67 names, valid ids run from 0 to 66. For example, 0 gives "_all", 2 gives
   * "clickListener" and 66 gives "viewmodel", while 67 or -1 give null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Stays null for any id that fails the range check below.
    String tmpVal = null;
    // Both bounds are checked because an index below 0, or at or past the length, would throw
    // ArrayIndexOutOfBoundsException instead of returning null.
    if (localId >= 0 && localId < dataBindingInternalConverterDummySet.sKeys.length) {
      tmpVal = dataBindingInternalConverterDummySet.sKeys[localId];
    }
    return tmpVal;
  }

  /**
   * Holder for the name table. As a static nested class it is initialised on first use, which here
   * is the first convertBrIdToString call, so the array is not built before then.
   */
  private static class dataBindingInternalConverterDummySet {
    /**
     * Each name's id is its position in this array. "_all" sits at 0, and the other names follow
     * in ASCII order with uppercase before lowercase. For example, "deckFc" (7) precedes "deckfc"
     * (9) and "flashCard" (15) precedes "flashcard" (18). Inserting a name shifts the id of every
     * name after it.
     */
    final static String[] sKeys = { "_all", "QbankEnum", "clickListener", "colorMode", "contactUsViewModel", "data1", "deck", "deckFc", "deckWithFlashcardViewModel", "deckfc", "diagnosisList", "diagnosisTitle", "diagnosticStudy", "diagnosticStudyList", "downloading", "flashCard", "flashCardFilterViewModel", "flashCardsLisViewmodel", "flashcard", "flashcardSeeAllListener", "generateNotesViewModel", "handler", "historyFindingsList", "historyNotes", "index", "interactiveNotes", "isAllAnswered", "isCustomSelected", "isDateError", "isDateSet", "isExplanationVisible", "isFirstItem", "isInProgress", "isLastItem", "isMediaType", "isReview", "isSearch", "isSearchMode", "isSubjectSortFilter", "isSystemAllowed", "isTablet", "isTopicAllowed", "lectureSuperDivision", "lectureViewModel", "lecturesListViewModel", "list", "noteItem", "notes", "physicalExamFindingsList", "physicalExaminationNotes", "position", "question", "resetViewModel", "reviewTestViewmodel", "searchViewmodel", "section", "selectedPosition", "showAuthoritativeLiteraure", "showErrorMessage", "smartpathViewModel", "smartpathstats", "submitted", "timeSpent", "topFlashcardsCount", "type", "updateColorListener", "viewmodel" };
  }
}
