/* Statistics reference sheet: keeps the tab strip in view while the sheet scrolls. */
window.addEventListener('scroll', function () {
  var strip = document.getElementById('scrollDiv');
  if (strip) strip.style.cssText = window.scrollY > 0 ? 'position:sticky;top:0;background:#FFFFFF;z-index:5;' : '';
});
