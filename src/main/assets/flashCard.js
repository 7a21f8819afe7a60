/* Flashcard editor page (AddOrEditFlashCardFragment, AddEditFlashCardFragment): two editable
   sides (#cardFront, #cardBack) and a tag field (#tagsArea); results go back through the
   "addEditFlashCard" JavaScript interface. */
function cardSide(id) { return document.getElementById(id); }

function inputChanged() {
  if (window.addEditFlashCard) addEditFlashCard.flashcardDataUpdated();
}

function sideHtml(side) {
  if (!side) return '';
  return side.innerHTML.replace(/^\s+|\s+$/g, '');
}

function sideIsEmpty(side) {
  if (!side) return true;
  return side.textContent.trim() === '' && !side.querySelector('img, table, video');
}

function tagsText() {
  var tags = document.getElementById('tagsArea');
  return tags ? tags.value : '';
}

/* Called with evaluateJavascript before saving; the fragment reads this object. */
function fetchFrontCardTextKitKatAbove() {
  var front = cardSide('cardFront'), back = cardSide('cardBack');
  return {
    frontText: sideHtml(front),
    backText: sideHtml(back),
    titleText: tagsText(),
    isFlashCardEmpty: sideIsEmpty(front) && sideIsEmpty(back)
  };
}

/* Called when the fragment saves its state: the texts go to the app to restore the editor. */
function fetchFlashCardDetailsForSavingInstanceKitKatAbove() {
  var c = fetchFrontCardTextKitKatAbove();
  if (window.addEditFlashCard) addEditFlashCard.fetchFlashCardDetailsForSavingInstance(c.frontText, c.backText, c.titleText);
}

/* Swaps the contents (and editability) of the two sides. */
function swapFlashCardContent() {
  var front = cardSide('cardFront'), back = cardSide('cardBack');
  if (!front || !back) return;
  var html = front.innerHTML, editable = front.getAttribute('contenteditable');
  front.innerHTML = back.innerHTML;
  front.setAttribute('contenteditable', back.getAttribute('contenteditable'));
  back.innerHTML = html;
  back.setAttribute('contenteditable', editable);
  inputChanged();
}

/* Both sides get the height of the taller one, at least a third of the window. */
function setFlashCardHeight() {
  var sides = document.querySelectorAll('.cards');
  var height = Math.round(window.innerHeight / 3);
  for (var i = 0; i < sides.length; i++) height = Math.max(height, sides[i].scrollHeight);
  for (var j = 0; j < sides.length; j++) sides[j].style.minHeight = height + 'px';
}

function showHideTagsPopup() {
  var tags = document.querySelector('.tagsContainer');
  if (tags) tags.style.display = tags.style.display === 'none' ? '' : 'none';
}

document.addEventListener('change', function (e) {
  if (e.target && e.target.id === 'tagsArea') inputChanged();
});
