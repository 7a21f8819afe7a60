/* Ordered-response questions: tap an item, then move it up or down. */
var selectedOrderedItem = null;

function selectOrderedItem(item) {
  if (isReviewMode || (submitted == 1 && isTutorMode())) return;
  if (selectedOrderedItem) selectedOrderedItem.className = 'UnSelectedItem';
  selectedOrderedItem = (selectedOrderedItem === item) ? null : item;
  if (selectedOrderedItem) selectedOrderedItem.className = 'SelectedItem';
}

function moveOrderedItem(up) {
  var item = selectedOrderedItem;
  if (!item) return;
  var sibling = up ? item.previousElementSibling : item.nextElementSibling;
  if (!sibling) return;
  if (up) item.parentNode.insertBefore(item, sibling);
  else item.parentNode.insertBefore(sibling, item);
  orderedDirtyFlag = true;
  answerChanged();
}

function moveItemUp() { moveOrderedItem(true); }
function moveItemDown() { moveOrderedItem(false); }

/* The answer is the item numbers in their current order, or '' until the user reorders. */
function getOrderedAnswer() {
  if (!orderedDirtyFlag) return '';
  var items = document.querySelectorAll('#orderedAnswerDiv > div');
  var ids = [];
  for (var i = 0; i < items.length; i++) ids.push(items[i].id.replace('Item_', ''));
  return ids.join(',');
}
