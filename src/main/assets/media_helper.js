/* Exhibit media page (ExhibitWindowActivity): Play / Pause buttons for the page's audio or video. */
function mediaElement() { return document.querySelector('audio, video'); }

function play(button) {
  var media = mediaElement();
  if (!media) return;
  media.play();
  button.disabled = true;
  var pause = document.getElementById('pauseButton');
  if (pause) pause.disabled = false;
}

function pause(button) {
  var media = mediaElement();
  if (!media) return;
  media.pause();
  button.disabled = true;
  var playButton = document.getElementById('playButton');
  if (playButton) playButton.disabled = false;
}

document.addEventListener('DOMContentLoaded', function () {
  var media = mediaElement();
  if (media) media.addEventListener('ended', function () {
    var playButton = document.getElementById('playButton'), pauseButton = document.getElementById('pauseButton');
    if (playButton) playButton.disabled = false;
    if (pauseButton) pauseButton.disabled = true;
  });
});
