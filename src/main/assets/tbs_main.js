/* CPA task-based simulation (grid / document review): the grid's JSON is in tbsJson. The user's
   entries are read from inputs with a data-cell attribute and returned as a JSON string. */
var tbsJson = window.tbsJson || null;
function getTbsUserResponse() {
  var cells = document.querySelectorAll('[data-cell]'), response = {};
  for (var i = 0; i < cells.length; i++) response[cells[i].getAttribute('data-cell')] = cells[i].value;
  return JSON.stringify(response);
}
