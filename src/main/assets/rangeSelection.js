/* Character offsets of a DOM range inside a container, and back; used to store highlights. */
function textOffsetOf(container, node, offset) {
  var walker = document.createTreeWalker(container, NodeFilter.SHOW_TEXT, null, false);
  var total = 0, current;
  while ((current = walker.nextNode())) {
    if (current === node) return total + offset;
    total += current.nodeValue.length;
  }
  return total;
}

function rangeFromTextOffsets(container, start, end) {
  var walker = document.createTreeWalker(container, NodeFilter.SHOW_TEXT, null, false);
  var range = document.createRange(), total = 0, node, started = false;
  while ((node = walker.nextNode())) {
    var len = node.nodeValue.length;
    if (!started && start <= total + len) { range.setStart(node, start - total); started = true; }
    if (started && end <= total + len) { range.setEnd(node, end - total); return range; }
    total += len;
  }
  return null;
}
