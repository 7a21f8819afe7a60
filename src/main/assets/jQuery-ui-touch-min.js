/* Stand-in for jQuery UI Touch Punch: turns single-finger touches into mouse events. */
(function () {
  var map = { touchstart: 'mousedown', touchmove: 'mousemove', touchend: 'mouseup' };
  function relay(e) {
    if (e.touches.length > 1 || !map[e.type]) return;
    var t = e.changedTouches[0];
    var m = document.createEvent('MouseEvents');
    m.initMouseEvent(map[e.type], true, true, window, 1, t.screenX, t.screenY, t.clientX, t.clientY, false, false, false, false, 0, null);
    t.target.dispatchEvent(m);
  }
  ['touchstart', 'touchmove', 'touchend'].forEach(function (type) { document.addEventListener(type, relay, true); });
})();
