/* Flashcard viewer page (ViewFlashCardsPagerAdapter): #front and #back, one of them shown. */
function showFlashcardSide(showBack) {
  var front = document.getElementById('front'), back = document.getElementById('back');
  if (front) front.style.display = showBack ? 'none' : '';
  if (back) back.style.display = showBack ? '' : 'none';
}
