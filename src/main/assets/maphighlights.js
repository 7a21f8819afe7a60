/* Outlines image-map areas (rect, circle, poly's bounding box) over their image. */
function outlineMapAreas(image, color) {
  var mapName = (image.getAttribute('usemap') || '').replace('#', '');
  var map = document.querySelector('map[name="' + mapName + '"]');
  if (!map) return;
  var container = image.parentNode;
  var areas = map.getElementsByTagName('area');
  for (var i = 0; i < areas.length; i++) {
    var c = areas[i].getAttribute('coords').split(',').map(Number), shape = areas[i].getAttribute('shape');
    var box;
    if (shape === 'circle') box = [c[0] - c[2], c[1] - c[2], c[0] + c[2], c[1] + c[2]];
    else if (shape === 'rect') box = c;
    else {
      var xs = c.filter(function (v, k) { return k % 2 === 0; }), ys = c.filter(function (v, k) { return k % 2 === 1; });
      box = [Math.min.apply(null, xs), Math.min.apply(null, ys), Math.max.apply(null, xs), Math.max.apply(null, ys)];
    }
    var outline = document.createElement('div');
    outline.className = 'mapAreaOutline';
    outline.id = 'outline_' + areas[i].id;
    outline.style.cssText = 'position:absolute;left:' + box[0] + 'px;top:' + box[1] + 'px;width:' + (box[2] - box[0]) +
        'px;height:' + (box[3] - box[1]) + 'px;border:2px solid ' + color + ';pointer-events:none;' +
        (shape === 'circle' ? 'border-radius:50%;' : '');
    container.appendChild(outline);
  }
}
