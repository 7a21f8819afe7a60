/* Hotspot questions (HotspotWindowActivity): tapping an area of the image map selects it, up to
   maxSelectionLimit areas; the chosen answer ids go back through "hotspotInterface". */
var hotspotSelection = [];

function hotspotAnswerId(areaId) { return String(areaId).replace('r_', ''); }

function drawHotspotMarks() {
  var old = document.querySelectorAll('.hotspotMark');
  for (var i = 0; i < old.length; i++) old[i].parentNode.removeChild(old[i]);
  var container = document.getElementById('divHotSpotImgContainer');
  for (var j = 0; j < hotspotSelection.length; j++) {
    var area = document.getElementById('r_' + hotspotSelection[j]);
    if (!area || !container) continue;
    var c = area.getAttribute('coords').split(',').map(Number);
    var x = area.getAttribute('shape') === 'circle' ? c[0] : (c[0] + (c[2] || c[0])) / 2;
    var y = area.getAttribute('shape') === 'circle' ? c[1] : (c[1] + (c[3] || c[1])) / 2;
    var mark = document.createElement('div');
    mark.className = 'divShowClass hotspotMark';
    mark.style.cssText = 'position:absolute;left:' + (x - 8) + 'px;top:' + (y - 12) + 'px;color:#D32F2F;';
    mark.textContent = 'X';
    container.appendChild(mark);
  }
}

function reportHotspotAnswer() {
  if (window.hotspotInterface) hotspotInterface.setUserAnswer(hotspotSelection.join(','));
}

/* id is an area id ("r_<answerId>") or the image id (a tap outside every area). */
function showSelection(id, submitted, event) {
  if (submitted == 1 || (typeof isReview !== 'undefined' && isReview)) return;
  if (String(id).indexOf('r_') !== 0) return;
  var answerId = hotspotAnswerId(id);
  var at = hotspotSelection.indexOf(answerId);
  if (at >= 0) hotspotSelection.splice(at, 1);
  else {
    if (hotspotSelection.length >= maxSelectionLimit) hotspotSelection.shift();
    hotspotSelection.push(answerId);
  }
  drawHotspotMarks();
  reportHotspotAnswer();
}

function populateUserAnswer(submitted) {
  hotspotSelection = String(userAnswer || '').split(',').filter(function (s) { return s !== ''; });
  drawHotspotMarks();
}

/* Review: outline every area so the correct regions show. */
function LoadStrokePreferences(show) {
  var image = document.getElementById('h');
  if (!show || !image) return;
  var draw = function () { outlineMapAreas(image, '#2E9E44'); };
  if (image.complete) draw(); else image.addEventListener('load', draw);
}
