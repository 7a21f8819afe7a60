/* Notes editor page (NotesInWebviewWindowActivity): one editable #notesDivId; results go back
   through the "notesWebviewInterface" JavaScript interface. */
function inputChanged() {
  if (window.notesWebviewInterface) notesWebviewInterface.notesDataUpdated();
}

function notesHtml() {
  var notes = document.getElementById('notesDivId');
  return notes ? notes.innerHTML.replace(/^\s+|\s+$/g, '') : '';
}

/* Called with evaluateJavascript when the note is saved. */
function fetchNotesKitKatAbove() {
  return { notesText: notesHtml() };
}

function fetchNotesForSavingInstanceKitKatAbove() {
  if (window.notesWebviewInterface) notesWebviewInterface.fetchNotesDetailsForSavingInstance(notesHtml());
}
