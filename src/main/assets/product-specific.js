/* College prep and MCAT question pages: hints, vocabulary words and the passage button. */
function showHideHint() {
  var box = document.getElementById('hintBox');
  if (box) box.style.display = box.style.display === 'none' ? 'block' : 'none';
}

function hideHintWindow() {
  var box = document.getElementById('hintBox');
  if (box) box.style.display = 'none';
}

/* While vocabulary hints are on, tapping a word asks the app to show its meaning. */
function vocabularyWordTapped(event) {
  if (!isVocabularyHintEnabled || !window.launchTest) return;
  var selection = window.getSelection();
  var word = '';
  if (event.target && event.target.classList && event.target.classList.contains('vocabWord')) {
    word = event.target.textContent;
  } else if (selection && selection.toString()) {
    word = selection.toString();
  }
  word = word.trim();
  if (word) launchTest.callShowVocabularyPopup(word);
}

function enableVocabularyHint(enabled) {
  isVocabularyHintEnabled = !!enabled;
  document.body.classList.toggle('vocabularyHintOn', isVocabularyHintEnabled);
}

/* The floating button toggles between passage and question: re-run layout for the new size. */
function recalculateOnFabClick() {
  window.dispatchEvent(new Event('resize'));
}

document.addEventListener('click', vocabularyWordTapped);
