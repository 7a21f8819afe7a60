/* Text selection helpers: the selected text is sent to the app to start a flashcard. */
function getSelectedText() {
  var selection = window.getSelection();
  return selection ? selection.toString().trim() : '';
}

function getSelectedTextAndAddToFlashCard() {
  var text = getSelectedText();
  if (window.launchTest) launchTest.getSelectedTextFromSelection(text);
  if (window.getSelection()) window.getSelection().removeAllRanges();
}
