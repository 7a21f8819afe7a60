/* Highlights for the question page. Stored form: entries "containerId|start|end" (text offsets)
   joined with ";"; the passage part and the question part are joined with "*". */
var HIGHLIGHT_CONTAINERS = ['abstractContent', 'questionText', 'questionAnswerDiv'];

function LegacyHighlights(stored) {
  this.entries = [];
  var parts = String(stored || '').split('*');
  for (var p = 0; p < parts.length; p++) {
    var items = parts[p].split(';');
    for (var i = 0; i < items.length; i++) {
      var f = items[i].split('|');
      if (f.length === 3 && document.getElementById(f[0])) {
        this.entries.push({ id: f[0], start: parseInt(f[1], 10), end: parseInt(f[2], 10) });
      }
    }
  }
  for (var e = 0; e < this.entries.length; e++) this.paint(this.entries[e]);
}

LegacyHighlights.prototype.paint = function (entry) {
  var container = document.getElementById(entry.id);
  var range = container && rangeFromTextOffsets(container, entry.start, entry.end);
  if (!range) return;
  var mark = document.createElement('span');
  mark.className = 'highlighted';
  try { range.surroundContents(mark); } catch (err) { mark.appendChild(range.extractContents()); range.insertNode(mark); }
};

LegacyHighlights.prototype.containerOf = function (node) {
  while (node) {
    if (node.id && HIGHLIGHT_CONTAINERS.indexOf(node.id) >= 0) return node;
    node = node.parentNode;
  }
  return null;
};

LegacyHighlights.prototype.addSelection = function () {
  var selection = window.getSelection();
  if (!selection || selection.rangeCount === 0 || selection.isCollapsed) return false;
  var range = selection.getRangeAt(0);
  var container = this.containerOf(range.commonAncestorContainer);
  if (!container) return false;
  var entry = { id: container.id,
                start: textOffsetOf(container, range.startContainer, range.startOffset),
                end: textOffsetOf(container, range.endContainer, range.endOffset) };
  this.entries.push(entry);
  this.paint(entry);
  selection.removeAllRanges();
  return true;
};

LegacyHighlights.prototype.removeAll = function () {
  var marks = document.querySelectorAll('span.highlighted');
  for (var i = 0; i < marks.length; i++) {
    var m = marks[i], parent = m.parentNode;
    while (m.firstChild) parent.insertBefore(m.firstChild, m);
    parent.removeChild(m);
    parent.normalize();
  }
  this.entries = [];
};

LegacyHighlights.prototype.serialize = function () {
  var passage = [], question = [];
  for (var i = 0; i < this.entries.length; i++) {
    var e = this.entries[i], text = e.id + '|' + e.start + '|' + e.end;
    (e.id === 'abstractContent' ? passage : question).push(text);
  }
  if (!passage.length && !question.length) return null;
  return passage.join(';') + '*' + question.join(';');
};

function highlightAndReturnUpdatedHighlightObject() {
  if (!highlight) highlight = new LegacyHighlights('');
  highlight.addSelection();
  var stored = highlight.serialize();
  // The hosting screen keeps the latest highlights (AbstractWindowActivity saves them).
  if (window.launchTest) launchTest.strickAnswer(stored || '');
  return stored;
}

function removeHighlightNew() {
  if (!highlight) return null;
  highlight.removeAll();
  if (window.launchTest) launchTest.strickAnswer('');
  return highlight.serialize();
}
