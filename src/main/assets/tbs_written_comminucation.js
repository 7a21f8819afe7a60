/* CPA written communication task: live word count under the response box. */
document.addEventListener('input', function (e) {
  if (!e.target || e.target.id !== 'wcResponse') return;
  var words = e.target.value.trim().split(/\s+/).filter(Boolean).length;
  var counter = document.getElementById('wcWordCount');
  if (counter) counter.textContent = words + ' words';
});
