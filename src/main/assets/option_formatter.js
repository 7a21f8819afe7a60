/* CPA task-based simulations: formats the numbers typed into grid cells (thousands separators). */
function formatOptionValue(input) {
  var raw = String(input.value).replace(/,/g, '');
  if (raw === '' || isNaN(raw)) return;
  var parts = raw.split('.');
  parts[0] = parts[0].replace(/\B(?=(\d{3})+(?!\d))/g, ',');
  input.value = parts.join('.');
}
document.addEventListener('change', function (e) {
  if (e.target && e.target.classList && e.target.classList.contains('tbsNumber')) formatOptionValue(e.target);
});
