// Keyword search in the lab values pages (LabsWindowActivity): matches are wrapped in
// <span class="MyAppHighlight">, counted per table, and the counts shown in #searchResultCount.
var MyApp_SearchResultCount = 0;
var MyApp_CountsByLabel = {};

function MyApp_HighlightAllOccurencesOfStringForElement(element, keyword) {
  if (!element || !keyword) return;
  var lower = keyword.toLowerCase();
  if (element.nodeType === 3) {
    var text = element.nodeValue;
    var idx = text.toLowerCase().indexOf(lower);
    while (idx >= 0) {
      var match = element.splitText(idx);
      var rest = match.splitText(keyword.length);
      var span = document.createElement('span');
      span.className = 'MyAppHighlight';
      span.style.backgroundColor = '#FFE082';
      span.style.color = '#000000';
      span.appendChild(document.createTextNode(match.nodeValue));
      match.parentNode.replaceChild(span, match);
      MyApp_SearchResultCount++;
      element = rest;
      text = element.nodeValue;
      idx = text.toLowerCase().indexOf(lower);
    }
  } else if (element.nodeType === 1) {
    if (element.className === 'MyAppHighlight' || element.nodeName === 'SCRIPT' || element.nodeName === 'STYLE') return;
    for (var i = element.childNodes.length - 1; i >= 0; i--) {
      MyApp_HighlightAllOccurencesOfStringForElement(element.childNodes[i], keyword);
    }
  }
}

function MyApp_RemoveAllHighlightsForElement(element) {
  if (!element) return false;
  if (element.nodeType === 1) {
    if (element.className === 'MyAppHighlight') {
      var text = element.removeChild(element.firstChild);
      element.parentNode.insertBefore(text, element);
      element.parentNode.removeChild(element);
      return true;
    }
    var normalize = false;
    for (var i = element.childNodes.length - 1; i >= 0; i--) {
      if (MyApp_RemoveAllHighlightsForElement(element.childNodes[i])) normalize = true;
    }
    if (normalize) element.normalize();
  }
  if (element === document.body) {
    MyApp_SearchResultCount = 0;
    MyApp_CountsByLabel = {};
    var box = document.getElementById('searchResultCount');
    if (box) box.textContent = '';
  }
  return false;
}

function MyApp_CountAllHighlightsForElementId(elementId, label) {
  var element = document.getElementById(elementId);
  var count = element ? element.getElementsByClassName('MyAppHighlight').length : 0;
  MyApp_CountsByLabel[label] = count;
  var parts = [];
  for (var key in MyApp_CountsByLabel) {
    parts.push(String(key).replace(/^[\s,]+|[\s,]+$/g, '') + ': ' + MyApp_CountsByLabel[key]);
  }
  var box = document.getElementById('searchResultCount');
  if (box) box.textContent = 'Matches found - ' + parts.join(', ');
  return count;
}
