/* Subject review page (SubjectReviewFragment): one question at a time in #questionAnswerDiv,
   its explanation in #explanationDivSubjectReview; answers go back through "subjectReviewTest". */
function setSelectedAnswer(element, answerId, questionIndex) {
  var container = document.getElementById('questionAnswerDiv');
  if (container && container.classList.contains('testSubmitted')) return;
  var choices = document.querySelectorAll('#answerListContainer .answerChoices');
  for (var i = 0; i < choices.length; i++) choices[i].classList.remove('selected');
  element.classList.add('selected');
  if (window.subjectReviewTest) subjectReviewTest.updateUserAnswer(String(answerId), questionIndex);
}

/* Answer keys 1-9 / A-Z (CommonUtils.handleNumberAndCharacterEvents): a tap on the answer at that 0-based position. */
function selectAnswerByIndex(index) {
  var choice = document.querySelectorAll('#answerListContainer .answerChoices')[index];
  if (choice) choice.click();
}

/* Replaces the shown question; returns 1 so the fragment moves its index. */
function changeQuestion(html, shouldFade) {
  var container = document.getElementById('questionAnswerDiv');
  if (!container) return 0;
  container.innerHTML = html;
  container.style.display = '';
  var explanation = document.getElementById('explanationDivSubjectReview');
  if (explanation) explanation.style.display = 'none';
  if (shouldFade) {
    container.style.opacity = 0;
    setTimeout(function () { container.style.transition = 'opacity 0.3s'; container.style.opacity = 1; }, 0);
  }
  return 1;
}

function showExplanation(show) {
  var explanation = document.getElementById('explanationDivSubjectReview');
  var question = document.getElementById('questionAnswerDiv');
  if (explanation) explanation.style.display = show ? '' : 'none';
  if (question) question.style.display = show ? 'none' : '';
}

/* After the test ends, choices are locked and the correct / wrong marks show. */
function endTest() {
  var container = document.getElementById('questionAnswerDiv');
  if (!container) return;
  container.classList.add('testSubmitted');
  var choices = container.querySelectorAll('.answerChoices');
  for (var i = 0; i < choices.length; i++) choices[i].removeAttribute('onclick');
}
