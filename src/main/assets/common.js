/* Helpers shared by the question, explanation and notes pages. */
function changeFontSize(size) {
  document.body.style.fontSize = size + 'pt';
  var tables = document.getElementsByTagName('table');
  for (var i = 0; i < tables.length; i++) tables[i].style.fontSize = size + 'pt';
}

/* Colour modes as in QbankEnums.ColorMode: 0 black (night), 1 white, 2 sepia. */
function changeBackGroundColorForModeChange(mode) {
  var body = document.body;
  body.classList.remove('nightmode', 'sepiamode');
  if (String(mode) === '0') body.classList.add('nightmode');
  else if (String(mode) === '2') body.classList.add('sepiamode');
  if (typeof colorMode !== 'undefined') colorMode = Number(mode);
}

function closeToolTip() {
  if (window.jQuery && jQuery.tooltipster) jQuery.each(jQuery.tooltipster.instances(), function (i, tip) { tip.close(); });
  var popups = document.querySelectorAll('.vocabPopup');
  for (var i = 0; i < popups.length; i++) popups[i].parentNode.removeChild(popups[i]);
}
