/* Question page script for LaunchTestActivity. The page defines the question's variables
   (questionIndex, questionFormatType, userAnswer, correctAnswer, submitted, testMode, ...)
   inline; this file reads the user's answer from the page, scores it and reports it through
   the "launchTest" JavaScript interface. */
var FORMAT_SINGLE = 1, FORMAT_MULTIPLE = 2, FORMAT_FILL_IN = 3, FORMAT_HOTSPOT_SINGLE = 4,
    FORMAT_HOTSPOT_ALL = 5, FORMAT_ORDERED = 6, FORMAT_FILL_IN_RANGE = 7;
var MODE_TUTOR = 2, MODE_TIMEDTUTOR = 4;
var strikeOutEnabled = false;
var initialAnswerState = null;   // 'correct' / 'incorrect' when the page opened with an answer

function bridge() { return window.launchTest; }

function isTutorMode() { return testMode === MODE_TUTOR || testMode === MODE_TIMEDTUTOR; }

/* Positions (1-based, in page order) of the chosen answers, joined with commas. */
function readUserAnswer() {
  if (questionFormatType === FORMAT_FILL_IN || questionFormatType === FORMAT_FILL_IN_RANGE) {
    var boxes = document.querySelectorAll('.fillIntheBlankTxtBox, .gridAnswerBox');
    var values = [];
    for (var b = 0; b < boxes.length; b++) if (boxes[b].value !== '') values.push(boxes[b].value.trim());
    return values.join('');
  }
  if (questionFormatType === FORMAT_ORDERED && typeof getOrderedAnswer === 'function') {
    return getOrderedAnswer();
  }
  var choices = document.querySelectorAll('input[name=answerGroup], div.answer-letter');
  var picked = [];
  for (var i = 0; i < choices.length; i++) {
    var c = choices[i];
    var chosen = c.tagName === 'INPUT' ? c.checked : c.classList.contains('answer-letterSelected');
    if (chosen) picked.push(String(i + 1));
  }
  return picked.join(',');
}

function normalizeList(text) {
  return String(text || '').split(',').map(function (s) { return s.trim(); })
      .filter(function (s) { return s !== ''; }).sort().join(',');
}

function toNumber(text) {
  text = String(text).trim();
  if (text.indexOf('/') > 0) {
    var p = text.split('/');
    return parseFloat(p[0]) / parseFloat(p[1]);
  }
  return parseFloat(text);
}

function isAnswerCorrect(answer) {
  if (questionFormatType === FORMAT_FILL_IN) {
    // Any one of the accepted answers matches, compared as numbers when both are numbers.
    var accepted = String(correctAnswer).split(',');
    for (var i = 0; i < accepted.length; i++) {
      var a = toNumber(answer), c = toNumber(accepted[i]);
      if ((!isNaN(a) && !isNaN(c) && Math.abs(a - c) < 1e-9) || accepted[i].trim() === answer.trim()) return true;
    }
    return false;
  }
  if (questionFormatType === FORMAT_FILL_IN_RANGE) {
    var range = String(correctAnswer).split(','), v = toNumber(answer);
    return range.length >= 2 && !isNaN(v) && v >= toNumber(range[0]) && v <= toNumber(range[1]);
  }
  if (questionFormatType === FORMAT_ORDERED) return String(answer) === String(correctAnswer);
  return normalizeList(answer) === normalizeList(correctAnswer);
}

/* Scores the current answer into valOmitted / valIncorrect and the answer-change counters. */
function evaluateAnswer() {
  var answer = readUserAnswer();
  if (questionFormatType === FORMAT_HOTSPOT_SINGLE || questionFormatType === FORMAT_HOTSPOT_ALL) {
    return userAnswer;   // hotspot results come from setHotspotUserResponse
  }
  if (answer !== userAnswer) isUserAnswerChanged = true;
  userAnswer = answer;
  valOmitted = answer === '' ? 1 : 0;
  valIncorrect = (!valOmitted && !isAnswerCorrect(answer)) ? 1 : 0;
  return answer;
}

function countAnswerChange() {
  if (initialAnswerState === null || !isUserAnswerChanged || valOmitted) return;
  var now = valIncorrect ? 'incorrect' : 'correct';
  if (initialAnswerState === 'correct' && now === 'incorrect') corrToIncorr++;
  else if (initialAnswerState === 'incorrect' && now === 'correct') incorrToCorr++;
  else if (initialAnswerState === 'incorrect' && now === 'incorrect') incorrToIncorr++;
  initialAnswerState = now;
}

function currentHighlights() {
  return (highlight && typeof highlight.serialize === 'function') ? highlight.serialize() : null;
}

/* Called with evaluateJavascript: the result object is read by LaunchTestActivity. */
function getUserResponseKitKatAbove() {
  if (!isReviewMode && !isSearchMode && !(isTutorMode() && submitted == 1)) {
    evaluateAnswer();
    countAnswerChange();
  }
  return {
    questionIndex: questionIndex,
    userAnswer: userAnswer,
    valIncorrect: valIncorrect,
    valOmitted: valOmitted,
    submitted: submitted,
    corrToIncorr: corrToIncorr,
    incorrToCorr: incorrToCorr,
    incorrToIncorr: incorrToIncorr,
    weightScored: valIncorrect || valOmitted ? '0' : '1',
    highlights: currentHighlights(),
    isUserAnswerChanged: !!isUserAnswerChanged
  };
}

/* Older WebViews: the response goes back through the interface instead of a return value. */
function getUserResponseKitKatBelow() {
  var r = getUserResponseKitKatAbove();
  if (bridge()) bridge().getUserResponse(r.questionIndex, r.userAnswer, r.valIncorrect, r.valOmitted,
      r.submitted, r.corrToIncorr, r.incorrToCorr, r.incorrToIncorr, r.isUserAnswerChanged, r.highlights);
}

function answerChanged() {
  var answer = readUserAnswer();
  if (bridge()) bridge().answerRadioBtnOnClick(answer);
}

function answerRadioOnclick(input) { answerChanged(); }

function answerCheckboxOnclick(input) { answerChanged(); }

/* Tapping an answer's text selects it, like tapping its button. */
function clickOnAnswerText(element, answerId, isMultiple) {
  if (submitted == 1 && isTutorMode()) return;
  var input = document.getElementById('answerElement' + answerId);
  if (!input || input.disabled) return;
  input.checked = isMultiple ? !input.checked : true;
  answerChanged();
}

/* College prep answer letters (div.answer-letter). */
function setSelectedChoice(answerId) {
  var choice = document.getElementById('answerInput' + answerId);
  if (!choice) return;
  var selected = choice.classList.contains('answer-letterSelected');
  if (questionFormatType !== FORMAT_MULTIPLE) {
    var all = document.querySelectorAll('div.answer-letter');
    for (var i = 0; i < all.length; i++) all[i].classList.remove('answer-letterSelected');
  }
  choice.classList.toggle('answer-letterSelected', !selected);
  var text = document.getElementById('answerhighlight' + answerId);
  if (text) text.classList.remove('strikeOut');
  answerChanged();
}

/* Answer keys 1-9 / A-Z (CommonUtils.handleNumberAndCharacterEvents): a tap on the answer at that 0-based position. */
function selectAnswerByIndex(index) {
  var choice = document.querySelectorAll('input[name=answerGroup], div.answer-letter')[index];
  if (choice) choice.click();
}

function enableStrikeOut(enabled) {
  strikeOutEnabled = !!enabled;
  var tables = document.querySelectorAll('table.answerChoices, #answerChoicesTableNonMCAT');
  for (var i = 0; i < tables.length; i++) tables[i].classList.toggle('answerChoicesStrikeout', strikeOutEnabled);
}

function callStrikeOutMethod(element, answerId) {
  if (!strikeOutEnabled && !isAsCollegePrep) return;
  var text = document.getElementById('answerhighlight' + answerId);
  if (!text) return;
  text.classList.toggle('strikeOut');
  if (bridge()) bridge().strickAnswer(String(answerId));
}

function enableSubmitConfirmation(enabled) { showSubmitConfirmation = !!enabled; }

/* Shows the explanation, the answer strip and the correct / incorrect marks. */
function revealAnswer() {
  var ids = ['explanationParentDiv', 'userAnswerValDiv'];
  for (var i = 0; i < ids.length; i++) {
    var el = document.getElementById(ids[i]);
    if (el) el.style.display = '';
  }
  var submitDiv = document.getElementById('submitBtnDiv');
  if (submitDiv) submitDiv.style.display = 'none';
  ['correctText', 'incorrectText', 'omittedText'].forEach(function (id) {
    var el = document.getElementById(id);
    if (el) el.style.display = 'none';
  });
  var state = valOmitted == 1 ? 'omittedText' : (valIncorrect == 1 ? 'incorrectText' : 'correctText');
  var stateDiv = document.getElementById(state);
  if (stateDiv) stateDiv.style.display = '';
  var correct = String(correctAnswer).split(',');
  var marks = document.querySelectorAll('.answerSelectionDiv');
  for (var m = 0; m < marks.length; m++) {
    var row = m + 1;
    marks[m].classList.toggle('correctChoice', correct.indexOf(String(row)) >= 0);
  }
  var inputs = document.querySelectorAll('input[name=answerGroup]');
  for (var n = 0; n < inputs.length; n++) inputs[n].disabled = true;
}

function hideAnswer() {
  ['explanationParentDiv', 'userAnswerValDiv'].forEach(function (id) {
    var el = document.getElementById(id);
    if (el) el.style.display = 'none';
  });
}

function submitButtonOnClick(button) {
  var answer = evaluateAnswer();
  if (answer === '') {
    if (bridge()) bridge().showToast('Please select an answer before submitting.');
    return;
  }
  if (showSubmitConfirmation && !window.confirm('Submit this answer?')) return;
  countAnswerChange();
  submitted = 1;
  if (bridge()) bridge().submitButtonOnClick(answer, valOmitted, valIncorrect);
  revealAnswer();
}

function setTimespent(text) {
  timeSpent = text;
  var el = document.getElementById('spnTimeSpent');
  if (el) el.textContent = text;
}

function setHotspotUserResponse(incorrect, omitted, answerChanged) {
  valIncorrect = incorrect;
  valOmitted = omitted;
  if (answerChanged) isUserAnswerChanged = true;
  if (isTutorMode()) { submitted = 1; revealAnswer(); }
}

function showAlternateExplanation(tab) {
  var alternate = tab && tab.getAttribute('value') === 'altExp';
  var first = document.getElementById('firstExplanation');
  var second = document.getElementById('alternateExplanation');
  if (first) first.style.display = alternate ? 'none' : '';
  if (second) second.style.display = alternate ? '' : 'none';
  var main = document.getElementById('mainExplanationDiv'), alt = document.getElementById('alternateDiv');
  if (main) main.className = alternate ? 'tab-inactive' : 'tab-active';
  if (alt) alt.className = alternate ? 'tab-active' : 'tab-inactive';
}

function validateNumericValue(input) {
  var cleaned = input.value.replace(/[^0-9.\/\-]/g, '');
  if (cleaned !== input.value) input.value = cleaned;
  answerChanged();
}

function abstractBtnOnClick(button) { if (bridge()) bridge().showAbstract(); }
function mediaOnClick(button) { if (bridge()) bridge().showMedia(button && button.id === 'drugBtn'); }
function hotspotBtnOnClick(button) { if (bridge()) bridge().showHotspotImage(); }
function proceedToNextItemOnClick(button) { if (bridge()) bridge().proceedToNextItem(null); }
function getAnswerStatistics(element) { if (bridge()) bridge().getAnswerStatisticsForQuestion(null); }
function displayPeriodicTable() { if (bridge()) bridge().displayPeriodicTable(); }
function showTbsExhibitOnClick(index) { if (bridge()) bridge().showTbsExhibit(index); }
function toggleExhibitLinks() {
  var items = document.querySelectorAll('.exhibit-item');
  for (var i = 0; i < items.length; i++) items[i].style.display = items[i].style.display === 'none' ? '' : 'none';
}

/* Called by LaunchTestActivity when the page has loaded. */
function initializeQuestion(mode) {
  changeBackGroundColorForModeChange(mode);
  if (timeSpent) setTimespent(timeSpent);
  if (userAnswer !== '' && userAnswer !== 'null') {
    initialAnswerState = (valIncorrect == 1) ? 'incorrect' : (valOmitted == 1 ? null : 'correct');
  } else {
    userAnswer = '';
  }
  if (isReviewMode || isSearchMode || (isTutorMode() && submitted == 1)) revealAnswer();
  else hideAnswer();
}
